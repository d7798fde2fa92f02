/*
 * Tops up the account balance through one of several payment channels. initView builds a
 * two-column grid of payment methods that getPayType fills from the server. Each entry's D flag
 * marks the one selected entry with "1". onResume refetches the user's cash and shows it. The
 * charge button reads the selected entry's Z code and the amount from the text field. It then runs
 * one server order call on a background task. Depending on the code, the result is handed to the
 * WeChat SDK, opened as a URL in JZWebPayActivity, or passed to Alipay's PayTask, whose outcome
 * returns through mHandler. The money field and payWayList are shared between these handlers.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.PayWayAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.PayWayResult;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.LogUtils;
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

public class BuyCashActivity extends BaseActivity {
    /**
     * The adapter and the click handlers use this one list; getPayType appends to it, and each
     * entry's D is "1" when selected and "0" otherwise.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();
    private PayWayAdapter payWayAdapter;
    @BindView(R.id.tv_state)
    TextView tvBalance;
    /**
     * Created on the first successful WeChat order and reused for later ones.
     */
    private IWXAPI WXapi;
    /**
     * payTask puts this value in msg.what, and mHandler matches the literal 1000, so the two must
     * stay equal.
     */
    private int SDK_PAY_FLAG = 1000;
    @BindView(R.id.tv_100)
    TextView tv100;
    @BindView(R.id.tv_200)
    TextView tv200;
    @BindView(R.id.tv_400)
    TextView tv400;
    @BindView(R.id.pay_gv)
    GridView payGv;
    @BindView(R.id.tv_300)
    TextView tv300;
    @BindView(R.id.et_cash)
    EditText cashEt;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_first_pay;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "余额充值");
        // The adapter wraps this same list instance, which is still empty here, so the later
        // appends in getPayType show up after notifyDataSetChanged.
        payWayAdapter = new PayWayAdapter(payWayList, this);
        payGv.setAdapter(payWayAdapter);
        payGv.setNumColumns(2);
        payWayAdapter.notifyDataSetChanged();
        payGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection: the clicked position gets "1" and every other entry
                // gets "0".
                for (int i = 0; i < payWayList.size(); i++) {
                    if (i == position) {
                        payWayList.get(i).setD("1");
                    } else {
                        payWayList.get(i).setD("0");
                    }
                }
                payWayAdapter.notifyDataSetChanged();
            }
        });
        // The request is asynchronous, so the grid stays empty until onResponse runs.
        getPayType();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because this runs in onResume, it also refreshes the balance on return from the payment
        // screens started below.
        new AsyncTask<Void, Void, UserInfo>() {

            @Override
            protected UserInfo doInBackground(Void... params) {
                String userId = SaveUserInfoManager.getInstance(context).get("uid");
                UserInfo userInfo = GetDataImpl.getInstance(context).getGetUserInfo(userId);
                return userInfo;
            }

            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);
                if (userInfo != null) {
                    // The fetched cash is written into the shared AppService user info before
                    // display; an empty value leaves the previous text in tvBalance.
                    AppService.getUserInfo().setCash(userInfo.getCash());
                    if (!TextUtils.isEmpty(AppService.getUserInfo().getCash())) {
                        tvBalance.setText("¥" + AppService.getUserInfo().getCash());
                    }

                }


            }
        }.execute();


    }


    @OnClick({R.id.tv_100, R.id.tv_200, R.id.tv_300, R.id.tv_400,R.id.btn_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_100:
                // Each preset closes the keyboard and writes the amount into the field, which the
                // charge branch reads again.
                hideKeyboard(cashEt);
                money = 100;
                cashEt.setText("100");
                break;
            case R.id.tv_200:
                hideKeyboard(cashEt);
                money = 200;
                cashEt.setText("200");
                break;
            case R.id.tv_300:
                hideKeyboard(cashEt);
                money = 300;
                cashEt.setText("300");
                break;
            case R.id.tv_400:
                hideKeyboard(cashEt);
                // The amount sent is parsed from the field at charge time, so after this tap it is
                // 500, not the 200 stored here.
                money = 200;
                cashEt.setText("500");
                break;
            case R.id.btn_charge:
                // "2" is used if no entry has D set to "1", for example before getPayType has
                // answered; if several match, the last one wins.
                String type = "2";
                //判断是否选择 选项
                for (int i = 0; i < payWayList.size(); i++) {
                    if (payWayList.get(i).getD().equals("1")) {
                        type = payWayList.get(i).getZ();
                    }
                }
                // An empty field keeps the current money, which starts at 100 or holds the last
                // preset; text such as "abc" shows a toast and stops the charge.
                if (!TextUtils.isEmpty(cashEt.getText().toString())){
                    try {
                        money = Double.valueOf(cashEt.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(BuyCashActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Only the codes "5", "2", "6", "7" and "10" have branches; any other selected
                // code does nothing on charge.
                if (type.equals("5")) { //微信
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            try {
                                // The description is money plus a suffix, and a double prints with
                                // a decimal, so 100 becomes "100.0余额". getOutTradeNo is called
                                // once per order.
                                return GetDataImpl.getInstance(getApplicationContext()).wechatAppCash("wx", money,
                                        AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context),
                                        getOutTradeNo(),
                                        AppService.appId, SaveUserInfoManager.getInstance(context).get("imei"),money+"余额");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode result) {
                            super.onPostExecute(result);
                            // The null check comes first and "1".equals avoids a null code, so a
                            // failed request falls to the error toast below.
                            if (result != null && "1".equals(result.code)) {
                                if (WXapi == null) {
                                    WXapi = WXAPIFactory.createWXAPI(BuyCashActivity.this, MyApplication.getWxAppid(), true);
                                }
                                // Without WeChat installed, no request is built and the order is
                                // left unused.
                                if (!WXapi.isWXAppInstalled()) {
                                    Toast.makeText(BuyCashActivity.this, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                WXapi.registerApp(MyApplication.getWxAppid());

                                PayReq req = new PayReq();
                                try {
                                    // result.data is parsed as JSON and seven keys are copied into
                                    // the PayReq. A JSONException is only printed, and sendReq
                                    // still runs.
                                    JSONObject jsonObject = new JSONObject(result.data);

                                    req.appId = jsonObject.getString("appid");
                                    req.partnerId = jsonObject.getString("partnerid");
                                    req.prepayId = jsonObject.getString("prepayid");
                                    req.nonceStr = jsonObject.getString("noncestr");
                                    req.timeStamp = jsonObject.getString("timestamp");
                                    req.packageValue = jsonObject.getString("package");
                                    req.sign = jsonObject.getString("sign");
                                    req.extData = "app data"; // optional
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // When sendReq returns false, a toast is shown and the screen
                                // closes; when it returns true, nothing more happens in this
                                // class.
                                boolean b = WXapi.sendReq(req);
                                if (!b) {
                                    Toast.makeText(BuyCashActivity.this, "签名失败!", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                // Falls back to a local message when there is no result or the
                                // result has no msg.
                                String msgRes = result == null || result.msg == null ? "微信本地服务器错误！" : result.msg;
                                Toast.makeText(BuyCashActivity.this, msgRes, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (type.equals("2")) {  //爱乐华支付宝

                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            try {
                                // The arguments come in a different order from the other channels:
                                // agent id after imei, and the description passed twice.
                                ResultCode resultCode = GetDataImpl.getInstance(BuyCashActivity.this).aiLeHuaAlipayCash("zfb", money,
                                        AppService.getUserInfo().getUser_login(), getOutTradeNo(), SaveUserInfoManager.getInstance(context).get("imei"),
                                        APPUtil.getAgentId(context),money+"余额",money+"余额");
                                return resultCode;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode result) {
                            super.onPostExecute(result);
                            if (result != null && result.code.equals("1")) {
                                // JZWebPayActivity gets the URL under "url" and the tag "jz_zfb",
                                // with no "title" extra, unlike channels "7" and "10".
                                Intent intent = new Intent(BuyCashActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", result.data);
                                intent.putExtra("pay_type", "jz_zfb");
                                startActivity(intent);
                            } else {
                                String msgRes = result == null ? "本地服务器错误,生成预支付订单失败" : result.msg;
                                Toast.makeText(BuyCashActivity.this, msgRes, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();


                } else if (type.equals("6")) {  //支付宝app
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            ResultCode resultCode = GetDataImpl.getInstance(BuyCashActivity.this).alipayAppCash("zfb", money,
                                    AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context),
                                    getOutTradeNo(), AppService.appId, SaveUserInfoManager.getInstance(context).get("imei"),money+"余额");
                            return resultCode;
                        }

                        @Override
                        protected void onPostExecute(ResultCode result) {
                            super.onPostExecute(result);
                            if (result != null && result.code.equals("1")) {
                                LogUtils.e("支付宝支付服务器返回数据：：：：：：" + result.data);
                                // On success, result.data is passed as the order string to the
                                // Alipay SDK.
                                payTask(result.data);
                            } else {
                                String msgRes = result == null || result.msg == null ? "支付宝本地服务器错误！" : result.msg;
                                Toast.makeText(BuyCashActivity.this, msgRes, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (type.equals("7")) {  //支付宝h5
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            return GetDataImpl.getInstance(BuyCashActivity.this).alipayH5Cash("zfb", money,
                                    AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context),
                                    getOutTradeNo(), AppService.appId, SaveUserInfoManager.getInstance(context).get("imei"),money+"余额");
                        }

                        @Override
                        protected void onPostExecute(ResultCode result) {
                            super.onPostExecute(result);
                            // The server returns a page URL, which JZWebPayActivity opens with the
                            // "zfb_h5" tag.
                            if (result != null && result.code.equals("1")) {
                                Intent intent = new Intent(BuyCashActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", result.data);
                                intent.putExtra("title", "购买余额");
                                intent.putExtra("pay_type", "zfb_h5");
                                startActivity(intent);
                            } else {
                                String msgRes = result == null || result.msg == null ? "支付宝本地服务器错误！" : result.msg;
                                Toast.makeText(BuyCashActivity.this, msgRes, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (type.equals("10")) { //微信h5
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            try {
                                return GetDataImpl.getInstance(getApplicationContext()).wxH5Cash("wx", money,
                                        AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context),
                                        getOutTradeNo(), AppService.appId, SaveUserInfoManager.getInstance(context).get("imei"),money+"余额");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode result) {
                            super.onPostExecute(result);
                            // Same hand-off as the "7" branch, but with the "wx_h5" tag.
                            if (result != null && "1".equals(result.code)) {
                                Intent intent = new Intent(BuyCashActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", result.data);
                                intent.putExtra("title", "购买余额");
                                intent.putExtra("pay_type", "wx_h5");
                                startActivity(intent);
                            } else {
                                String msgRes = result == null || result.msg == null ? "微信本地服务器错误！" : result.msg;
                                Toast.makeText(BuyCashActivity.this, msgRes, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                break;
        }
    }

    /**
     * Starts at 100, so charging with an empty field and no preset tapped sends 100.
     */
    private double money = 100;

    /**
     * The order number is "yx", then the current milliseconds, then a 4-digit number.
     * nextInt(9999) gives 0 to 9998; % 9000 maps that to 0 to 8999; + 1000 gives 1000 to 9999. For
     * example, 9500 becomes 500, then 1500.
     */
    private String getOutTradeNo() {
        return "yx" + System.currentTimeMillis() + ((new Random().nextInt(9999) % (9999 - 1000 + 1) + 1000));
    }

    private void getPayType() {


        // Requests the payment methods for this agent id; onError is empty, so a failed request
        // leaves the grid empty.
        NetWork.getInstance().getPayType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PayWayResult response) {
                if (response != null && "1".equals(response.getCode())) {
                    for (int i = 0; i < response.getData().size(); i++) {
                        // Entries whose Z code is "9" are never added, so they cannot be selected.
                        if (!response.getData().get(i).getZ().equals("9")) {
                            payWayList.add(response.getData().get(i));
                        }
                    }
                    // The first entry is preselected so the charge button has a type without a
                    // tap; the list is appended to, so calling this twice would duplicate entries.
                    if (payWayList.size() > 0) {
                        payWayList.get(0).setD("1");
                    }
                    payWayAdapter.notifyDataSetChanged();


                }

            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and returns its result
     * map to the main thread through mHandler.
     */
    private void payTask(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BuyCashActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active, using the window token of the
        // given view.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }

    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and can show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = result.get("resultStatus");
                    String resultInfo = result.get("result");// 同步返回需要验证的信息
                    // Only resultStatus "9000" is shown as success; every other status, cancel
                    // included, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BuyCashActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(BuyCashActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };


}
