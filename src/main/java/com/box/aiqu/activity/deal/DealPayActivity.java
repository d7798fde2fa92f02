/*
 * Shows a purchase screen for one deal item and takes payment for it. initView starts a request
 * for the available pay methods, reads the deal fields from the launching Intent, then builds the
 * views. The pay-method list is shared by the grid adapter, the grid tap handler and doPay; the
 * entry whose D is "1" counts as the chosen method. Tapping pay first verifies the typed password
 * on a background task, and only on success doPay creates a server order for the chosen method.
 * The returned data then goes to the WeChat SDK, the Alipay SDK or a JZWebPayActivity page, or the
 * screen finishes on a cash success.
 */
package com.box.aiqu.activity.deal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.JZWebPayActivity;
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
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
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
 * 商品的购买类页面
 */

public class DealPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView textTitle, textGameName, textPrice, activityTitle;
    private ImageView imageGame;
    private String dealId, dealPic, dealGameName, dealTitle, dealPrice, totalPay;
    private Button btnPay;
    private GridView mPayWayRv;
    /**
     * Only the pay-type "2" branch of doPay reads this value; the other branches pass PAYWAY_ZFB,
     * PAYWAY_WX or "cash" directly.
     */
    private String payWay = PAYWAY_ZFB;
    private final static String PAYWAY_ZFB = "zfb";
    private final static String PAYWAY_WX = "wx";
    private IWXAPI WXapi;
    /**
     * mHandler switches on the literal 1000 rather than this field, so changing one without the
     * other stops Alipay results from being handled.
     */
    private int SDK_PAY_FLAG = 1000;//支付宝支付结果的消息标识
    /**
     * Filled by the getPayType response and read by the adapter, the tap handler and doPay; each
     * entry's D flag marks selection ("1") or not ("0").
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();
    private PayWayAdapter payWayAdapter;
    private ImageView imageLeft;
    /**
     * etPwd and totalChargeTv are assigned by DealPayActivity_ViewBinding, not by findViewById in
     * intiViews.
     */
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_total_charge)
    TextView totalChargeTv;
    /**
     * Keys for the string extras that getData reads from the launching Intent; a missing extra
     * leaves the matching field null.
     */
    public static final String DEAL_PIC = "DEAL_PIC";
    public static final String DEAL_GAMENAME = "DEAL_GAMENAME";
    public static final String DEAL_TITLE = "DEAL_TITLE";
    public static final String DEAL_PRICE = "DEAL_PRICE";
    public static final String DEAL_ID = "DEAL_ID";
    public static final String DEAL_DESC = "DEAL_DESC";
    public static final String TOTAL_PAY = "TOTAL_PAY";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_pay;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void initView() {
        // The pay-type request is only started here; its callback runs later and calls
        // payWayAdapter, which intiViews creates on the next lines.
        getPayType();
        getData(getIntent());
        intiViews();
    }

    /**
     * 获取支付类型
     */
    private void getPayType() {
        // onError is empty, so a failed request leaves payWayList empty and doPay then falls back
        // to pay type "2".
        NetWork.getInstance().getPayType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PayWayResult response) {
                if (response != null) {
                    // Only code "1" counts as success; any other code or a null response leaves
                    // the list unchanged.
                    if ("1".equals(response.getCode())) {
                        payWayList.addAll(response.getData());

                        if (payWayList.size() > 0) {
                            // Preselects the first method so doPay has a chosen entry even if the
                            // user never taps the grid.
                            payWayList.get(0).setD("1");
                        }
                        // Relies on payWayAdapter already existing, which intiViews sets up during
                        // initView.
                        payWayAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void getData(Intent intent) {
        dealId = intent.getStringExtra(DEAL_ID);
        dealPic = intent.getStringExtra(DEAL_PIC);
        dealGameName = intent.getStringExtra(DEAL_GAMENAME);
        dealTitle = intent.getStringExtra(DEAL_TITLE);
        dealPrice = intent.getStringExtra(DEAL_PRICE);
        totalPay = intent.getStringExtra(TOTAL_PAY);
    }

    private void intiViews() {
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        activityTitle.setText("购买商品");
        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);
        ((TextView) findViewById(R.id.text_deal_time)).setText("商品信息");

        imageGame = (ImageView) findViewById(R.id.image_deal);
        textTitle = (TextView) findViewById(R.id.text_deal_title);
        textGameName = (TextView) findViewById(R.id.text_deal_game_name);
        textPrice = (TextView) findViewById(R.id.text_deal_price);

        Glide.with(this).load(dealPic).into(imageGame);
        textTitle.setText(dealTitle);
        textGameName.setText(dealGameName);
        textPrice.setText(dealPrice);
        // Builds the label by string concatenation; for example, a TOTAL_PAY extra of "30" shows
        // 累充：30元.
        totalChargeTv.setText("累充：" + totalPay + "元");
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);

        mPayWayRv = (GridView) findViewById(R.id.pay_rv);
        payWayAdapter = new PayWayAdapter(payWayList, this);
        mPayWayRv.setAdapter(payWayAdapter);
        // The pay methods are laid out in a two-column grid backed by payWayList.
        mPayWayRv.setNumColumns(2);
        payWayAdapter.notifyDataSetChanged();
        mPayWayRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one entry selected: with three entries and a tap on position 1,
                // the D flags become "0", "1", "0".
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


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // An empty password stops here with a toast; no request is sent.
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    Util.toast(context, "请输入密码");
                } else {
                    new AsyncTask<Void, Void, ResultCode>() {

                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            // Runs off the main thread and checks the password for the uid stored
                            // by SaveUserInfoManager; the result is handled in onPostExecute on
                            // the main thread.
                            return GetDataImpl.getInstance(context).veritifyPassword(SaveUserInfoManager.getInstance(context).get("uid"),
                                    etPwd.getText().toString());
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // Only code "1" moves on to doPay; otherwise the server message is
                            // shown and nothing is charged.
                            if (resultCode != null) {
                                if (resultCode.code.equals("1")) {
                                    doPay();
                                } else {
                                    Toast.makeText(context, resultCode.msg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // This branch is reached only when resultCode is null, so the
                                // local error text is what gets shown.
                                String msg = resultCode == null ? "本地服务器错误！" : resultCode.msg;
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }

                break;
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }

    /**
     * Starts payment with the method the user chose; each branch sends dealPrice, the user login,
     * the agent id, a fresh trade number and the deal id to the server on a background task.
     */
    private void doPay() {
        String payType = "2";
        // Takes the Z value of the entry flagged "1"; if several were flagged, the last one wins,
        // and with none flagged payType stays "2".
        for (int i = 0; i < payWayList.size(); i++) {
            if (payWayList.get(i).getD().equals("1")) {
                payType = payWayList.get(i).getZ();
            }
        }
        // Type "5" asks the server for WeChat app-pay order fields and passes them to weChatPay.
        if (payType.equals("5")) {
            // 1. 终端访问请求返回预支付订单数据。
            new AsyncTask<Void, Void, ResultCode>() {

                @Override
                protected ResultCode doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(context).smallAcountWeChatOfficial(PAYWAY_WX, dealPrice,
                            AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), dealTitle,
                            AppService.appId, dealId, dealTitle, SaveUserInfoManager.getInstance(context).get("imei"));
                }

                @Override
                protected void onPostExecute(ResultCode resultCode) {
                    super.onPostExecute(resultCode);
                    if (resultCode != null) {
                        if (resultCode.code.equals("1")) {
                            LogUtils.e("微信支付服务器返回数据：：：：："+resultCode.data);
                            try {
                                // Copies the seven signed fields the WeChat SDK needs from the
                                // returned JSON; a missing key throws JSONException, which is only
                                // printed, so the user sees no message.
                                JSONObject jsonObject = new JSONObject(resultCode.data);
                                WeChatPayBean weChatPayBean = new WeChatPayBean();
                                weChatPayBean.setAppid(jsonObject.getString("appid"));
                                weChatPayBean.setPartnerid(jsonObject.getString("partnerid"));
                                weChatPayBean.setPrepayid(jsonObject.getString("prepayid"));
                                weChatPayBean.setNoncestr(jsonObject.getString("noncestr"));
                                weChatPayBean.setTimestamp(jsonObject.getString("timestamp"));
                                weChatPayBean.setPackages(jsonObject.getString("package"));
                                weChatPayBean.setSign(jsonObject.getString("sign"));
                                weChatPay(weChatPayBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, resultCode.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String msg = resultCode == null ? "微信本地服务器错误！" : resultCode.msg;
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
        // Type "2" opens the returned URL in JZWebPayActivity with request code 200;
        // onActivityResult then closes this screen when that page returns.
        if(payType.equals("2")){
            new AsyncTask<Void, Void, ResultCode>() {

                @Override
                protected ResultCode doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(DealPayActivity.this).chargeJZDeal(payWay, dealPrice,
                            AppService.getUserInfo().getUser_login(), getOutTradeNo(), APPUtil.getAgentId(DealPayActivity.this), dealTitle, dealTitle, dealId);
                }

                @Override
                protected void onPostExecute(ResultCode resultCode) {
                    super.onPostExecute(resultCode);
                    if (resultCode != null) {
                        if (resultCode.code.equals("1")) {
                            Intent intent = new Intent(DealPayActivity.this, JZWebPayActivity.class);
                            intent.putExtra("url", resultCode.data);
                            intent.putExtra("title", "小号购买");
                            intent.putExtra("pay_type", "jz_zfb");
                            startActivityForResult(intent, 200);
                        } else {
                            Toast.makeText(DealPayActivity.this, resultCode.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String msg = resultCode == null ? "本地服务器错误,生成预支付订单失败" : resultCode.msg;
                        Toast.makeText(DealPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
        // Types "6", "7", "10" and "9" form one else-if chain; any type code not handled here or
        // in the blocks above sends no request.
        if(payType.equals("6")){
            new AsyncTask<Void, Void, ResultCode>() {

                @Override
                protected ResultCode doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(DealPayActivity.this).smallAcountAlipayOfficial(PAYWAY_ZFB, dealPrice,
                            AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), AppService.appId, SaveUserInfoManager.getInstance(context).get("imei"),
                            dealTitle, dealId, SaveUserInfoManager.getInstance(context).get("imei"));
                }

                @Override
                protected void onPostExecute(ResultCode resultCode) {
                    super.onPostExecute(resultCode);
                    if (resultCode != null) {
                        if (resultCode.code.equals("1")) {
                            LogUtils.e("支付宝支付服务器返回数据：：：：："+resultCode.data);
                            // The returned order string goes straight to the Alipay SDK through
                            // payTask, and the result comes back later through mHandler.
                            payTask(resultCode.data);
                        } else {
                            Toast.makeText(DealPayActivity.this, resultCode.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String msg = resultCode == null ? "支付宝本地服务器错误！" : resultCode.msg;
                        Toast.makeText(DealPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        } else if(payType.equals("7")){
            new AsyncTask<Void, Void, ResultCode>() {

                @Override
                protected ResultCode doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(DealPayActivity.this).smallAcountAlipayH5(PAYWAY_ZFB, dealPrice,
                            AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), AppService.appId, SaveUserInfoManager.getInstance(context).get("imei"),
                            dealTitle, dealId, SaveUserInfoManager.getInstance(context).get("imei"));
                }

                @Override
                protected void onPostExecute(ResultCode resultCode) {
                    super.onPostExecute(resultCode);
                    if (resultCode != null) {
                        if (resultCode.code.equals("1")) {
                            Intent intent = new Intent(DealPayActivity.this, JZWebPayActivity.class);
                            intent.putExtra("url", resultCode.data);
                            intent.putExtra("title", "小号购买");
                            intent.putExtra("pay_type", "zfb_h5");
                            // Plain startActivity, so unlike type "2" this screen stays open after
                            // the web pay page closes.
                            startActivity(intent);
                        } else {
                            Toast.makeText(DealPayActivity.this, resultCode.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String msg = resultCode == null ? "支付宝本地服务器错误！" : resultCode.msg;
                        Toast.makeText(DealPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        } else if(payType.equals("10")){
            new AsyncTask<Void, Void, ResultCode>() {

                @Override
                protected ResultCode doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(context).smallAcountWeChatH5(PAYWAY_WX, dealPrice,
                            AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), dealTitle,
                            AppService.appId, dealId, dealTitle, SaveUserInfoManager.getInstance(context).get("imei"));
                }

                @Override
                protected void onPostExecute(ResultCode resultCode) {
                    super.onPostExecute(resultCode);
                    if (resultCode != null) {
                        if (resultCode.code.equals("1")) {
                            Intent intent = new Intent(DealPayActivity.this, JZWebPayActivity.class);
                            intent.putExtra("url", resultCode.data);
                            intent.putExtra("title", "小号购买");
                            intent.putExtra("pay_type", "wx_h5");
                            // Same flow as type "7", but the server is asked for a WeChat H5 pay
                            // URL and the page gets pay_type "wx_h5".
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, resultCode.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String msg = resultCode == null ? "微信本地服务器错误！" : resultCode.msg;
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        } else if (payType.equals("9")) {
            new AsyncTask<Void, Void, ResultCode>() {

                @Override
                protected ResultCode doInBackground(Void... voids) {
                    // Type "9" pays with "cash" and needs no SDK or web page; a code "1" reply
                    // means the purchase is done, so the screen closes.
                    return GetDataImpl.getInstance(DealPayActivity.this).smallAcountCashPay("cash", dealPrice,
                          AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(),
                            AppService.appId, SaveUserInfoManager.getInstance(context).get("imei"),
                            dealTitle, dealId, SaveUserInfoManager.getInstance(context).get("imei"));
                }

                @Override
                protected void onPostExecute(ResultCode resultCode) {
                    super.onPostExecute(resultCode);
                    if (resultCode != null) {
                        if (resultCode.code.equals("1")) {
                            Toast.makeText(DealPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(DealPayActivity.this, resultCode.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String msg = resultCode == null ? "支付宝本地服务器错误！" : resultCode.msg;
                        Toast.makeText(DealPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }

    /**
     * Hands a server-signed order to the WeChat app; it returns early with a toast when WeChat is
     * not installed, and closes this screen if the request cannot be sent.
     */
    private void weChatPay(WeChatPayBean weChatPayBean) {
        if (WXapi == null) {
            // Created once and reused by later payments from this screen.
            WXapi = WXAPIFactory.createWXAPI(context, MyApplication.getWxAppid(), true);
        }
        if (!WXapi.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信后在进行支付", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app id is registered with the WeChat API before sendReq is called.
        WXapi.registerApp(MyApplication.getWxAppid());
        if (weChatPayBean != null) {
            PayReq request = new PayReq();
            request.appId = weChatPayBean.getAppid();
            request.partnerId = weChatPayBean.getPartnerid();
            request.prepayId = weChatPayBean.getPrepayid();
            request.nonceStr = weChatPayBean.getNoncestr();
            request.timeStamp = weChatPayBean.getTimestamp();
            request.packageValue = weChatPayBean.getPackages();
            request.sign = weChatPayBean.getSign();
            request.extData = "app data";

            // sendReq returning false means the request never reached WeChat; the screen then
            // closes after the toast.
            boolean veryfy = WXapi.sendReq(request);
            if (!veryfy) {
                Toast.makeText(context, "签名失败!", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * nextInt(9999) gives 0 to 9998, % 9000 maps that to 0 to 8999, and + 1000 gives a four-digit
     * suffix; for example, 9500 becomes 500 and then 1500, giving "yx" + millis + "1500".
     */
    private String getOutTradeNo() {
        return "yx" + System.currentTimeMillis() + (new Random().nextInt(9999) % 9000 + 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is used only by the type "2" web pay page; any result from it, success
        // or cancel, closes this screen.
        if (requestCode == 200) {
            finish();
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * passed back to the main thread through mHandler.
     */
    private void payTask(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DealPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // what is set to SDK_PAY_FLAG so that mHandler's case 1000 picks it up; obj
                // carries the result map from payV2.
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1000:
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultInfo = payResult.get("result");
                    String resultStatus = payResult.get("resultStatus");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(DealPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(DealPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
