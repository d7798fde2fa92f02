/*
 * Runs a monthly-card purchase screen. Tapping one of three plan cards sets the price, product
 * name and grade fields. The pay button fetches payment methods and opens a dialog, and the chosen
 * method is sent to doPay. doPay asks the server for an order and turns the reply into one of
 * three things: a web payment page, a WeChat PayReq, or an Alipay SDK call whose result comes back
 * through mHandler. The user record held by AppService drives the card-status text and the daily
 * coin claim. That record is fetched again on every resume after the first.
 */
package com.alneto.aiqu.activity.function;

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
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alneto.aiqu.MyApplication;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.PayWayResult;
import com.alneto.aiqu.domain.ResultCode;
import com.alneto.aiqu.domain.UserInfo;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.ChargeUtil;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MouthCardActivity extends BaseActivity {

    @BindView(R.id.rl_1)
    RelativeLayout relativeLayout1;
    @BindView(R.id.rl_2)
    RelativeLayout relativeLayout2;
    @BindView(R.id.rl_3)
    RelativeLayout relativeLayout3;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_shengyu)
    TextView shengyuTv;




    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();

    /**
     * Price in whole yuan of the selected plan. It is sent with each order and shown in the pay
     * dialog, for example 150 becomes "150.00元". The starting values of this field, productName
     * and vipGrade match the rl_1 branch of onViewClick.
     */
    private int money = 50;
    /**
     * Product name of the selected plan. The route for dialog id "2" sends it twice. The other
     * order routes send it once, followed by vipGrade.
     */
    private String productName = "月卡（30天）";
    private IWXAPI WXapi;
    /**
     * Value of Message.what that links a result posted by payTask's worker thread to the check in
     * mHandler.
     */
    private int SDK_PAY_FLAG = 1000;
    /**
     * Plan grade sent with orders: "0", "1" or "2" for the first, second and third card. The route
     * for dialog id "2" does not send it.
     */
    private String vipGrade = "0";
    /**
     * A single handler for every bound click. The plan cards only change state here; nothing
     * reaches the server until btn_pay is tapped.
     */
    @OnClick({R.id.btn_back, R.id.btn_get_coin, R.id.tv_qq, R.id.btn_pay,R.id.rl_1,R.id.rl_2,R.id.rl_3})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_coin:
                // Only a card status of "1" starts the claim request. An empty value or "0" shows
                // the "not opened" toast, and any other value does nothing.
                if (TextUtils.isEmpty(AppService.getUserInfo().getMothcard())){
                    Toast.makeText(context, "未开通月卡", Toast.LENGTH_SHORT).show();

                }else if ("0".equals(AppService.getUserInfo().getMothcard())){
                    Toast.makeText(context, "未开通月卡", Toast.LENGTH_SHORT).show();
                }else if ("1".equals(AppService.getUserInfo().getMothcard())) {//可以领取月卡
                    showLoadingDialog();
                    // The claim request runs on the AsyncTask background thread, using the uid
                    // stored by SaveUserInfoManager. The result is handled on the main thread,
                    // which makes the Toast calls there valid.
                    new AsyncTask<Void, Void, ResultCode>() {

                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            return GetDataImpl.getInstance(context).getMouthCard(SaveUserInfoManager.getInstance(context).get("uid"));
                        }

                        @Override
                        protected void onPostExecute(ResultCode o) {
                            super.onPostExecute(o);
                            dismissLoadingDialog();
                            // Code "1" shows a fixed toast saying today's coins were claimed. Any
                            // other code shows the server's own msg text.
                            if ("1".equals(o.code)){
                                Toast.makeText(context, "今日领取金币成功", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context, o.msg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }.execute();
                }
                break;
            case R.id.tv_qq:
                // The chat link is opened only after finding an installed client, so startActivity
                // is never called for the mqqwpa scheme when no client is present.
                if (isQQClientAvailable(context)){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    startActivity(intent);
                }else {
                    Toast.makeText(context, "未安装手机qq", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.rl_1:
                // The selected card gets the mouth_card9 background and the other two get
                // mouth_card8. The three plans are 50 for "30天" with grade "0", 150 for "96天" with
                // grade "1", and 600 for "396天" with grade "2".
                relativeLayout1.setBackgroundResource(R.mipmap.mouth_card9);
                relativeLayout2.setBackgroundResource(R.mipmap.mouth_card8);
                relativeLayout3.setBackgroundResource(R.mipmap.mouth_card8);
                money = 50;
                productName = "月卡（30天）";
                vipGrade = "0";
                break;
            case R.id.rl_2:
                relativeLayout1.setBackgroundResource(R.mipmap.mouth_card8);
                relativeLayout2.setBackgroundResource(R.mipmap.mouth_card9);
                relativeLayout3.setBackgroundResource(R.mipmap.mouth_card8);
                money = 150;
                productName = "月卡（96天）";
                vipGrade = "1";
                break;
            case R.id.rl_3:
                relativeLayout1.setBackgroundResource(R.mipmap.mouth_card8);
                relativeLayout2.setBackgroundResource(R.mipmap.mouth_card8);
                relativeLayout3.setBackgroundResource(R.mipmap.mouth_card9);
                money = 600;
                productName = "月卡（396天）";
                vipGrade = "2";
                break;
            case R.id.btn_pay:
                // The list is cleared here and again when a reply arrives. A reply from an earlier
                // tap therefore cannot leave its entries in front of the new ones.
                payWayList.clear();
                showLoadingDialog();
                // The payment methods are requested per agent id. On error only the loading dialog
                // is dismissed, so no pay dialog appears.
                NetWork.getInstance().getPayType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(PayWayResult response) {
                        dismissLoadingDialog();
                        payWayList.clear();
                        if (response != null && "1".equals(response.getCode())) {

                            // Every entry whose Z value is "9" is skipped. The remaining entries
                            // keep the server's order.
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (!response.getData().get(i).getZ().equals("9")){
                                    payWayList.add(response.getData().get(i));
                                }
                            }

                            // The first kept entry gets D set to "1" before the dialog is built.
                            // With no kept entries the dialog still opens, just with an empty
                            // list.
                            if (payWayList.size() > 0)
                                payWayList.get(0).setD("1");
                            SpannableString spannableString = new SpannableString(productName);
                            // The dialog hands the chosen entry's id string to doPay through
                            // onOkClick. That id decides the payment route.
                            DialogUtil.popPayDialog(context, money + ".00元", spannableString, payWayList, new DialogUtil.CommentBack() {
                                @Override
                                public void onOkClick(String str) {
                                    doPay(str);
                                }
                            });
                        }
                    }
                });
        }
    }

    /**
     * Walks every installed package and returns true on the first name matching either client
     * package, ignoring case. Returns false when the list is null or nothing matches.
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
     * Routes the id chosen in the pay dialog. "2" and "7" are web-page Alipay, "5" is the WeChat
     * app, "6" is the Alipay app and "10" is web-page WeChat. Any other id does nothing. Each
     * route creates a new trade number with ChargeUtil.getOutTradeNo(), along with money, the user
     * login, the stored imei and the agent id.
     */
    private void doPay(String str) {
        switch (str) {
            case "2":// 支付宝支付
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {

                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        // Any exception from the request is caught and becomes a null result.
                        // onPostExecute reports a null result as a local server error.
                        try {
                            return GetDataImpl.getInstance(context).xianZaiAlipayMouthCard("zfb", money, AppService.getUserInfo().getUser_login(), ChargeUtil.getOutTradeNo(),
                                    SaveUserInfoManager.getInstance(context).get("imei"), APPUtil.getAgentId(context), productName, productName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(ResultCode result) {
                        super.onPostExecute(result);
                        dismissLoadingDialog();
                        if (result != null && result.code.equals("1")) {
                            // On code "1", result.data is opened as a URL in JZWebPayActivity. The
                            // title is built from money, for example "支付600元", and the pay_type is
                            // "jz_zfb".
                            Intent intent = new Intent(context, JZWebPayActivity.class);
                            intent.putExtra("url", result.data);
                            intent.putExtra("title", "支付" + money + "元");
                            intent.putExtra("pay_type", "jz_zfb");
                            startActivity(intent);
                        } else {
                            String msg = result == null ? "本地服务器错误,生成预支付订单失败" : result.msg;
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
            case "5": // 微信支付
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        try {
                            return GetDataImpl.getInstance(context).wxAppMouthCardPay("wx", money, AppService.getUserInfo().getUser_login(), ChargeUtil.getOutTradeNo(),
                                    SaveUserInfoManager.getInstance(context).get("imei"), APPUtil.getAgentId(context), productName, vipGrade);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(ResultCode result) {
                        super.onPostExecute(result);
                        dismissLoadingDialog();
                        if (result == null || !"1".equals(result.code)) {
                            String msg = result == null || result.msg == null ? "微信本地服务器错误！" : result.msg;
                            Toast.makeText(MouthCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            // The WeChat API object is created on the first successful WeChat
                            // order and reused for later ones.
                            if (WXapi == null) {
                                WXapi = WXAPIFactory.createWXAPI(MouthCardActivity.this, MyApplication.getWxAppid(), true);
                            }
                            // When WeChat is not installed, the method returns before registering
                            // the app or building the request.
                            if (!WXapi.isWXAppInstalled()) {
                                Toast.makeText(MouthCardActivity.this, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            WXapi.registerApp(MyApplication.getWxAppid());
                            PayReq payReq = new PayReq();
                            try {
                                // result.data must be a JSON object carrying the seven fields
                                // below. extData is set to a fixed text.
                                JSONObject json = new JSONObject(result.data);
                                payReq.appId = json.getString("appid");
                                payReq.partnerId = json.getString("partnerid");
                                payReq.prepayId = json.getString("prepayid");
                                payReq.nonceStr = json.getString("noncestr");
                                payReq.timeStamp = json.getString("timestamp");
                                payReq.packageValue = json.getString("package");
                                payReq.sign = json.getString("sign");
                                payReq.extData = "app data";
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // If sendReq returns false, a toast is shown and the activity is
                            // closed.
                            if (!WXapi.sendReq(payReq)) {
                                Toast.makeText(MouthCardActivity.this, "签名失败!", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }
                }.execute();
                break;
            case "6":// 支付宝APP支付
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        // This route has no try/catch around the request, unlike the other
                        // AsyncTask routes.
                        return GetDataImpl.getInstance(context).alipayAppMouthCardPay("zfb", money, AppService.getUserInfo().getUser_login(), ChargeUtil.getOutTradeNo(),
                                SaveUserInfoManager.getInstance(context).get("imei"), APPUtil.getAgentId(context), productName, vipGrade);
                    }

                    @Override
                    protected void onPostExecute(ResultCode o) {
                        super.onPostExecute(o);
                        dismissLoadingDialog();
                        if (null != o && o.code.equals("1")) {
                            // 调用支付宝SDK支付
                            LogUtils.e("支付宝支付服务器返回数据：：：：：" + o.data);
                            // On code "1", o.data is the order string handed unchanged to the
                            // Alipay SDK in payTask.
                            payTask(o.data);
                        } else {
                            String msg = o.msg == null ? "支付宝本地服务器错误！" : o.msg;
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
            case "7":
                showLoadingDialog();
                // This route uses the NetWork callback instead of an AsyncTask and sends the same
                // order fields as the other routes.
                NetWork.getInstance().alipayH5MouthCardPay("zfb", money, AppService.getUserInfo().getUser_login(), ChargeUtil.getOutTradeNo(),
                        SaveUserInfoManager.getInstance(context).get("imei"), APPUtil.getAgentId(context), productName, vipGrade,
                        new OkHttpClientManager.ResultCallback<ABCResult>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onResponse(ABCResult response) {
                                dismissLoadingDialog();
                                // An A value of "1" opens JZWebPayActivity with the response's C
                                // value as the url and a pay_type of "zfb_h5".
                                if (response != null && "1".equals(response.getA())) {
                                    Intent intent = new Intent(context, JZWebPayActivity.class);
                                    intent.putExtra("url", response.getC());
                                    intent.putExtra("title", "支付" + money + "元");
                                    intent.putExtra("pay_type", "zfb_h5");
                                    startActivity(intent);
                                } else {
                                    String msg = response.getB() == null ? "支付宝本地服务器错误！" : response.getB();
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case "10":
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        try {
                            // This request gets GetDataImpl from the application context, while
                            // the other routes pass the activity context.
                            return GetDataImpl.getInstance(getApplicationContext()).wxH5MouthCardPay("wx", money, AppService.getUserInfo().getUser_login(), ChargeUtil.getOutTradeNo(),
                                    SaveUserInfoManager.getInstance(context).get("imei"), APPUtil.getAgentId(context), productName, vipGrade);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(ResultCode result) {
                        super.onPostExecute(result);
                        dismissLoadingDialog();
                        if (result == null || !"1".equals(result.code)) {
                            String msg = result == null || result.msg == null ? "微信本地服务器错误！" : result.msg;
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            // On code "1", result.data is loaded in JZWebPayActivity with a
                            // pay_type of "wx_h5".
                            Intent intent = new Intent(context, JZWebPayActivity.class);
                            intent.putExtra("url", result.data);
                            intent.putExtra("title", "支付" + money + "元");
                            intent.putExtra("pay_type", "wx_h5");
                            startActivity(intent);
                        }
                    }
                }.execute();
                break;

        }
    }

    @Override
    protected void initView() {

        tv1.setText(APPUtil.getAppName(context) + "月卡");
        tv_bottom.setText("-月卡属于虚拟产品，最终解释权归" + APPUtil.getAppName(context) + "所有-");

        if (TextUtils.isEmpty(AppService.getUserInfo().getMothcard())){
            tvTime.setText("未开通月卡");

        }else if ("0".equals(AppService.getUserInfo().getMothcard())){
            tvTime.setText("未开通月卡");
        }else if ("1".equals(AppService.getUserInfo().getMothcard())) {
            tvTime.setText("剩余天数:" + AppService.getUserInfo().getMonthcard_expiry_time());
        }
        if (!TextUtils.isEmpty(AppService.getUserInfo().getMonthcard_surplus_number())){
            shengyuTv.setText("本期剩余："+AppService.getUserInfo().getMonthcard_surplus_number());
        }

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mouth_card;
    }

    /**
     * Counts resumes. The first onResume does not refetch, and every later one calls getUserInfo,
     * for example after returning from a payment page.
     */
    private int refreshCount = 0;
    @Override
    protected void onResume() {
        super.onResume();
        if (refreshCount > 0) {
            getUserInfo();
        }
        refreshCount++;
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is then posted to mHandler under SDK_PAY_FLAG.
     */
    private void payTask(final String result) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MouthCardActivity.this);
                Map<String, String> map = alipay.payV2(result, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = map;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * This Handler is created in a field initializer with no Looper argument. It binds to the
     * thread constructing the activity, so handleMessage runs where Toasts can be shown.
     */
    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG){
                Map resultMap = (Map) msg.obj;
                String memo= (String) resultMap.get("result");
                String resultStatus = (String) resultMap.get("resultStatus");
                // Any resultStatus other than the one in the existing note, including a missing
                // one, is reported as a failure.
                if (TextUtils.equals(resultStatus, "9000")) {//9000：支付成功
                    Toast.makeText(MouthCardActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MouthCardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Fetches the user by the stored uid and replaces the record in AppService before redrawing
     * the card-status text. shengyuTv is left as it was.
     */
    private void getUserInfo() {
        showLoadingDialog();
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getGetUserInfo(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(UserInfo result) {
                super.onPostExecute(result);
                dismissLoadingDialog();
                AppService.setUserInfo(result);
                if (TextUtils.isEmpty(AppService.getUserInfo().getMothcard())){
                    tvTime.setText("未开通月卡");

                }else if ("0".equals(AppService.getUserInfo().getMothcard())){
                    tvTime.setText("未开通月卡");
                }else if ("1".equals(AppService.getUserInfo().getMothcard())) {
                    tvTime.setText("剩余天数:" + AppService.getUserInfo().getMonthcard_expiry_time());
                }

            }
        }.execute();
    }
}
