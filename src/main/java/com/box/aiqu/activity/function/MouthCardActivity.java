/*
 * Presents a membership-card purchase screen. Tapping one of three tiers sets money, productName
 * and vipGrade, which every payment path reads later. Pressing btn_pay fetches pay ways from the
 * server, filters them and opens a pay dialog, and the dialog's chosen code goes to doPay. doPay
 * asks the server for an order on a background thread, then does one of three things: opens
 * JZWebPayActivity with a URL, hands an order string to the Alipay SDK through payTask and
 * mHandler, or builds a WeChat PayReq. initView fills the card status from cached AppService user
 * info, and onResume refetches that info on every resume after the first.
 */
package com.box.aiqu.activity.function;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.PayWayResult;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.ChargeUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.LogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MouthCardActivity extends BaseActivity {


    /**
     * Pay ways shown in the dialog. The list is rebuilt from each getPayType response, with
     * entries whose z is "9" dropped.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();

    /**
     * Whole-yuan amount sent with every order request and shown in the dialog, for example 50
     * becomes "50.00元". Only the tier clicks change it, to 50, 150 or 600.
     */
    private int money = 50;// 默认30天月卡50元

    /**
     * Shown as the dialog's product text and sent as the item name in every order request. The "2"
     * path sends it twice.
     */
    private String productName = "月卡（30天）";// 默认30天月卡50元
    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv_bottom)
    TextView tv_bottom;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_shengyu)
    TextView shengyuTv;

    @BindView(R.id.rl_1)
    RelativeLayout relativeLayout1;

    @BindView(R.id.rl_2)
    RelativeLayout relativeLayout2;

    @BindView(R.id.rl_3)
    RelativeLayout relativeLayout3;


    //支付宝app支付结果
    private int SDK_PAY_FLAG = 1000;

    /**
     * Tier code "0", "1" or "2", matching rl_1, rl_2 and rl_3. It is sent with every order request
     * except the "2" path, which passes productName in that position.
     */
    private String vipGrade = "0";

    //微信
    private IWXAPI WXapi;


    /**
     * Created on the main thread, so handleMessage runs there. It receives the Alipay SDK result
     * that payTask posts from its worker thread. The case label 1000 must equal SDK_PAY_FLAG's
     * value, or results are dropped with no toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.get("result");// 同步返回需要验证的信息
                    // The toast depends on resultStatus alone. "9000" counts as success, and any
                    // other value, including null, counts as failure. The card status on screen is
                    // not changed here; it changes through onResume and getUserInfo.
                    String resultStatus = payResult.get("resultStatus");
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MouthCardActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(MouthCardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
        }

        ;
    };

    /**
     * A single ButterKnife handler serves all the listed views and dispatches on the view id.
     */
    @OnClick({R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.btn_pay, R.id.btn_get_coin, R.id.btn_back, R.id.tv_qq})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_qq://qq跳转
                // The chat intent is started only when isQQClientAvailable finds one of its two
                // package names. Otherwise nothing may handle the mqqwpa scheme, and startActivity
                // would throw ActivityNotFoundException.
                if(isQQClientAvailable(context)){
                    startActivity(new Intent("android.intent.action.VIEW",Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                }else {
                    Toast.makeText(context,"未安装手机qq",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_get_coin:
                // Card status is read from the cached AppService user info. Empty or "0" means no
                // card, and "1" requests today's coins. Any other value falls through to break and
                // does nothing.
                if(TextUtils.isEmpty(AppService.getUserInfo().getMothcard())){
                    Toast.makeText(context, "未开通月卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                if("0".equals(AppService.getUserInfo().getMothcard())){
                    Toast.makeText(context, "未开通月卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                if("1".equals(AppService.getUserInfo().getMothcard())){
                    // The loading dialog is dismissed in onPostExecute, so it closes once the
                    // request returns.
                    showLoadingDialog();
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            // Runs off the UI thread. The uid comes from the locally saved user
                            // store, not from AppService.
                            return GetDataImpl.getInstance(context).getMouthCard(SaveUserInfoManager.getInstance(context).get("uid"));
                        }

                        @Override
                        protected void onPostExecute(ResultCode s) {
                            super.onPostExecute(s);
                            dismissLoadingDialog();
                            // Code "1" means success. Any other code shows the server's msg text
                            // as it is.
                            if ("1".equals(s.code)){
                                Toast.makeText(context, "今日领取金币成功", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context, s.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                break;
            case R.id.btn_pay:
                // The list is cleared here and again in onResponse, so overlapping taps or
                // responses don't pile up duplicate pay ways.
                payWayList.clear();
                showLoadingDialog();
                NetWork.getInstance().getPayType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error the loading dialog closes, and no message or pay
                        // dialog is shown.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(PayWayResult response) {
                        dismissLoadingDialog();
                        payWayList.clear();
                        // A null response, or a code other than "1", also ends with no message.
                        if (null != response && "1".equals(response.getCode())) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (!response.getData().get(i).getZ().equals("9")) {
                                    payWayList.add(response.getData().get(i));
                                }
                            }

                            if (payWayList.size() > 0) {
                                // Sets d to "1" on the first remaining entry only. When every
                                // entry was filtered out, nothing is marked, but the dialog still
                                // opens with an empty list.
                                payWayList.get(0).setD("1");
                            }
                            SpannableString productInfo = new SpannableString(productName);
                            // The price label is built from the current money, for example rl_2
                            // gives "150.00元". The callback passes the dialog's result string
                            // straight to doPay.
                            DialogUtil.popPayDialog(context, money + ".00元", productInfo, payWayList, new DialogUtil.CommentBack() {
                                @Override
                                public void onOkClick(String result) {

                                    doPay(result);

                                }

                            });
                        }

                    }
                });

                break;

            // The tapped tier gets the mouth_card9 background and the other two get mouth_card8.
            // money, productName and vipGrade change together, so the dialog text and the order
            // always describe the same tier: rl_1 is 50 and "0", rl_2 is 150 and "1", rl_3 is 600
            // and "2".
            case R.id.rl_1:
                //按照ID更改对应的布局
                relativeLayout1.setBackgroundResource(R.mipmap.mouth_card9);
                relativeLayout2.setBackgroundResource(R.mipmap.mouth_card8);
                relativeLayout3.setBackgroundResource(R.mipmap.mouth_card8);
                money=50;
                productName = "月卡（30天）";
                vipGrade = "0";
                break;

            case R.id.rl_2:
                //按照ID更改对应的布局
                relativeLayout1.setBackgroundResource(R.mipmap.mouth_card8);
                relativeLayout2.setBackgroundResource(R.mipmap.mouth_card9);
                relativeLayout3.setBackgroundResource(R.mipmap.mouth_card8);
                money=150;
                productName = "月卡（96天）";
                vipGrade = "1";
                break;

            case R.id.rl_3:
                //按照ID更改对应的布局
                relativeLayout1.setBackgroundResource(R.mipmap.mouth_card8);
                relativeLayout2.setBackgroundResource(R.mipmap.mouth_card8);
                relativeLayout3.setBackgroundResource(R.mipmap.mouth_card9);
                money=600;
                productName = "月卡（396天）";
                vipGrade = "2";
                break;
        }
    }

    /**
     * Walks every installed package name and compares it case-insensitively against two names.
     * Returns true on the first match, and false when there is no match or the list is null. On
     * newer Android versions getInstalledPackages returns only packages visible to this app, so
     * the result depends on the manifest's package-visibility declarations.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Dispatches on the pay-way code from the dialog. Every branch first shows the loading dialog.
     * It then requests an order with the current money and product data, a new trade number from
     * ChargeUtil.getOutTradeNo(), the user login, the saved imei and the agent id. The dialog is
     * dismissed when the answer or error arrives. A code not listed here does nothing and leaves
     * no dialog open.
     */
    private void doPay(String z) {
        switch (z) {
            // Code "2": the server's data field holds a page URL, which opens in JZWebPayActivity
            // with pay_type "jz_zfb".
            case "2"://支付宝
                //支付宝极智
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {

                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        try {
                            // Any exception becomes null, which onPostExecute reports with the
                            // local order-creation message.
                            return GetDataImpl.getInstance(context).xianZaiAlipayMouthCard(
                                    "zfb",
                                    money,
                                    AppService.getUserInfo().getUser_login(),
                                    ChargeUtil.getOutTradeNo(),
                                    SaveUserInfoManager.getInstance(context).get("imei"),
                                    APPUtil.getAgentId(context),
                                    productName,
                                    productName
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }

                    }

                    @Override
                    protected void onPostExecute(ResultCode s) {
                        super.onPostExecute(s);

                        dismissLoadingDialog();

                        // Needs both a non-null result and code "1". For the null case a fixed
                        // local message is shown, because there is no server msg to show.
                        if (s != null && s.code.equals("1")) {
                            //启动h5支付

                            Intent intent = new Intent(context, JZWebPayActivity.class);
                            intent.putExtra("url", s.data);
                            // The title carries the amount, for example "支付600元" for rl_3.
                            intent.putExtra("title", "支付" + money + "元");
                            intent.putExtra("pay_type", "jz_zfb");
                            startActivity(intent);
                        } else {
                            String msg = s == null ? "本地服务器错误,生成预支付订单失败" : s.msg;
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
            // Code "5": native WeChat app payment. The server's data field is a JSON object
            // holding the PayReq fields.
            case "5"://微信
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {

                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        try {

                            return GetDataImpl.getInstance(context).wxAppMouthCardPay(
                                    "wx",
                                    money,
                                    AppService.getUserInfo().getUser_login(),
                                    ChargeUtil.getOutTradeNo(),
                                    SaveUserInfoManager.getInstance(context).get("imei"),
                                    APPUtil.getAgentId(context),
                                    productName,
                                    vipGrade

                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }

                    }

                    @Override
                    protected void onPostExecute(ResultCode s) {
                        super.onPostExecute(s);

                        dismissLoadingDialog();
                        if (s != null && "1".equals(s.code)) {

                        //=================微信⬇⬇⬇⬇⬇╗===========//
                        if (WXapi == null) {
                            WXapi = WXAPIFactory.createWXAPI(MouthCardActivity.this, MyApplication.getWxAppid(), true);
                        }
                        //判断是否安装微信
                        if (!WXapi.isWXAppInstalled()) {
                            Toast.makeText(MouthCardActivity.this,"请安装微信后在进行授权登录",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // registerApp is called before sendReq so that the request is tied to this
                        // app id.
                        WXapi.registerApp(MyApplication.getWxAppid());

                        PayReq mPayReq = new PayReq();
                        try {
                            // Copies appid, partnerid, prepayid, noncestr, timestamp, package and
                            // sign into the request. getString throws JSONException when a key is
                            // missing, and the catch logs it.
                            JSONObject jo = new JSONObject(s.data);
                            mPayReq.appId = jo.getString("appid");;
                            mPayReq.partnerId = jo.getString("partnerid");
                            mPayReq.prepayId = jo.getString("prepayid");
                            mPayReq.nonceStr = jo.getString("noncestr");
                            mPayReq.timeStamp = jo.getString("timestamp");
                            mPayReq.packageValue = jo.getString("package");
                            mPayReq.sign = jo.getString("sign");
                            mPayReq.extData = "app data"; // optional
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // sendReq only reports whether the request could be handed to WeChat. On
                        // false this screen shows a toast and finishes.
                        boolean success = WXapi.sendReq(mPayReq);
                        if (!success){
                            Toast.makeText(MouthCardActivity.this, "签名失败!", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        //=================微信⬆⬆⬆⬆╝===========//
                        } else {
                            // Handles a null result, a code other than "1", and a missing server
                            // message alike.
                            String msg = s == null || s.msg == null ? "微信本地服务器错误！" : s.msg;
                            Toast.makeText(MouthCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

                break;
            // Code "10": WeChat H5. It sends the same arguments as "5", but the returned data is a
            // URL, opened in JZWebPayActivity with pay_type "wx_h5".
            case "10"://微信h5码支付
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {

                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        try {
                            return GetDataImpl.getInstance(getApplicationContext()).wxH5MouthCardPay(
                                    "wx",
                                    money,
                                    AppService.getUserInfo().getUser_login(),
                                    ChargeUtil.getOutTradeNo(),
                                    SaveUserInfoManager.getInstance(context).get("imei"),
                                    APPUtil.getAgentId(context),
                                    productName,
                                    vipGrade

                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }

                    }

                    @Override
                    protected void onPostExecute(ResultCode s) {
                        super.onPostExecute(s);
                        dismissLoadingDialog();
                        if (s != null && "1".equals(s.code)) {
                            //启动h5支付

                            Intent intent = new Intent(context, JZWebPayActivity.class);
                            intent.putExtra("url", s.data);
                            intent.putExtra("title", "支付" + money + "元");
                            intent.putExtra("pay_type", "wx_h5");
                            startActivity(intent);

                        } else {
                            String msg = s == null || s.msg == null ? "微信本地服务器错误！" : s.msg;
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

                break;
            // Code "6": Alipay app payment. The server returns an order string in data, which is
            // passed to the Alipay SDK through payTask.
            case "6"://支付宝app
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {

                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        return GetDataImpl.getInstance(context).alipayAppMouthCardPay(
                                "zfb",
                                money,
                                AppService.getUserInfo().getUser_login(),
                                ChargeUtil.getOutTradeNo(),
                                SaveUserInfoManager.getInstance(context).get("imei"),
                                APPUtil.getAgentId(context),
                                productName,
                                vipGrade
                        );
                    }

                    @Override
                    protected void onPostExecute(ResultCode s) {
                        super.onPostExecute(s);
                        dismissLoadingDialog();
                        if (s != null && s.code.equals("1")) {

                            //启动app支付
                            LogUtils.e("支付宝支付服务器返回数据：：：：：" + s.data);
                            // payTask returns at once. The payment outcome reaches mHandler later,
                            // as a toast.
                            payTask(s.data);

                        } else {
                            String msg = s == null || s.msg == null ? "支付宝本地服务器错误！" : s.msg;

                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                    }

                }.execute();


                break;
            // Code "7": Alipay H5. It uses the NetWork callback API instead of an AsyncTask.
            // ABCResult carries the status in getA(), the message in getB() and the page URL in
            // getC(), which opens with pay_type "zfb_h5".
            case "7"://支付宝h5
                showLoadingDialog();
                NetWork.getInstance().alipayH5MouthCardPay("zfb", money, AppService.getUserInfo().getUser_login(), ChargeUtil.getOutTradeNo(), SaveUserInfoManager.getInstance(context).get("imei"), APPUtil.getAgentId(context), productName, vipGrade, new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network error closes the dialog without any message.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        dismissLoadingDialog();
                        if (response != null && "1".equals(response.getA())) {
                            //启动h5支付

                            Intent intent = new Intent(context, JZWebPayActivity.class);
                            intent.putExtra("url", response.getC());
                            intent.putExtra("title", "支付" + money + "元");
                            intent.putExtra("pay_type", "zfb_h5");
                            startActivity(intent);

                        } else {
                            String msg = response == null || response.getB() == null ? "支付宝本地服务器错误！" : response.getB();
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
        }
    }

    /**
     * Sets the title and footer from the app name. It then applies the card-status rules that
     * getUserInfo repeats on refresh: empty or "0" shows not opened, and "1" shows remaining days
     * from getMonthcard_expiry_time(). Any other value leaves tvTime with its layout text.
     */
    @Override
    protected void initView() {
        tv1.setText(APPUtil.getAppName(context) + "月卡");
        tv_bottom.setText("-月卡属于虚拟产品，最终解释权归" + APPUtil.getAppName(context) + "所有-");
        if (TextUtils.isEmpty(AppService.getUserInfo().getMothcard())) {
            tvTime.setText("未开通月卡");
        } else {
            if ("0".equals(AppService.getUserInfo().getMothcard())) {
                tvTime.setText("未开通月卡");
            }

            if ("1".equals(AppService.getUserInfo().getMothcard())) {
                tvTime.setText("剩余天数:" + AppService.getUserInfo().getMonthcard_expiry_time());
            }
        }
        // The remaining-this-period line is set only when the value is non-empty. Otherwise the
        // layout's text stays, and getUserInfo does not update it later.
        if(!TextUtils.isEmpty(AppService.getUserInfo().getMonthcard_surplus_number())){
            shengyuTv.setText("本期剩余："+AppService.getUserInfo().getMonthcard_surplus_number());
        }

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mouth_card;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Counts onResume calls so that the first resume skips the refetch. Trace: the first resume
     * sees 0 and does not fetch, then sets it to 1. Returning from JZWebPayActivity or an SDK
     * screen sees 1 or more and calls getUserInfo.
     */
    private int refreshCount;

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshCount > 0) {
            getUserInfo();
        }
        refreshCount++;
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new Thread. The true
     * argument asks the SDK to show its loading UI. The result map is posted with what set to
     * SDK_PAY_FLAG so that mHandler shows the toast on the main thread.
     */
    private void payTask(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MouthCardActivity.this);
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
     * Refetches user info by the saved uid and replaces the cached AppService user. It then
     * redraws tvTime with the same rules as initView, so the status reflects a card bought in a
     * payment screen.
     */
    private void getUserInfo() {
        showLoadingDialog();
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... params) {
                String uid = SaveUserInfoManager.getInstance(context).get("uid");
                return GetDataImpl.getInstance(context).getGetUserInfo(uid);
            }

            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);
                dismissLoadingDialog();
                // Later btn_get_coin checks read this replaced value rather than the one from
                // creation time.
                AppService.setUserInfo(userInfo);
                if (TextUtils.isEmpty(AppService.getUserInfo().getMothcard())) {
                    tvTime.setText("未开通月卡");
                } else {
                    if ("0".equals(AppService.getUserInfo().getMothcard())) {
                        tvTime.setText("未开通月卡");
                    }

                    if ("1".equals(AppService.getUserInfo().getMothcard())) {
                        tvTime.setText("剩余天数:" + AppService.getUserInfo().getMonthcard_expiry_time());
                    }
                }
            }
        }.execute();
    }
}
