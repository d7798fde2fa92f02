/*
 * Opens WeChat either to authorize a login or to pay, depending on the "WeChatType" extra, and
 * closes itself when the user comes back. onCreate copies the intent extras into a WeChatPayBean,
 * shows a progress dialog and calls register2WeChat, which registers the app id and sends a
 * SendAuth or PayReq request. onResume counts resumes in FLAG and finishes on the second one. Two
 * runnables fetch the URLs in codeRequest and userRequest and pass the response text to handlerWX
 * and handlerWeChatUserInfo as Message bundles.
 */
package com.alneto.aiqu.activity.function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alneto.aiqu.MyApplication;
import com.alneto.aiqu.domain.WeChatPayBean;
import com.alneto.aiqu.network.NetworkManage;

import java.net.URLEncoder;

/**
 * 微信支付
 */
public class WeChatPayActivity extends Activity{
	
	private static final String TAG = "WeChatPayActivity";
	private Context mContext = WeChatPayActivity.this;
	private IWXAPI WXapi;
	private ProgressDialog dialog;
	
	/**
	 * Static, so these strings are shared by every instance; codeRequest is fetched by
	 * WXGetAccessToken and userRequest by getUserWeChatData.
	 */
	private static String get_access_token = "";
	private static String codeRequest;
	private static String userRequest;
	private Handler handlerWX;
	private Handler handlerWeChatUserInfo;
	private Thread thread;
	
	private Thread threadUserInfo = null;
	private Intent intentfromApp;
	private String weChatType = "";
	private WeChatPayBean weChatPayBean =null;
	private int FLAG = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intentfromApp = this.getIntent();
		getWeChatConfig();
	}

	
	/**
	 * Each payment field comes from the extra of the same name; a missing extra arrives as null
	 * and is passed unchanged into the PayReq.
	 */
	private void getWeChatConfig() {
		if(intentfromApp == null) return;
		
		weChatType = intentfromApp.getStringExtra("WeChatType");
		weChatPayBean = new WeChatPayBean();
		weChatPayBean.setAppid(intentfromApp.getStringExtra("appid"));
		weChatPayBean.setPartnerid(intentfromApp.getStringExtra("partnerid"));
		weChatPayBean.setPrepayid(intentfromApp.getStringExtra("prepayid"));
		weChatPayBean.setNoncestr(intentfromApp.getStringExtra("noncestr"));
		weChatPayBean.setTimestamp(intentfromApp.getStringExtra("timestamp"));
		weChatPayBean.setPackages(intentfromApp.getStringExtra("packages"));
		weChatPayBean.setSign(intentfromApp.getStringExtra("sign"));
		onWeChat();
	}
	/**
	 * 拉取微信支付
	 */
	private void onWeChat() {
		// Exceptions from the dialog or the SDK are swallowed here without any message to the
		// user.
		try {
			showProgress("请稍等");
			register2WeChat();
		} catch (Exception e) {
		}
	}
	
	
	protected void showProgress(String title) {
		dialog = ProgressDialog.show(this, "提示", title);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
	}

	private void register2WeChat() {
		if (WXapi == null)
			WXapi = WXAPIFactory.createWXAPI(mContext, MyApplication.getWxAppid(), true);
		// Without the WeChat app nothing is sent, so only the dialog is closed and the activity
		// stays open until the user backs out.
		if (!WXapi.isWXAppInstalled()) {
			Toast.makeText(mContext, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
			dismissProgress();
			return;
		}

		WXapi.registerApp(MyApplication.getWxAppid());
		
		if(weChatType !=null && "WeChatLogin".equals(weChatType)){
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			WXapi.sendReq(req);
		}
		
		if(weChatType !=null && "WeChatPay".equals(weChatType)){
			if(weChatPayBean != null){
				PayReq req = new PayReq();
				req.appId = weChatPayBean.getAppid();
				req.partnerId = weChatPayBean.getPartnerid();
				req.prepayId  = weChatPayBean.getPrepayid();
				req.nonceStr = weChatPayBean.getNoncestr();
				req.timeStamp = weChatPayBean.getTimestamp();
				req.packageValue = weChatPayBean.getPackages();
				req.sign = weChatPayBean.getSign();
				req.extData = "app data";
				// sendReq returns false when the SDK does not accept the request; the user then
				// sees a toast and the activity closes.
				if (!WXapi.sendReq(req)) {
					Toast.makeText(mContext, "签名失败!", Toast.LENGTH_SHORT).show();finish();
				}
			}else{
				dismissProgress();finish();
			}			
		}
		
		
		// Reached on every path except the not-installed one, so the dialog closes right after
		// handing off to WeChat.
		dismissProgress();
	}
	

	protected void dismissProgress() {
		if (null != dialog && dialog.isShowing())
			dialog.dismiss();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Example: after onCreate, onResume sees 0 and sets 1; WeChat comes to the front; on
		// return onResume sees 1 and finishes. If no request was sent, that second resume may
		// never come.
		if(FLAG == 1)	finish();
		FLAG ++;
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		
	}


	/**
	 * Returns the UTF-8 form-encoded text, e.g. "a b&c" becomes "a+b%26c"; if encoding throws, the
	 * input is returned unchanged.
	 */
	public static String urlEnodeUTF8(String str) {
		String result = str;
		try {
			result = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public Runnable downloadRun = new Runnable() {
		
		@Override
		public void run() {
			WXGetAccessToken();
		}
	};
	
	/**
	 * The blocking GET runs on whatever thread executes downloadRun; the response text reaches
	 * handlerWX in a Message bundle under "token". Any exception is only printed.
	 */
	private void WXGetAccessToken()
	{
		try {
			String result = NetworkManage.getInstance().doGetHttpResponse(codeRequest);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("token", result);
			msg.setData(data);
			handlerWX.sendMessage(msg);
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
	
	
	private void getUserWeChatData(){
		try {
			String result = NetworkManage.getInstance().doGetHttpResponse(userRequest);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("user", result);
			msg.setData(data);
			handlerWeChatUserInfo.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 	
	   @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        // The dialog is closed before finishing so it does not outlive the activity.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {  
	        	if(dialog!=null){
	        		dismissProgress();
	        	}
	        	finish();
	  	      	return false;

	        }  
	        return super.onKeyDown(keyCode, event);  
	    }  

	
	
	
}
