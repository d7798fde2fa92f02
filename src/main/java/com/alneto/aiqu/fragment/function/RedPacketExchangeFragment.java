/*
 * Exchanges the user's balance for an amount tied to a game chosen from a spinner. On the first
 * lazy load it binds the views and shows the account from AppService. A watcher copies the entered
 * amount into tvNeedGoldCoin, getCoin loads the two balances, getGame loads the game list, and
 * initData attaches a spinner adapter backed by gameName. The spinner selection is kept in index.
 * The charge button compares tvGoldCoin with tvNeedGoldCoin and then sends the amount, the game id
 * at index and the stored uid; getCoin reloads the balances after each exchange.
 */
package com.alneto.aiqu.fragment.function;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alneto.aiqu.R;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.ExchangeGameResult;
import com.alneto.aiqu.domain.GoldCoinResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RedPacketExchangeFragment extends LazyLoadFragment implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    private TextView tvCountContent;
    private TextView tvDjq;
    private TextView tvGoldCoin;
    private EditText etDjq;
    private TextView tvNeedGoldCoin;
    private Button btnChage;
    /**
     * Every getA() result below is compared with this value.
     */
    private String SUCCEED="1";
    /**
     * The spinner adapter is built on this same list, so getGame adds names in place and then
     * calls notifyDataSetChanged.
     */
    private List<String> gameName=new ArrayList<>();
    private List<ExchangeGameResult.CBean>gameList;
    private ArrayAdapter adapter;
    private Spinner gameSpinner;
    /**
     * Set only by onItemSelected; it stays 0 until the user picks a game.
     */
    private int index=0;
    private TextView tvGameName;

    @Override
    protected int setContentView() {
        return R.layout.activity_redpacket_exchange;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void lazyLoad() {

        // Starts empty, so the charge button does nothing until getGame replaces it with a
        // non-empty list.
        gameList=new ArrayList<>();
        tvCountContent = (TextView)findViewById(R.id.tv_count_content);
        tvCountContent.setText(AppService.getUserInfo().getUser_login());
        tvDjq = (TextView) findViewById(R.id.tv_ptb_content);
        tvGoldCoin = (TextView)findViewById(R.id.tv_goldcoin_content);
        tvNeedGoldCoin = (TextView)findViewById(R.id.rl_goldcoin_tv_needgoldcoin);
        etDjq = (EditText)findViewById(R.id.rl_goldcoin_et_ptb);
        btnChage = (Button)findViewById(R.id.ptb_btn_charge);
        btnChage.setOnClickListener(this);
        gameSpinner = (Spinner)findViewById(R.id.exchange_spinner);

        etDjq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field writes "1" back into it. That setText fires this method again
                // with "1", which takes the else branch, so the field never stays empty.
                if (s.toString().isEmpty()){

                    etDjq.setText("1");
                    tvNeedGoldCoin.setText("1");
                }else {

                    // The cost is the entered amount times 1. For example, "25" shows 25.
                    int needGoldCoin=Integer.parseInt(s.toString())*1;
                    tvNeedGoldCoin.setText(needGoldCoin+"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // getGame is asynchronous, and initData assigns adapter in this same call; getGame's
        // response handler uses that adapter.
        getCoin();
        getGame();
        initData();

    }

    private void initData() {

        adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_dropdown_item_1line,gameName);
        gameSpinner.setAdapter(adapter);
        gameSpinner.setOnItemSelectedListener(this);

    }

    private void getCoin() {

        new AsyncTask<Void, Void, GoldCoinResult>() {

            @Override
            protected GoldCoinResult doInBackground(Void... params) {
                // Uses the "uid" value that the login flow saves through SaveUserInfoManager.
                return GetDataImpl.getInstance(mActivity).getCoinUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"));
            }

            @Override
            protected void onPostExecute(GoldCoinResult result) {
                super.onPostExecute(result);

                // Only a getA() equal to SUCCEED updates tvDjq with getMoney() and tvGoldCoin with
                // getBalance(); any other value leaves both labels unchanged.
                if (result.getA().equals(SUCCEED)){

                    tvDjq.setText(result.getC().getMoney());
                    tvGoldCoin.setText(result.getC().getBalance());
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ptb_btn_charge:
                // Both labels are parsed as doubles. A balance of "30" against a cost of "25"
                // continues to the exchange, while "20" against "25" shows the toast.
                if (Double.parseDouble(tvGoldCoin.getText().toString())< Double.parseDouble(tvNeedGoldCoin.getText().toString())){

                    Toast.makeText(mActivity, "你的红包余额不足，请确定兑换数量", Toast.LENGTH_SHORT).show();
                }else if (!gameList.isEmpty()){

                    new AsyncTask<Void,Void, ABCResult>(){

                        @Override
                        protected ABCResult doInBackground(Void... params) {
                            // Sends the entered amount, the id of the game at the spinner's index
                            // and the stored uid.
                            return GetDataImpl.getInstance(mActivity).getexchangeDjqUrl(etDjq.getText().toString(), gameList.get(index).getId()
                                    ,SaveUserInfoManager.getInstance(mActivity).get("uid"));
                        }

                        @Override
                        protected void onPostExecute(ABCResult result) {
                            super.onPostExecute(result);
                            // Shows getB() whatever the outcome, then getCoin reloads both
                            // balances so the labels show the new totals.
                            Util.toast(mActivity,result.getB());
                            getCoin();
                        }
                    }.execute();
                }
                break;
        }

    }

    public void getGame(){

        NetWork.getInstance().getexchangeGameUrl(SaveUserInfoManager.getInstance(mActivity).get("uid")
                , new OkHttpClientManager.ResultCallback<ExchangeGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ExchangeGameResult response) {

                        // Replaces gameList with the server list and appends each game name to
                        // gameName, so gameName[i] and gameList[i] refer to the same game as long
                        // as gameName started empty.
                        if (response.getA().equals(SUCCEED)){
                            gameList=response.getC();
                            for (int i=0;i<gameList.size();i++){

                                gameName.add(gameList.get(i).getGamename());
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The spinner position is used directly as an index into gameList when charging.
        index=position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
