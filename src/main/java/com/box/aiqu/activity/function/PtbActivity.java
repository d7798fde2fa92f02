/*
 * Runs the platform-coin top-up screen. It shows the account name and current coin balance, lets
 * the user pick a preset amount or type one, and lists payment ways fetched from the server in a
 * two-column grid. Tapping charge reads the selected way's type code and the amount held in money,
 * shows a progress dialog, and starts one AsyncTask that asks the backend for an order through
 * GetDataImpl. Depending on the type, the reply goes to the WeChat SDK, to the Alipay SDK on a
 * worker thread that reports back through mHandler, or to JZWebPayActivity as a URL. refreshTTB
 * re-fetches the balance on setup, on every resume and after an Alipay success.
 */
package com.box.aiqu.activity.function;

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
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.PayWayAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.PayWayResult;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.domain.WeChatPayBean;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setup runs through the getLayoutView and initView overrides. This activity is the click listener
 * for the preset buttons, the custom-amount row, the amount field, the charge button and the back
 * icon, and onClick tells them apart by view id.
 */
public class PtbActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_charge;
    private ImageView imageView;
    private TextView navigation_title;
    private Button ptb_button_100;
    private Button ptb_button_300;
    private Button ptb_button_500;
    private Button ptb_button_1000;
    private Button ptb_button_5000;
    private Button ptb_button_10000;
    private LinearLayout ptb_ll_4;
    private EditText et_money;
    /**
     * Amount sent to the backend on charge, and the order label is this value times 10 coins. It
     * holds 100 until a preset or typed amount replaces it, and it keeps the last chosen value
     * between charges.
     */
    private double money = 100;
    private TextView tv_count_content,tv_ptb_content;
    private IWXAPI WXapi;
    /**
     * Message code for Alipay results. mHandler switches on the literal 1000, so this field and
     * that case must stay equal.
     */
    private int SDK_PAY_FLAG = 1000;
    private GridView mPayWayRv;
    private PayWayAdapter payWayAdapter;
    /**
     * Built during field initialisation with this activity. Every charge branch shows it before
     * its request and dismisses it in onPostExecute.
     */
    DialogUtil dialogUtil = new DialogUtil(this,"正在努力的加载...");
    /**
     * Shared by the adapter, the grid click handler and the charge code. The entry whose D is "1"
     * is the selected way, and its Z is the type code read on charge.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();
    /**
     * Fetches the payment ways for this agent id and appends them to payWayList in place, so the
     * adapter already built around that list only needs notifyDataSetChanged.
     */
    private void getPayType(){
        NetWork.getInstance().getPayType(APPUtil.getAgentId(context),new OkHttpClientManager.ResultCallback<PayWayResult>(){

            @Override
            public void onResponse(PayWayResult result) {
                // Only a reply with code "1" is used. A null reply or the empty onError leaves the
                // grid empty, and a charge then falls back to type "2".
                if(result!=null && "1".equals(result.getCode())){
                    for (int i =0;i<result.getData().size();i++){
                        // Entries whose Z is "9" are dropped and never shown in the grid.
                        if(!result.getData().get(i).getZ().equals("9")){
                            payWayList.add(result.getData().get(i));
                        }
                    }
                    // Marks the first kept way as selected, so a charge without any tap still has
                    // a type. If every entry was filtered out, this step is skipped.
                    if(payWayList.size()>0){
                        payWayList.get(0).setD("1");
                    }
                    payWayAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Fetches the coin balance off the main thread by sending {"d": uid}, with uid read from
     * SaveUserInfoManager, to getTTB. The returned string is then written directly into
     * tv_ptb_content on the main thread.
     */
    private void refreshTTB() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // A JSONException here is only logged, and the request is still sent with
                    // whatever the object holds.
                    jsonObject.put("d", SaveUserInfoManager.getInstance(PtbActivity.this.context).get("uid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return GetDataImpl.getInstance(PtbActivity.this).getTTB(jsonObject.toString());
            }

            @Override
            protected void onPostExecute(String ttb) {
                super.onPostExecute(ttb);
                tv_ptb_content.setText(ttb);
            }
        }.execute();
    }
    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        // Started before tv_ptb_content is looked up. This works because onPostExecute is posted
        // to the main thread and cannot run until initView has returned, by which time the field
        // is assigned.
        refreshTTB();
        tv_count_content = (TextView) findViewById(R.id.tv_count_content);
        // Shows the login name of the user that AppService holds.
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
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("平台币充值");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);
        mPayWayRv = (GridView)findViewById(R.id.pay_rv);
        // payWayList is handed to the adapter here and filled later by getPayType, which then
        // calls notifyDataSetChanged.
        payWayAdapter = new PayWayAdapter(payWayList,this);
        mPayWayRv.setAdapter(payWayAdapter);
        mPayWayRv.setNumColumns(2);
        payWayAdapter.notifyDataSetChanged();
        mPayWayRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection: the tapped index gets D "1" and every other entry gets
                // "0". This is what lets the charge loop find one type.
                for (int i = 0;i<payWayList.size();i++){
                    if(i==position){
                        payWayList.get(i).setD("1");
                    }else{
                        payWayList.get(i).setD("0");
                    }
                }
                payWayAdapter.notifyDataSetChanged();
            }
        });
        // Called last, once payWayAdapter exists, because the response handler calls
        // notifyDataSetChanged on it.
        getPayType();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_ptb;
    }

    /**
     * Each preset case highlights its own button with red_bg7 and the red text colour, resets the
     * other presets and the custom row, sets money, and empties the amount field. The custom-field
     * and custom-row cases only move the highlight.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptb_btn_100:
                this.ptb_button_100.setBackgroundResource(R.drawable.red_bg7);
                this.ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_100.setTextColor(getResources().getColor(R.color.cRedPackEarn3));
                this.ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                // Worked example: this preset sets 10.0, so a charge sends 10.0 and labels the
                // order 10.0 * 10 = "100.0平台币".
                this.money = 10.0d;
                hideKeyboard(et_money);
                // Emptying the field matters because non-empty text overrides money at charge
                // time. Without this, a previously typed amount would win over the preset.
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                // Deselects the custom-amount row so only this preset reads as chosen.
                this.ptb_ll_4.setSelected(false);
                return;
            case R.id.ptb_btn_300:
                this.ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_300.setBackgroundResource(R.drawable.red_bg7);
                this.ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_300.setTextColor(getResources().getColor(R.color.cRedPackEarn3));
                this.ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                // Preset amount 30.0, so the order label becomes "300.0平台币".
                this.money = 30.0d;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                this.ptb_ll_4.setSelected(false);
                return;
            case R.id.ptb_btn_500:
                this.ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_500.setBackgroundResource(R.drawable.red_bg7);
                this.ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_500.setTextColor(getResources().getColor(R.color.cRedPackEarn3));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                // Preset amount 50.0, so the order label becomes "500.0平台币".
                this.money = 50.0d;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                this.ptb_ll_4.setSelected(false);
                return;
            case R.id.ptb_btn_1000:
                this.ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_1000.setBackgroundResource(R.drawable.red_bg7);
                this.ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_1000.setTextColor(getResources().getColor(R.color.cRedPackEarn3));
                this.ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                // Preset amount 100.0, so the order label becomes "1000.0平台币".
                this.money = 100.0d;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                this.ptb_ll_4.setSelected(false);
                return;
            case R.id.ptb_btn_5000:
                this.ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_5000.setBackgroundResource(R.drawable.red_bg7);
                this.ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_5000.setTextColor(getResources().getColor(R.color.cRedPackEarn3));
                this.ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                // Preset amount 500.0, so the order label becomes "5000.0平台币".
                this.money = 500.0d;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                this.ptb_ll_4.setSelected(false);
                return;
            case R.id.ptb_btn_10000:
                this.ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_10000.setBackgroundResource(R.drawable.red_bg7);
                this.ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_10000.setTextColor(getResources().getColor(R.color.cRedPackEarn3));
                // Preset amount 1000.0, so the order label becomes "10000.0平台币".
                this.money = 1000.0d;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                this.ptb_ll_4.setSelected(false);
                return;
            // Tapping the amount field highlights the custom row and shows the cursor but leaves
            // money untouched. The typed amount is only parsed when charge is pressed.
            case R.id.ptb_et:
                this.ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                this.ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_ll_4.setBackgroundResource(R.drawable.red_bg7);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);
                return;
            // Same as tapping the field itself: the custom row is highlighted and the field's
            // cursor shown, while money keeps its last value.
            case R.id.ptb_ll_4:
                this.ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                this.ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_ll_4.setBackgroundResource(R.drawable.red_bg7);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);
                return;
            case R.id.ptb_btn_charge:
                //取选中的支付方式类型,未选中时默认为2
                String payType = "2";
                // Scans for the entry marked "1". If several were marked, the last match would
                // win, though the grid click handler leaves only one marked.
                for (int i = 0;i<payWayList.size();i++){
                    if(payWayList.get(i).getD().equals("1")){
                        payType = payWayList.get(i).getZ();
                    }
                }
                if (!TextUtils.isEmpty(et_money.getText().toString())) {
                    // Typed text takes priority over a preset and is divided by 10, so entering
                    // "250" charges 25.0 and labels the order "250.0平台币". Text that is not a
                    // number is refused with a toast. Empty text keeps the last preset value.
                    try {
                        money = Double.valueOf(et_money.getText().toString()) / 10.0;
                    } catch (NumberFormatException e) {
                        Toast.makeText(PtbActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Each of the five type branches below dismisses this dialog in its onPostExecute.
                dialogUtil.showProgress();
                // Type "5": the backend replies with the WeChat prepay fields as a JSON object in
                // resultCode.data.
                if(payType.equals("5")){
                    new AsyncTask<Void,Void,ResultCode>() {

                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            // Sends money and the label money * 10.0 + "平台币". With the 30.0 preset
                            // that label is "300.0平台币".
                            return GetDataImpl.getInstance(PtbActivity.this.context).weChatServer("wx", PtbActivity.this.money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(PtbActivity.this.context), PtbActivity.this.money * 10.0 + "平台币");
                        }

                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            if (resultCode != null && resultCode.code.equals("1")) {
                                // Dismissed before parsing. If any of the seven keys is missing, a
                                // JSONException is thrown and only logged, and weChatPay is not
                                // called.
                                dialogUtil.dismissProgress();
                                try {
                                    JSONObject json = new JSONObject(resultCode.data);
                                    WeChatPayBean bean = new WeChatPayBean();
                                    bean.setAppid(json.getString("appid"));
                                    bean.setPartnerid(json.getString("partnerid"));
                                    bean.setPrepayid(json.getString("prepayid"));
                                    bean.setNoncestr(json.getString("noncestr"));
                                    bean.setTimestamp(json.getString("timestamp"));
                                    // The JSON key "package" is stored with setPackages and later
                                    // becomes PayReq.packageValue.
                                    bean.setPackages(json.getString("package"));
                                    bean.setSign(json.getString("sign"));
                                    weChatPay(bean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            // The fixed local-server text is used only when there is no reply at
                            // all. Otherwise the backend's msg is shown.
                            String err = "微信本地服务器错误！";
                            if (resultCode != null) {
                                err = resultCode.msg;
                            }
                            dialogUtil.dismissProgress();
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        }
                    }.execute();
                }else if(payType.equals("2")){
                    new AsyncTask<Void, Void, ResultCode>() {
                        protected ResultCode  doInBackground(Void... args) {
                            ResultCode resultCode = null;
                            try {
                                // A fresh order number built from the current time and a random
                                // four-digit suffix.
                                String platformOrderNo = getOutTradeNo();
                                // The label is passed twice, and the two empty strings fill the
                                // last parameters.
                                resultCode = GetDataImpl.getInstance(PtbActivity.this).chargeJZ("zfb", money, AppService.getUserInfo().getUser_login(), AppService.gameId, platformOrderNo, SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"), AppService.appId, APPUtil.getAgentId(PtbActivity.this), money * 10.0 + "平台币", money * 10.0 + "平台币", "", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return resultCode;
                        }

                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // A null reply or a code other than "1" ends in a toast showing the
                            // backend's msg, or the fixed text if there is no reply.
                            if (resultCode == null || !resultCode.code.equals("1")) {
                                String err = "本地服务器错误,生成预支付订单失败";
                                if (resultCode != null) {
                                    err = resultCode.msg;
                                }
                                dialogUtil.dismissProgress();
                                Toast.makeText(PtbActivity.this, err, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent2 = new Intent(PtbActivity.this, JZWebPayActivity.class);
                            intent2.putExtra("url", resultCode.data);
                            intent2.putExtra("title", "平台币充值");
                            intent2.putExtra("pay_type", "jz_zfb");
                            dialogUtil.dismissProgress();
                            startActivity(intent2);
                        }
                    }.execute();
                }
                else if(payType.equals("7")){
                    new AsyncTask<Void,Void,ResultCode>() {

                        @Override
                        protected ResultCode doInBackground(Void... params) {
                             return GetDataImpl.getInstance(PtbActivity.this).ptbAlipayH5("zfb",money
                                     ,AppService.getUserInfo().getUser_login(),APPUtil.getAgentId(PtbActivity.this.context),getOutTradeNo(),AppService.appId
                                     ,SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei")
                                     ,money*10+"平台币", SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"));
                        }

                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // Dismissed first, so the error path and the success path both close
                            // the dialog.
                            dialogUtil.dismissProgress();
                            if(resultCode==null ||!resultCode.code.equals("1")){
                                String msg = "支付宝本地服务器错误！";
                                // Falls back to the fixed text when either the reply or its msg is
                                // null.
                                if(resultCode!=null && resultCode.msg!=null){
                                    msg = resultCode.msg;
                                }
                                Toast.makeText(PtbActivity.this,msg,Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Intent i = new Intent(PtbActivity.this,JZWebPayActivity.class);
                            i.putExtra("url",resultCode.data);
                            i.putExtra("title","平台币充值");
                            i.putExtra("pay_type","zfb_h5");
                            dialogUtil.dismissProgress();
                            startActivity(i);

                        }
                    }.execute();
                }else if(payType.equals("6")){
                    new AsyncTask<Void,Void,ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            return GetDataImpl.getInstance(PtbActivity.this).alipayOfficialOff("zfb",money,AppService.getUserInfo().getUser_login(),APPUtil.getAgentId(PtbActivity.this.context),getOutTradeNo(),AppService.appId,
                                    SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"),money*10 +"平台币", SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"));
                        }
                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            dialogUtil.dismissProgress();
                            if(resultCode==null ||!resultCode.code.equals("1")){
                                String msg = "支付宝本地服务器错误！";
                                if(resultCode!=null && resultCode.msg!=null){
                                    msg = resultCode.msg;
                                }
                                Toast.makeText(PtbActivity.this,msg,Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The dialog is already dismissed at this point, while the Alipay SDK
                            // flow runs on its own thread.
                            payTask(resultCode.data);
                        }
                    }.execute();
                }else if(payType.equals("10")){
                    new AsyncTask<Void,Void,ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            return GetDataImpl.getInstance(PtbActivity.this).wxH5Pay("zfb",money,AppService.getUserInfo().getUser_login(),APPUtil.getAgentId(PtbActivity.this.context),getOutTradeNo(),AppService.appId,
                                    SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"),money*10 +"平台币", SaveUserInfoManager.getInstance(PtbActivity.this.context).get("imei"));
                        }
                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            dialogUtil.dismissProgress();
                            if(resultCode==null ||!resultCode.code.equals("1")){
                                String msg = "支付宝本地服务器错误！";
                                if(resultCode!=null && resultCode.msg!=null){
                                    msg = resultCode.msg;
                                }
                                Toast.makeText(PtbActivity.this,msg,Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent i = new Intent(PtbActivity.this,JZWebPayActivity.class);
                            i.putExtra("url",resultCode.data);
                            i.putExtra("title","平台币充值");
                            i.putExtra("pay_type","wx_h5");
                            dialogUtil.dismissProgress();
                            startActivity(i);
                        }
                    }.execute();
                }
                return;
            // The back icon closes the screen.
            case R.id.tv_back:
                finish();
                return;
            default:
                return;
        }
    }


    /**
     * Creates the WeChat API object once and reuses it on later calls. It registers the app id
     * from MyApplication, then sends a PayReq copied field by field from the bean.
     */
    private void weChatPay(WeChatPayBean payBean) {
        if (WXapi == null) {
            this.WXapi = WXAPIFactory.createWXAPI(this.context, MyApplication.getWxAppid(),true);
        }
        // Without WeChat installed, only a toast is shown and the activity stays open.
        if (!WXapi.isWXAppInstalled()) {
            Toast.makeText(this.context, "请安装微信后在进行支付", Toast.LENGTH_SHORT).show();
        } else {
            this.WXapi.registerApp(MyApplication.getWxAppid());
            if (payBean != null) {
                PayReq req = new PayReq();
                req.appId = payBean.getAppid();
                req.partnerId = payBean.getPartnerid();
                req.prepayId = payBean.getPrepayid();
                req.nonceStr = payBean.getNoncestr();
                req.timeStamp = payBean.getTimestamp();
                req.packageValue = payBean.getPackages();
                req.sign = payBean.getSign();
                req.extData = "app data";
                // If sendReq returns false, the toast reports a signing failure and the activity
                // closes. A null bean also closes the activity, without a message.
                if (!this.WXapi.sendReq(req)) {
                    Toast.makeText(this.context, "签名失败!", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                return;
            }
            finish();
        }
    }

    /**
     * The suffix comes from nextInt(9999), which is 0 to 9998; % 9000 gives 0 to 8999, and + 1000
     * gives 1000 to 9999. For example, a draw of 9500 gives 500 and then 1500, so the result is
     * "yx", then the millisecond time, then "1500".
     */
    private String getOutTradeNo() {
        return "yx" + System.currentTimeMillis() + (((new Random().nextInt(9999) % 9000) + 1000));
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is then
     * posted to mHandler to be handled on the main thread.
     */
    private void payTask(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PtbActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                // Setting what from SDK_PAY_FLAG makes mHandler's case 1000 match.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation on the main thread, so its messages are handled there.
     * Only what equal to 1000 is acted on, and any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultInfo = (String) result.get("result");
                    // Only resultStatus "9000" counts as success, and it triggers a balance
                    // refresh. Any other status, including a missing one, shows the failure toast.
                    if (TextUtils.equals((CharSequence) result.get("resultStatus"), "9000")) {
                        Toast.makeText(PtbActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        refreshTTB();
                        return;
                    } else {
                        Toast.makeText(PtbActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                default:
                    return;
            }
        }
    };

    public void hideKeyboard(View view) {
        // "input_method" is the system service name for the input method manager. The keyboard is
        // hidden only while isActive reports an active input method.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Launches this screen from the given Context with a plain explicit Intent.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, PtbActivity.class));
    }

    /**
     * Returns false for the event-bus hook, and onEventComming below does nothing.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTTB();
    }
}
