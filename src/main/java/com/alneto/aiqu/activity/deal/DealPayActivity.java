/*
 * Runs the purchase screen for one listed item: it reads the item details from the launching
 * Intent, fetches the available payment methods from the server into a two-column grid, and on the
 * pay button first checks the entered password on a background task before placing the order.
 * doPay reads the method code of the selected grid entry and sends the matching server request.
 * Depending on the method, the reply then drives the WeChat SDK, the Alipay SDK on a worker thread
 * (whose result returns through mHandler), a web-pay screen, or an immediate finish for cash. The
 * selection is kept as "1"/"0" flags inside payWayList, which both the fetch callback and grid
 * clicks modify.
 */
package com.alneto.aiqu.activity.deal;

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
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alneto.aiqu.MyApplication;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.JZWebPayActivity;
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
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DealPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the first argument of the WeChat requests; PAYWAY_ZFB plays the same role for the
     * Alipay requests.
     */
    private static final String PAYWAY_WX = "wx";
    private static final String PAYWAY_ZFB = "zfb";
    /**
     * Intent extra keys read by getData; each value is read as a String extra, so a missing or
     * non-String extra leaves the matching field null.
     */
    public static final String DEAL_ID = "DEAL_ID";
    public static final String DEAL_PIC = "DEAL_PIC";
    public static final String DEAL_GAMENAME = "DEAL_GAMENAME";
    public static final String DEAL_TITLE = "DEAL_TITLE";
    public static final String DEAL_PRICE = "DEAL_PRICE";
    public static final String TOTAL_PAY = "TOTAL_PAY";
    public static final String DEAL_DESC = "DEAL_DESC";
    private ImageView imageLeft, imageGame;
    private TextView activityTitle, textTitle, textGameName, textPrice;
    private Button btnPay;
    /**
     * doPay declares a local variable of the same name, so only the web-pay request reads this
     * field, through DealPayActivity.this; nothing here reassigns it, so that request always
     * carries "zfb".
     */
    private String payWay = PAYWAY_ZFB;
    private String dealId, dealPic, dealGameName, dealTitle, dealPrice, totalPay;//接收参数
    private IWXAPI WXapi;
    /**
     * Used as Message.what by payTask, while mHandler matches the literal 1000, so the two values
     * must stay equal.
     */
    private int SDK_PAY_FLAG = 1000;
    /**
     * Package-visible so DealPayActivity_ViewBinding can assign it; etPwd below is bound the same
     * way.
     */
    @BindView(R.id.tv_total_charge)
    TextView totalChargeTv;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    private GridView mPayWayRv;
    private PayWayAdapter payWayAdapter;
    /**
     * Shared by the adapter, the fetch callback and doPay; an entry whose D flag is "1" is the
     * selected payment method.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();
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
        // The response callback uses payWayAdapter, which intiViews assigns only after this call
        // returns, so this order relies on the callback running after initView has finished.
        getPayType();
        // Must run before intiViews, which shows these fields in the views.
        getData(getIntent());
        intiViews();
    }

    private void getPayType() {
        NetWork.getInstance().getPayType(APPUtil.getAgentId(context),new OkHttpClientManager.ResultCallback<PayWayResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PayWayResult response) {

                // Only code "1" fills the list; on any other reply or an error, the grid stays
                // empty and doPay falls back to method "2".
                if (response!=null&&"1".equals(response.getCode())){
                    payWayList.addAll(response.getData());
                    // Preselects the first method so that doPay finds a flagged entry without the
                    // user clicking.
                    if (payWayList.size()>0) payWayList.get(0).setD("1");
                    payWayAdapter.notifyDataSetChanged();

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
        ((TextView)findViewById(R.id.text_deal_time)).setText("商品信息");
        imageGame = (ImageView) findViewById(R.id.image_deal);
        textTitle = (TextView) findViewById(R.id.text_deal_title);
        textGameName = (TextView) findViewById(R.id.text_deal_game_name);
        textPrice = (TextView) findViewById(R.id.text_deal_price);
        Glide.with(this).load(dealPic).into(imageGame);
        textTitle.setText(dealTitle);
        textGameName.setText(dealGameName);
        textPrice.setText(dealPrice);
        // If the TOTAL_PAY extra was absent, string concatenation shows the text "null" here.
        totalChargeTv.setText("累充：" + totalPay + "元");

        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);

        mPayWayRv = (GridView) findViewById(R.id.pay_rv);

        payWayAdapter = new PayWayAdapter(payWayList, this);
        mPayWayRv.setAdapter(payWayAdapter);
        mPayWayRv.setNumColumns(2);
        payWayAdapter.notifyDataSetChanged();
        // Radio-style selection: clicking position 1 of three entries leaves the flags as
        // "0","1","0", so at most one entry is ever flagged.
        mPayWayRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0;j<payWayList.size();j++){
                    if (j==i){
                        payWayList.get(j).setD("1");
                    }else{
                        payWayList.get(j).setD("0");
                    }
                }
                payWayAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left://点返回
                finish();
                break;
            case R.id.btn_pay://校验密码后开始支付
                // Checks for an empty password before any network call; the toast is the only
                // feedback.
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    Util.toast(context, "请输入密码");
                    return;
                }
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        // Runs off the main thread; verifies the typed password against the uid
                        // stored by SaveUserInfoManager.
                        return GetDataImpl.getInstance(context).veritifyPassword(SaveUserInfoManager.getInstance(context).get("uid"), etPwd.getText().toString());
                    }

                    @Override
                    protected void onPostExecute(ResultCode result) {
                        super.onPostExecute(result);
                        // Only a non-null result with code "1" proceeds to doPay; a null result
                        // means the request itself failed, so a local error message is shown
                        // instead of result.msg.
                        if (result != null && result.code.equals("1")) {
                            doPay();
                        } else {
                            String errorMsg = result == null ? "本地服务器错误！" : result.msg;
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
        }
    }

    /**
     * Chooses one payment path from the selected method code and starts its order request; each
     * request gets a fresh trade number from getOutTradeNo.
     */
    private void doPay() {
        //获取支付方式
        String payWay = "2";
        // Keeps the last flagged entry's Z value; with the click handler's single "1", that is the
        // selected method. If no entry is flagged (for example, an empty list), the result stays
        // "2".
        for (int i = 0;i<payWayList.size();i++){
            if (payWayList.get(i).getD().equals("1")) payWay = payWayList.get(i).getZ();
        }

        //微信支付
        if (payWay.equals("5")) {
            // Code "5" is WeChat app pay. This if is separate from the chain below, but the codes
            // differ, so at most one branch runs.
            new AsyncTask<Void, Void, ResultCode>() {
                @Override
                protected ResultCode doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(context).smallAcountWeChatOfficial(PAYWAY_WX, dealPrice,AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), dealTitle, AppService.appId, dealId,dealTitle,SaveUserInfoManager.getInstance(context).get("imei"));
                }

                @Override
                protected void onPostExecute(ResultCode result) {
                    super.onPostExecute(result);
                    if (result != null && result.code.equals("1")) {
                        LogUtils.e("微信支付服务器返回数据："+"："+"："+"："+result.data);
                        try {
                            // The reply data must be a JSON object holding all seven keys; a
                            // missing key throws JSONException, which is only printed, so the user
                            // sees no message and the screen stays open.
                            JSONObject jsonObject = new JSONObject(result.data);
                            WeChatPayBean weChatPayBean = new WeChatPayBean();
                            weChatPayBean.setAppid(jsonObject.getString("appid"));
                            weChatPayBean.setPartnerid(jsonObject.getString("partnerid"));
                            weChatPayBean.setPrepayid(jsonObject.getString("prepayid"));
                            weChatPayBean.setNoncestr(jsonObject.getString("noncestr"));
                            weChatPayBean.setTimestamp(jsonObject.getString("timestamp"));
                            // The JSON key "package" maps to setPackages and later to
                            // PayReq.packageValue.
                            weChatPayBean.setPackages(jsonObject.getString("package"));
                            weChatPayBean.setSign(jsonObject.getString("sign"));
                            weChatPay(weChatPayBean);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String errorMsg = result == null ? "微信本地服务器错误！" : result.msg;
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
        //网页支付
        if (payWay.equals("2")) {
            // Code "2" is web pay; it is also the default when nothing is selected.
            new AsyncTask<Void, Void, ResultCode>() {

                @Override
                protected ResultCode doInBackground(Void... voids) {
                    // Passes the field payWay, not the local method code, as the pay type.
                    return GetDataImpl.getInstance(DealPayActivity.this).chargeJZDeal(DealPayActivity.this.payWay, dealPrice, AppService.getUserInfo().getUser_login(),
                            getOutTradeNo(), APPUtil.getAgentId(DealPayActivity.this), dealTitle, dealTitle,dealId);

                }

                @Override
                protected void onPostExecute(ResultCode result) {
                    super.onPostExecute(result);
                    if (result != null && result.code.equals("1")) {
                        Intent it = new Intent(DealPayActivity.this, JZWebPayActivity.class);
                        it.putExtra("url", result.data);
                        it.putExtra("title", "小号购买");
                        it.putExtra("pay_type","jz_zfb");
                        // Request code 200 makes onActivityResult finish this screen when the web
                        // page returns, whatever its result.
                        startActivityForResult(it,200);
                    } else {
                        String errorMsg = result == null ? "本地服务器错误,生成预支付订单失败" : result.msg;
                        Toast.makeText(DealPayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
        //支付宝app支付
        else if (payWay.equals("6")) {
            // Code "6" is Alipay app pay; the reply data is the order string handed to payTask.
            new AsyncTask<Void, Void, ResultCode>() {
                @Override
                protected ResultCode doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(DealPayActivity.this).smallAcountAlipayOfficial(PAYWAY_ZFB, dealPrice, AppService.getUserInfo().getUser_login(),APPUtil.getAgentId(context), getOutTradeNo(), AppService.appId,SaveUserInfoManager.getInstance(context).get("imei"),dealTitle,dealId,SaveUserInfoManager.getInstance(context).get("imei"));

                }

                @Override
                protected void onPostExecute(ResultCode result) {
                    super.onPostExecute(result);
                    if (result != null && result.code.equals("1")) {
                        LogUtils.e("支付宝支付服务器返回数据："+"："+"："+"："+result.data);
                        payTask(result.data);

                    } else {
                        String errorMsg = result == null || result.msg == null ? "支付宝本地服务器错误！" : result.msg;
                        Toast.makeText(DealPayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
        //支付宝h5支付
        else if (payWay.equals("7")) {
            // Code "7" is Alipay H5; it is started without a request code, so this screen stays
            // open after the page closes.
            new AsyncTask<Void, Void, ResultCode>() {
                @Override
                protected ResultCode doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(DealPayActivity.this).smallAcountAlipayH5(PAYWAY_ZFB, dealPrice, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), AppService.appId,SaveUserInfoManager.getInstance(context).get("imei"),dealTitle,dealId,SaveUserInfoManager.getInstance(context).get("imei"));

                }

                @Override
                protected void onPostExecute(ResultCode result) {
                    super.onPostExecute(result);
                    if (result != null && result.code.equals("1")) {
                        Intent it = new Intent(DealPayActivity.this, JZWebPayActivity.class);
                        it.putExtra("url", result.data);
                        it.putExtra("title", "小号购买");
                        it.putExtra("pay_type","zfb_h5");
                        startActivity(it);
                    } else {
                        String errorMsg = result == null || result.msg == null ? "支付宝本地服务器错误！" : result.msg;
                        Toast.makeText(DealPayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
        // 微信H5支付
        else if (payWay.equals("10")){
            // Code "10" is WeChat H5; it is launched like the Alipay H5 path but with pay_type
            // "wx_h5".
            new AsyncTask<Void, Void, ResultCode>() {
                @Override
                protected ResultCode doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(context).smallAcountWeChatH5(PAYWAY_WX, dealPrice, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), dealTitle, AppService.appId, dealId,dealTitle,SaveUserInfoManager.getInstance(context).get("imei"));

                }

                @Override
                protected void onPostExecute(ResultCode result) {
                    super.onPostExecute(result);
                    if (result != null && result.code.equals("1")) {
                        Intent it = new Intent(DealPayActivity.this, JZWebPayActivity.class);
                        it.putExtra("url", result.data);
                        it.putExtra("title", "小号购买");
                        it.putExtra("pay_type","wx_h5");
                        startActivity(it);
                    } else {
                        String errorMsg = result == null ? "微信本地服务器错误！" : result.msg;
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
        else if (payWay.equals("9")){
            // Code "9" pays with account cash: there is no SDK or page, and a success reply alone
            // completes the purchase and closes the screen.
            new AsyncTask<Void, Void, ResultCode>() {
                @Override
                protected ResultCode doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(DealPayActivity.this).smallAcountCashPay("cash", dealPrice, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), AppService.appId,SaveUserInfoManager.getInstance(context).get("imei"),dealTitle,dealId,SaveUserInfoManager.getInstance(context).get("imei"));

                }

                @Override
                protected void onPostExecute(ResultCode result) {
                    super.onPostExecute(result);
                    if (result != null && result.code.equals("1")) {
                        Toast.makeText(DealPayActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        String errorMsg = result == null || result.msg == null ? "支付宝本地服务器错误！" : result.msg;
                        Toast.makeText(DealPayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }

    /**
     * 调用微信支付
     *
     * @param wxPayBean
     */
    private void weChatPay(WeChatPayBean wxPayBean) {
        // Created lazily once and reused on later payments.
        if (null == WXapi)
            WXapi = WXAPIFactory.createWXAPI(context, MyApplication.getWxAppid(), true);
        // Without WeChat installed, the user is told and the screen stays open, so another method
        // can be chosen.
        if (!WXapi.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信后在进行支付", Toast.LENGTH_SHORT).show();
            return;
        }
        WXapi.registerApp(MyApplication.getWxAppid());
        if (wxPayBean != null) {
            PayReq request = new PayReq();
            request.appId = wxPayBean.getAppid();
            request.partnerId = wxPayBean.getPartnerid();
            request.prepayId = wxPayBean.getPrepayid();
            request.nonceStr = wxPayBean.getNoncestr();
            request.timeStamp = wxPayBean.getTimestamp();
            request.packageValue = wxPayBean.getPackages();
            request.sign = wxPayBean.getSign();
            request.extData = "app data"; // optional
            // sendReq only reports whether the request was handed to WeChat; a false return closes
            // the screen after the toast. The payment outcome is not handled in this class.
            boolean flag = WXapi.sendReq(request);// 发起请求，拉起微信支付
            if (!flag) {
                Toast.makeText(context, "签名失败!", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

    //自定义订单号
    private String getOutTradeNo() {
        // Builds "yx" + current millis + a 4-digit number: nextInt(9999) gives 0–9998, % 9000
        // gives 0–8999, and + 1000 gives 1000–9999. For example, 9500 % 9000 = 500 and 500 + 1000
        // = 1500.
        int max = 9999;
        int min = 1000;
        String time = System.currentTimeMillis() + "";
        Random ran = new Random();
        return "yx" + time + ((ran.nextInt(max) % (max - min + 1)) + min);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the web-pay launch uses request code 200, so returning from that page always closes
        // this screen.
        if (requestCode == 200){
            finish();
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result map
     * to mHandler with what = SDK_PAY_FLAG.
     */
    private void payTask(final String orderInfo){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DealPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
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
    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity (the
     * main thread), and handleMessage can touch the UI.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultInfo = payResult.get("result");

                    String resultStatus = payResult.get("resultStatus");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the screen closes; any other status only shows a failure
                        // toast and leaves the screen open for another attempt.
                        Toast.makeText(DealPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(DealPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // case 1000 has no break and falls through to here, which does nothing more.
                default:
                    break;
            }
        }
    };

}
