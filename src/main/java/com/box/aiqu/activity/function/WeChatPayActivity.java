/*
 * Launches WeChat from this otherwise blank screen, to log in or to pay, using parameters passed
 * in the launching intent. onCreate copies the intent extras into a WeChatPayBean, shows a
 * progress dialog, registers with the WeChat SDK and sends either an auth request or a PayReq,
 * depending on "WeChatType". onResume counts resumes and closes the activity when the user returns
 * from WeChat. Two runnables do blocking GETs on codeRequest and userRequest. They post the
 * response bodies to handlerWX and handlerWeChatUserInfo, so those fields and URLs must be set
 * before the runnables run.
 */
package com.box.aiqu.activity.function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.box.aiqu.MyApplication;
import com.box.aiqu.domain.WeChatPayBean;
import com.box.aiqu.network.NetworkManage;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

public class WeChatPayActivity extends Activity {

    /**
     * Created lazily on the first register2WeChat call and reused after that.
     */
    private IWXAPI WXapi;

    private Context mContext = this;

    private ProgressDialog dialog;

    /**
     * Static URLs, shared by every instance, that the background runnables fetch.
     */
    private static String codeRequest;
    private static String userRequest;
    private static String get_access_token = "";

    private Handler handlerWX,handlerWeChatUserInfo;
    private Thread thread;
    private static final String TAG = "WeChatPayActivity";
    private Intent intentFromApp;

    private Thread threadUserInfo = null;

    private String weChatType = "";
    private WeChatPayBean weChatPayBean = null;
    /**
     * Counts onResume calls: 0 at launch, 1 once WeChat has been opened and the user comes back.
     */
    private int flag=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentFromApp = getIntent();
        getWeChatConfig();
    }

    /**
     * Any missing extra becomes null in the bean. A PayReq built from it then carries that null.
     */
    private void getWeChatConfig(){
        if (intentFromApp != null) {
            weChatType = intentFromApp.getStringExtra("WeChatType");
            weChatPayBean = new WeChatPayBean();
            weChatPayBean.setAppid(intentFromApp.getStringExtra("appid"));
            weChatPayBean.setPartnerid(intentFromApp.getStringExtra("partnerid"));
            weChatPayBean.setPrepayid(intentFromApp.getStringExtra("prepayid"));
            weChatPayBean.setNoncestr(intentFromApp.getStringExtra("noncestr"));
            weChatPayBean.setTimestamp(intentFromApp.getStringExtra("timestamp"));
            weChatPayBean.setPackages(intentFromApp.getStringExtra("packages"));
            weChatPayBean.setSign(intentFromApp.getStringExtra("sign"));
            onWeChat();
        }
    }

    /**
     * 调取微信
     */
    private void onWeChat() {
        // Any exception from the dialog or the SDK calls is swallowed here.
        try {
            showProgress("请稍等");
            register2WeChat();
        } catch (Exception e) {
        }

    }

    /**
     * 显示进度条。
     */
    protected void showProgress(String title) {
        dialog = ProgressDialog.show(this, "提示", title);
        /* 是否能够被取消 */
        dialog.setCanceledOnTouchOutside(false);
        // Only the back key can cancel the dialog; touching outside it does nothing.
        dialog.setCancelable(true);
    }

    /**
     * 注册到微信并发起登录或支付请求
     */
    private void register2WeChat() {
        if (WXapi == null) {
            WXapi = WXAPIFactory.createWXAPI(mContext, MyApplication.getWxAppid(), true);
        }
        // Without WeChat installed, only the dialog is dismissed; the blank activity stays open
        // until back is pressed.
        if (!WXapi.isWXAppInstalled()) {
            Toast.makeText(mContext, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
            dismissProgress();
            return;
        }
        WXapi.registerApp(MyApplication.getWxAppid());
        // The two type checks compare against different strings, so at most one request is sent.
        // Any other value sends nothing and just dismisses the dialog.
        if (weChatType != null && "WeChatLogin".equals(weChatType)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            WXapi.sendReq(req);
        }
        if (weChatType != null && "WeChatPay".equals(weChatType)) {
            if (weChatPayBean != null) {
                PayReq req = new PayReq();
                req.appId = weChatPayBean.getAppid();
                req.partnerId = weChatPayBean.getPartnerid();
                req.prepayId = weChatPayBean.getPrepayid();
                req.nonceStr = weChatPayBean.getNoncestr();
                req.timeStamp = weChatPayBean.getTimestamp();
                req.packageValue = weChatPayBean.getPackages();
                req.sign = weChatPayBean.getSign();
                req.extData = "app data"; // optional

                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                if (!WXapi.sendReq(req)) {
                    Toast.makeText(mContext, "签名失败!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else{
                dismissProgress();
                finish();
            }
        }
        // Runs on every path except the not-installed early return, so the dialog goes away as
        // soon as the request is handed to WeChat.
        dismissProgress();
    }

    /**
     * 取消显示进度条。
     */
    protected void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: at launch flag is 0, so the activity stays open and flag becomes 1. WeChat then
        // opens; on return flag is 1 and the activity finishes.
        if(flag == 1){
            finish();
        }
        flag++;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Percent-encodes as UTF-8, so "a b" becomes "a+b". If encoding throws (for example on null),
     * the input is returned unchanged.
     */
    public static String urlEnodeUTF8(String str){
        String result = str;
        try {
            result = URLEncoder.encode(str,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Blocking call meant for a worker thread via downloadRun. The body goes to handlerWX under
     * the key "token"; on an exception no message is sent at all.
     */
    private void WXGetAccessToken(){
        try {
            String responseStr = NetworkManage.getInstance().doGetHttpResponse(codeRequest);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("token", responseStr);
            msg.setData(data);
            handlerWX.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            WXGetAccessToken();
        }
    };

    /**
     * Same pattern as WXGetAccessToken, but fetching userRequest and posting under the key "user"
     * to handlerWeChatUserInfo.
     */
    private void getUserWeChatData(){
        try {
            String responseStr = NetworkManage.getInstance().doGetHttpResponse(userRequest);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("user", responseStr);
            msg.setData(data);
            handlerWeChatUserInfo.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Runnable downloadWeChatUserInfo = new Runnable() {
        @Override
        public void run() {
            getUserWeChatData();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and the activity together, so the user never lands on the blank
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null) {
                dismissProgress();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
