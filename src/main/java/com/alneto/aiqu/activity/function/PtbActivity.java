/*
 * Lets the signed-in user buy platform coins: it shows the current coin balance, offers preset
 * amounts or a typed amount, lists payment channels fetched from the server, and starts a payment
 * through the chosen channel. initView wires the views, loads the channel list through getPayType
 * and calls refreshTTB. refreshTTB runs again on every onResume and after an Alipay SDK payment
 * reports success. The shared field money holds the charge in currency units, one tenth of the
 * coin amount; the preset buttons set it, and a typed amount replaces it when charging. The charge
 * button finds the channel whose D flag is "1" and requests an order on a background AsyncTask. It
 * then opens JZWebPayActivity with the returned URL, hands the data to the WeChat SDK, or runs the
 * Alipay SDK on a worker thread whose result comes back through mHandler.
 */
package com.alneto.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alneto.aiqu.MyApplication;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.func.PayWayAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.PayWayResult;
import com.alneto.aiqu.domain.ResultCode;
import com.alneto.aiqu.domain.WeChatPayBean;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge screen that is also the click listener for the six preset buttons, the custom-amount
 * row, the text field, the charge button and the back arrow; onClick tells them apart by view id.
 */
public class PtbActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The six preset buttons and the custom row ptb_ll_4 behave as one exclusive group, but
     * nothing enforces it: each onClick case redraws every member's background and text colour by
     * hand.
     */
    private Button ptb_button_100,ptb_button_300,ptb_button_500,ptb_button_1000, ptb_button_5000, ptb_button_10000, btn_charge;
    private LinearLayout ptb_ll_4;
    private EditText et_money;

    /**
     * tv_ptb_content shows the coin balance text returned by refreshTTB; tv_count_content shows
     * the current user's login name.
     */
    private TextView tv_ptb_content, navigation_title, tv_count_content;

    /**
     * Charge amount in currency units, one tenth of the coin amount; each preset case overwrites
     * it, for example the ptb_btn_1000 case sets 100, and it holds 100.0 until a button is
     * pressed.
     */
    private double money = 100.0;
    private ImageView imageView;
    private GridView mPayWayRv;
    private PayWayAdapter payWayAdapter;

    /**
     * Built on the first WeChat payment and reused for later ones.
     */
    private IWXAPI WXapi;

    /**
     * The what tag on the Alipay SDK result Message; mHandler compares msg.what against the
     * literal 1000, which equals this value, so the two have to stay equal.
     */
    private int SDK_PAY_FLAG = 1000;

    /**
     * Progress dialog shown when a charge request starts and dismissed in every onPostExecute
     * branch of the charge tasks.
     */
    DialogUtil dialogUtil;
    /**
     * Channels shown in the grid; the adapter is given this same list, so edits here appear after
     * notifyDataSetChanged. An entry's D is "1" for the selected channel and "0" otherwise, and
     * its Z is the channel code that onClick matches.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    public PtbActivity(){
        // The dialog is built in the constructor, so it exists before initView and before any
        // click handler can use it.
        dialogUtil = new DialogUtil(this,"正在努力的加载...");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_ptb;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        // Starts the balance request early; its onPostExecute runs on the main thread only after
        // initView returns, and by then tv_ptb_content below has been assigned.
        refreshTTB();
        tv_count_content = (TextView) findViewById(R.id.tv_count_content);
        // The same login name is sent with every charge request below.
        tv_count_content.setText(AppService.getUserInfo().getUser_login());

        tv_ptb_content = (TextView) findViewById(R.id.tv_ptb_content);

        ptb_button_100 = (Button) findViewById(R.id.ptb_btn_100);
        ptb_button_300 = (Button) findViewById(R.id.ptb_btn_300);
        ptb_button_500 = (Button) findViewById(R.id.ptb_btn_500);
        ptb_button_1000 = (Button) findViewById(R.id.ptb_btn_1000);
        ptb_button_5000 = (Button) findViewById(R.id.ptb_btn_5000);
        ptb_button_10000 = (Button) findViewById(R.id.ptb_btn_10000);

        ptb_button_100.setOnClickListener(this);
        ptb_button_300.setOnClickListener(this);
        ptb_button_500.setOnClickListener(this);
        ptb_button_1000.setOnClickListener(this);
        ptb_button_5000.setOnClickListener(this);
        ptb_button_10000.setOnClickListener(this);
        ptb_ll_4 = (LinearLayout) findViewById(R.id.ptb_ll_4);
        ptb_ll_4.setOnClickListener(this);
        et_money = (EditText) findViewById(R.id.ptb_et);
        et_money.setOnClickListener(this);
        btn_charge = (Button) findViewById(R.id.ptb_btn_charge);
        btn_charge.setOnClickListener(this);
        navigation_title = (TextView) this.findViewById(R.id.navigation_title);
        navigation_title.setText("平台币充值");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);


        //支付方式列表
        mPayWayRv = (GridView) findViewById(R.id.pay_rv);
        // The adapter starts over the still-empty payWayList; getPayType fills that list later and
        // calls notifyDataSetChanged.
        payWayAdapter = new PayWayAdapter(payWayList, this);
        mPayWayRv.setAdapter(payWayAdapter);
        mPayWayRv.setNumColumns(2);
        payWayAdapter.notifyDataSetChanged();
        // A tap makes the tapped cell the only selected channel: its D becomes "1" and every other
        // entry's becomes "0", which is the flag the charge button scans. For example, tapping
        // position 1 of three channels gives D values "0", "1", "0".
        mPayWayRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i=0;i<payWayList.size();i++){
                    if (i==position){
                        payWayList.get(i).setD("1");
                    }else {
                        payWayList.get(i).setD("0");
                    }
                }
                payWayAdapter.notifyDataSetChanged();
            }
        });

        // The request is asynchronous, so payWayList is empty until it answers, and a charge made
        // before then falls back to channel code "2" set in onClick.
        getPayType();
    }

    /**
     * 获取支付方式
     */
    private void getPayType() {
        // Sends the agent id from APPUtil and receives a parsed PayWayResult in the callback;
        // errors are ignored, so a failed request leaves the grid empty.
        NetWork.getInstance().getPayType(APPUtil.getAgentId(this.context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PayWayResult result) {
                // Only a non-null result with code "1" changes the list; any other response leaves
                // it as it was.
                if (result != null) {
                    if ("1".equals(result.getCode())) {
                        // Appends every channel except those whose Z is "9". The equals call is
                        // made on getZ(), so each returned entry needs a non-null Z.
                        for (int i = 0; i < result.getData().size(); i++) {
                            //跳过类型为9的支付方式
                            if (!result.getData().get(i).getZ().equals("9")) {
                                payWayList.add(result.getData().get(i));
                            }
                        }
                        // Marks the first kept channel as selected so that a charge works without
                        // a tap; with no channels kept, nothing is marked and the charge uses code
                        // "2".
                        if(payWayList.size()>0){
                            payWayList.get(0).setD("1");
                        }
                        payWayAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The preset cases set money. The custom-row and text-field cases only change the look,
        // and the typed amount is read only when charging.
        switch (v.getId()) {
            // Every preset case highlights its own button with red_bg7 and cRedPackEarn3 and
            // resets the other five buttons and the custom row. It also clears the typed text,
            // because a non-empty field would replace money when charging.
            case R.id.ptb_btn_100:
                ptb_button_100.setBackgroundResource(R.drawable.red_bg7);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(this.getResources().getColor(R.color.cRedPackEarn3));
                ptb_button_300.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                // The 100-coin button charges 10 units; later the label money * 10 + "平台币" turns
                // 10.0 back into "100.0平台币".
                money = 10;
                // Hiding the keyboard and removing focus and cursor stops any typing in progress
                // now that a preset supplies the amount.
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                // Clears the custom row's selected state so it no longer looks chosen next to the
                // highlighted preset.
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_300:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.red_bg7);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(this.getResources().getColor(R.color.cRedPackEarn3));
                ptb_button_500.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                money = 30;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_500:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.red_bg7);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(this.getResources().getColor(R.color.cRedPackEarn3));
                ptb_button_1000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                money = 50;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_1000:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.red_bg7);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(this.getResources().getColor(R.color.cRedPackEarn3));
                ptb_button_5000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                money = 100;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_5000:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.red_bg7);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(this.getResources().getColor(R.color.cRedPackEarn3));
                ptb_button_10000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                money = 500;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_10000:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.red_bg7);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(this.getResources().getColor(R.color.cRedPackEarn3));
                // The largest preset, 10000 coins, charges 1000 units.
                money = 1000;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            // Highlights the custom row and shows the cursor but changes neither money nor the
            // text; the typed value is read only when the charge button is pressed.
            case R.id.ptb_ll_4:

                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);

                ptb_button_100.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));

                ptb_ll_4.setBackgroundResource(R.drawable.red_bg7);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);


                break;
            // Tapping the field itself gets the same look as tapping its row, so either target
            // marks the custom amount as chosen.
            case R.id.ptb_et:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);

                ptb_button_100.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(this.getResources().getColor(R.color.common_text_gray_m));

                ptb_ll_4.setBackgroundResource(R.drawable.red_bg7);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);

                break;
            case R.id.ptb_btn_charge:
                // Channel used when no entry is marked, for example before the channel list has
                // loaded.
                String method_pay = "2";
                // Scans the whole list and keeps the Z of the last entry whose D is "1"; after a
                // grid tap exactly one entry qualifies.
                for (int i = 0; i < payWayList.size(); i++) {
                    if (payWayList.get(i).getD().equals("1")) {
                        method_pay = payWayList.get(i).getZ();
                    }
                }
                if(!TextUtils.isEmpty(et_money.getText().toString())){
                    // The text field holds a coin amount, and dividing by 10 gives the money sent
                    // to the server; for example, typing 250 gives money 25.0. A non-empty field
                    // always overrides the preset button choice, but an empty field keeps the last
                    // preset. Text that is not a number is refused with a toast.
                    try {
                        money = Double.valueOf(et_money.getText().toString())/10.0;
                    } catch (NumberFormatException e) {
                        Toast.makeText(PtbActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // The dialog is shown before the channel branch; each branch's onPostExecute
                // dismisses it.
                dialogUtil.showProgress();
                // Channel "5" gets a prepay order from weChatServer and passes it to the WeChat
                // client through weChatPay.
                if (method_pay.equals("5")) {
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            // Runs off the main thread and reads money when it runs. The order
                            // label is the coin amount, so money 25.0 gives "250.0平台币".
                            ResultCode resultCode = GetDataImpl.getInstance(context).weChatServer("wx", money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), money*10 + "平台币");
                            return resultCode;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // On success the data is a JSON string whose seven fields are copied
                            // into a WeChatPayBean. A missing field makes getString throw
                            // JSONException; the exception is printed, no payment starts and the
                            // dialog is already closed.
                            if (resultCode!=null && resultCode.code.equals("1")){
                                dialogUtil.dismissProgress();
                                try {
                                    JSONObject jsonObject = new JSONObject(resultCode.data);
                                    WeChatPayBean weChatPayBean = new WeChatPayBean();
                                    weChatPayBean.setAppid(jsonObject.getString("appid"));
                                    weChatPayBean.setPartnerid(jsonObject.getString("partnerid"));
                                    weChatPayBean.setPrepayid(jsonObject.getString("prepayid"));
                                    weChatPayBean.setNoncestr(jsonObject.getString("noncestr"));
                                    weChatPayBean.setTimestamp(jsonObject.getString("timestamp"));
                                    weChatPayBean.setPackages(jsonObject.getString("package"));
                                    weChatPayBean.setSign(jsonObject.getString("sign"));
                                    //调用微信支付接口
                                    weChatPay(weChatPayBean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                dialogUtil.dismissProgress();
                                // A null result means the request returned nothing, so a fixed
                                // message is shown; otherwise the server's msg is shown.
                                String msg = resultCode==null?"微信本地服务器错误！":resultCode.msg;
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (method_pay.equals("2")) {
                    //支付宝
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            try {
                                // chargeJZ sends the "zfb" channel, the amount, login name, game
                                // id, a new order number from getOutTradeNo, the stored imei, app
                                // id, agent id and the coin label twice. Any exception is printed
                                // and becomes a null result.
                                ResultCode resultCode = GetDataImpl.getInstance(PtbActivity.this).chargeJZ("zfb", money, AppService.getUserInfo().getUser_login(), AppService.gameId, getOutTradeNo(),
                                        SaveUserInfoManager.getInstance(context).get("imei"), AppService.appId, APPUtil.getAgentId(PtbActivity.this), money * 10 + "平台币", money * 10 + "平台币", "", "");
                                return resultCode;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A null result sends onPostExecute to the toast reporting a failed
                            // prepay order.
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // On success the data is a URL for JZWebPayActivity to load. The
                            // pay_type extra labels the flow: jz_zfb here, zfb_h5 and wx_h5 in the
                            // other web branches.
                            if (resultCode!=null && resultCode.code.equals("1") ) {
                                Intent intent = new Intent(PtbActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", resultCode.data);
                                intent.putExtra("title", "平台币充值");
                                intent.putExtra("pay_type", "jz_zfb");
                                dialogUtil.dismissProgress();
                                startActivity(intent);
                            } else {
                                dialogUtil.dismissProgress();
                                String msg = resultCode==null?"本地服务器错误,生成预支付订单失败":resultCode.msg;
                                Toast.makeText(PtbActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (method_pay.equals("7")) {
                    //支付宝H5
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            ResultCode resultCode = GetDataImpl.getInstance(PtbActivity.this).ptbAlipayH5("zfb", money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(PtbActivity.this.context), getOutTradeNo(), AppService.appId, SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"), money * 10 + "平台币", SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"));
                            return resultCode;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // Dismissing first means both outcomes close the dialog; the dismiss
                            // in the success branch repeats this call.
                            dialogUtil.dismissProgress();
                            if (resultCode!= null && resultCode.code.equals("1")) {
                                Intent intent = new Intent(PtbActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", resultCode.data);
                                intent.putExtra("title", "平台币充值");
                                intent.putExtra("pay_type", "zfb_h5");
                                dialogUtil.dismissProgress();
                                startActivity(intent);
                            } else {
                                // Uses the fixed message when the result or its msg is null, so
                                // the toast always has text to show.
                                String msg = resultCode==null || resultCode.msg==null?"支付宝本地服务器错误！":resultCode.msg;
                                Toast.makeText(PtbActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();

                } else if (method_pay.equals("6")) {
                    //支付宝SDK
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            // Channel "6" asks alipayOfficialOff for an order string that payTask
                            // hands to the Alipay SDK instead of opening a web page.
                            ResultCode resultCode = GetDataImpl.getInstance(PtbActivity.this).alipayOfficialOff("zfb", money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(PtbActivity.this.context), getOutTradeNo(), AppService.appId, SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"), money * 10 + "平台币", SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"));
                            return resultCode;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            dialogUtil.dismissProgress();
                            if (resultCode!=null && resultCode.code.equals("1")) {
                                // payTask returns at once; the payment outcome arrives later in
                                // mHandler.
                                payTask(resultCode.data);
                            } else {
                                String msg = resultCode==null || resultCode.msg==null?"支付宝本地服务器错误！":resultCode.msg;
                                Toast.makeText(PtbActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }else if (method_pay.equals("10")) {
                    //微信H5
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            // Channel "10" follows the same web-page flow as "7", but calls
                            // wxH5Pay and labels the page wx_h5.
                            ResultCode resultCode = GetDataImpl.getInstance(PtbActivity.this).wxH5Pay("zfb", money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(PtbActivity.this.context), getOutTradeNo(), AppService.appId, SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"), money * 10 + "平台币", SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"));
                            return resultCode;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            dialogUtil.dismissProgress();
                            if (resultCode!=null && resultCode.code.equals("1")) {
                                Intent intent = new Intent(PtbActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", resultCode.data);
                                intent.putExtra("title", "平台币充值");
                                intent.putExtra("pay_type", "wx_h5");
                                dialogUtil.dismissProgress();
                                startActivity(intent);
                            } else {
                                String msg = resultCode==null || resultCode.msg==null?"支付宝本地服务器错误！":resultCode.msg;
                                Toast.makeText(PtbActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }else if (method_pay.equals("9")) {
                }
                break;

            // The toolbar back arrow closes this screen.
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 微信支付
     */
    private void weChatPay(WeChatPayBean weChatPayBean) {
        // The IWXAPI is built on first use with the WeChat app id from MyApplication and reused
        // for later payments.
        if (WXapi==null){
            WXapi = WXAPIFactory.createWXAPI(this.context, MyApplication.getWxAppid(), true);
        }
        //判断是否安装了微信
        if (!WXapi.isWXAppInstalled()) {
            Toast.makeText(this.context, "请安装微信后在进行支付", Toast.LENGTH_SHORT).show();
            return;
        }
        //将应用的appid注册到微信
        WXapi.registerApp(MyApplication.getWxAppid());
        // registerApp has already run for this payment; a null bean closes the screen without
        // sending anything.
        if (weChatPayBean != null) {
            PayReq req = new PayReq();
            //应用id
            req.appId = weChatPayBean.getAppid();
            //商户号
            req.partnerId = weChatPayBean.getPartnerid();
            //预支付交易会话ID
            req.prepayId = weChatPayBean.getPrepayid();
            //随机字符串
            req.nonceStr = weChatPayBean.getNoncestr();
            //时间戳
            req.timeStamp = weChatPayBean.getTimestamp();
            req.packageValue = weChatPayBean.getPackages();
            //签名
            req.sign = weChatPayBean.getSign();
            req.extData = "app data";
            // sendReq returning false means the request did not reach WeChat; the screen then
            // shows a toast and closes.
            if (!WXapi.sendReq(req)) {
                Toast.makeText(this.context, "签名失败!", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 生成订单流水号
     */
    private String getOutTradeNo() {
        // Builds an order number from "yx", the current time in milliseconds and a four-digit
        // random suffix.
        StringBuffer er = new StringBuffer();
        er.append("yx");
        er.append(System.currentTimeMillis());
        Random rand = new Random();// 生成随机数
        // nextInt(9999) yields 0 to 9998.
        int r1 = rand.nextInt(9999);
        // r1 % 9000 gives 0..8999, and adding 1000 gives 1000..9999, so the suffix always has four
        // digits. For example r1 = 9500 gives 500 + 1000 = 1500, and r1 = 1234 gives 2234.
        int r2 = (r1 % 9000) + 1000;
        // Two orders made in the same millisecond differ only in this suffix.
        er.append(r2);
        return er.toString();
    }

    /**
     * 支付宝支付业务
     *
     * @param payInfo 订单信息
     */
    private void payTask(final String payInfo) {
        final String orderInfo = payInfo;   // 订单信息
        // payV2 waits until the Alipay flow finishes, so it runs on a separate thread instead of
        // the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PtbActivity.this);
                // The result map includes the keys resultStatus and result that mHandler reads;
                // true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Passes the result back to the main thread through mHandler, so the toasts and
                // refreshTTB run there.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) msg.obj;
                String resultInfo = map.get("result");
                String resultStatus = map.get("resultStatus");
                // Only the status "9000" counts as success; TextUtils.equals also treats a missing
                // status as failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(PtbActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    // A successful payment reloads the balance so the new coins appear.
                    refreshTTB();
                } else {
                    Toast.makeText(PtbActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Asks the input method to hide the soft keyboard for v's window, but only when the manager
     * reports an active input.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Opens this screen from any Context.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, PtbActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is reloaded each time the screen returns to the foreground, for example
        // after the user comes back from JZWebPayActivity.
        refreshTTB();
    }

    //刷新平台币
    private void refreshTTB() {
        // Fetches the balance off the main thread and then writes the returned string into
        // tv_ptb_content.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                JSONObject json = new JSONObject();
                try {
                    // The request body is a JSON object whose "d" key holds the stored uid; if put
                    // throws, the exception is printed and the request is still sent.
                    json.put("d", SaveUserInfoManager.getInstance(PtbActivity.this.context).get("uid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ttb_num = GetDataImpl.getInstance(PtbActivity.this).getTTB(json.toString());
                return ttb_num;
            }

            @Override
            protected void onPostExecute(String ttb_num) {
                super.onPostExecute(ttb_num);
                // The text is shown as returned; a null result leaves the label empty.
                tv_ptb_content.setText(ttb_num);
            }
        }.execute();
    }
}
