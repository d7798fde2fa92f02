/*
 * Lets a logged-in user exchange red-packet balance for a chosen game. On first lazy load it shows
 * the account name, fetches the balances and the list of exchangeable games, and fills a spinner
 * with the game names. The amount typed in etDjq drives the required-coin label, and the button
 * compares that value with the displayed balance before sending the amount, the selected game id
 * and the uid. gameList, gameName and index are shared between the network callbacks, the spinner
 * and the button, and after each exchange the balances are fetched again.
 */
package com.box.aiqu.fragment.function;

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

import com.box.aiqu.R;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ExchangeGameResult;
import com.box.aiqu.domain.GoldCoinResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RedPacketExchangeFragment extends LazyLoadFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView tvCountContent;
    private TextView tvDjq;
    private TextView tvGoldCoin;
    private TextView tvGameName;
    private TextView tvNeedGoldCoin;

    private EditText etDjq;
    private Button btnChage;

    private Spinner gameSpinner;

    private ArrayAdapter adapter;

    /**
     * Replaced wholesale by getGame's response; its order matches gameName, so a spinner position
     * also serves as an index into this list.
     */
    private List<ExchangeGameResult.CBean> gameList;
    /**
     * Value of getA() that marks a successful response.
     */
    private String SUCCEED = "1";
    /**
     * Backing list for the spinner adapter; it is changed in place so the adapter picks up new
     * names after notifyDataSetChanged.
     */
    private List<String> gameName = new ArrayList<String>();
    /**
     * Selected spinner position; it stays 0 until onItemSelected fires.
     */
    private int index=0;

    @Override
    protected void lazyLoad() {
        gameList=new ArrayList<>();
        tvCountContent = (TextView) findViewById(R.id.tv_count_content);
        tvCountContent.setText(AppService.getUserInfo().getUser_login());
        tvDjq = (TextView) findViewById(R.id.tv_ptb_content);
        tvGoldCoin = (TextView) findViewById(R.id.tv_goldcoin_content);
        tvNeedGoldCoin = (TextView) findViewById(R.id.rl_goldcoin_tv_needgoldcoin);
        etDjq = (EditText) findViewById(R.id.rl_goldcoin_et_ptb);
        btnChage = (Button) findViewById(R.id.ptb_btn_charge);
        btnChage.setOnClickListener(this);
        gameSpinner= (Spinner) findViewById(R.id.exchange_spinner);
        etDjq.addTextChangedListener(new TextWatcher() {
            int ratio;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field writes "1" back, which fires this listener again with "1", so
                // the amount never stays empty and the smallest value shown is 1.
                if (s.toString().isEmpty()) {
                    etDjq.setText("1");
                    tvNeedGoldCoin.setText("1");
                } else {
                    // Needed coins are the amount times a ratio fixed at 1, so typing 25 shows 25.
                    ratio = 1;
                    tvNeedGoldCoin.setText(ratio * Integer.parseInt(s.toString()) + "");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // getGame's callback calls notifyDataSetChanged on the adapter that initData creates just
        // after these requests start.
        getCoin();
        getGame();
        initData();
    }
    private void initData(){
        // ArrayAdapter wraps the gameName list itself, which is why getGame only needs to refill
        // that list and notify.
        adapter=new ArrayAdapter<String>(mActivity,android.R.layout.simple_dropdown_item_1line,gameName);
        gameSpinner.setAdapter(adapter);
        gameSpinner.setOnItemSelectedListener(this);

    }
    private void getCoin() {
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... params) {
                GoldCoinResult result = GetDataImpl.getInstance(mActivity).getCoinUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"));
                return result;
            }

            @Override
            protected void onPostExecute(GoldCoinResult result) {
                super.onPostExecute(result);
                // Money fills tvDjq and balance fills tvGoldCoin; the exchange check later parses
                // tvGoldCoin's text.
                if (result.getA().equals(SUCCEED)) {
                    tvDjq.setText(result.getC().getMoney());
                    tvGoldCoin.setText(result.getC().getBalance());
                }
            }
        }.execute();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptb_btn_charge:
                // Both labels are parsed as doubles: a balance of 10.5 against a need of 12 shows
                // the shortage message and sends nothing.
                if (Double.parseDouble(tvGoldCoin.getText().toString()) < Double.parseDouble(tvNeedGoldCoin.getText().toString())) {
                    Toast.makeText(mActivity, "你的红包余额不足，请确定兑换数量", Toast.LENGTH_SHORT).show();
                }
                else if (!gameList.isEmpty()) {
                    new AsyncTask<Void, Void, ABCResult>() {
                        @Override
                        protected ABCResult doInBackground(Void... params) {
                            ABCResult result = GetDataImpl.getInstance(mActivity).getexchangeDjqUrl(etDjq.getText().toString(),gameList.get(index).getId(), SaveUserInfoManager.getInstance(mActivity).get("uid"));
                            return result;
                        }

                        @Override
                        protected void onPostExecute(ABCResult result) {
                            super.onPostExecute(result);
                            // The server message is shown whatever the status, and the balances
                            // are reloaded so the labels and the next check use fresh values.
                            Util.toast(mActivity,result.getB());
                            getCoin();
                        }
                    }.execute();
                }
                break;

        }
    }
    public void getGame(){
        NetWork.getInstance().getexchangeGameUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"), new OkHttpClientManager.ResultCallback<ExchangeGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ExchangeGameResult response) {
                if(response.getA().equals(SUCCEED)){
                    gameList=response.getC();
                    // Names must match gameList by index, so earlier names are dropped first.
                    gameName.clear();
                    for(int i=0;i<gameList.size();i++){
                        gameName.add(gameList.get(i).getGamename());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_redpacket_exchange;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        index=position;

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
