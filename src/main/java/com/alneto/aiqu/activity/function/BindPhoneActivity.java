/*
 * Binds a phone number to the logged-in account. The user enters a phone number, requests a
 * verification code, then submits the phone number, the code and a password. Both buttons share
 * one ClickListener, which runs its checks in order and shows a toast for the first one that
 * fails, so only input that passes every check reaches getCode or doBind. getCode uses a NetWork
 * callback and starts a 60-second countdown on the code button when the server accepts the
 * request. doBind sends the binding request on an AsyncTask, using the uid kept in
 * SaveUserInfoManager, and closes the screen on success.
 */
package com.alneto.aiqu.activity.function;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.BindResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.YzmResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.CountDownTimerUtils;

import java.util.regex.Pattern;

import okhttp3.Request;

public class BindPhoneActivity extends BaseActivity{
	private EditText et_username,et_yzm;
	private EditText etPwd;
	private Button btn_get_identifycode;

	/**
	 * Matches one character in the range U+4E00 to U+9FA5; because it is used with find(), a
	 * single such character anywhere in the password is enough to reject it.
	 */
	Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");// 汉字正则
	@Override
	protected int getLayoutView() {
		return R.layout.activity_bind;
	}

	@Override
	protected void initView() {
		initTitle(R.id.navigation_title, R.id.tv_back,"手机绑定");
		et_username =findViewById(R.id.et_username);
		et_yzm = findViewById(R.id.et_yzm);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		Button btnBind = (Button) findViewById(R.id.btn_bind);
		btn_get_identifycode =findViewById(R.id.btn_get_identifycode);
		btn_get_identifycode.setOnClickListener(new ClickListener());
		btnBind.setOnClickListener(new ClickListener());
	}

	/**
	 * One instance per button, but both dispatch on the clicked view's id, so each button's flow
	 * is kept apart only by the switch.
	 */
	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_get_identifycode:/*获取验证码*/
					String phone=et_username.getText().toString().trim();
					if (TextUtils.isEmpty(phone)){
						Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
						return;
					}else if (phone.length() != 11) {
						Toast.makeText(context, "手机号只能由11位数字组成", Toast.LENGTH_SHORT).show();
						return;
					}else {
						getCode(et_username.getText().toString());
					}
					break;
				case R.id.btn_bind:
					String username = et_username.getText().toString().trim();
					String password = et_yzm.getText().toString().trim();
					String pwd=etPwd.getText().toString().trim();
					if (TextUtils.isEmpty(username)) {
						Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
						return;
					}else if (TextUtils.isEmpty(password)) {
						Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
						return;
					} else if (username.length() != 11) {
						Toast.makeText(context, "手机号只能由11位数字组成", Toast.LENGTH_SHORT).show();
						return;
					}else if (password.length() != 6) {
						Toast.makeText(context, "验证码只能由6位数字组成", Toast.LENGTH_SHORT).show();
						return;
					}else if (TextUtils.isEmpty(pwd)){
						Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
						return;
					}else if(pwd.length() < 6 || pwd.length() > 12 || pat.matcher(pwd).find()) {
						Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
						return;
					}else {
						doBind(username, password,pwd);
					}
					break;
			}
		}
	}
	/**
	 * 绑定操作
	 */
	private void doBind(final String username, final String password,final String pwd) {

		new AsyncTask<Void, Void, BindResult>() {
			@Override
			protected BindResult doInBackground(Void... params) {
				// The uid is read inside doInBackground, so both the local lookup and the network
				// call stay off the main thread.
				SaveUserInfoManager userInfoManager = SaveUserInfoManager.getInstance(context);
				String user_login = userInfoManager.get("uid");
				return  GetDataImpl.getInstance(context).getBindingUrl(user_login, username,password,pwd);
			}
			@Override
			protected void onPostExecute(BindResult bindResult) {
				super.onPostExecute(bindResult);
				// Result field A equal to 1 counts as success; any other value shows field B, the
				// server's own message, as the toast text.
				if (1 == bindResult.getA()) {
					Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
					finish();
				} else{
					String message=bindResult.getB();
					Toast.makeText(context,message , Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}
	/**
	 * 获取验证码
	 * @param phone
	 */
	private void getCode(String phone) {
		NetWork.getInstance().requestYzmUrl(phone, "1", new OkHttpClientManager.ResultCallback<YzmResult>() {
			@Override
			public void onError(Request request, Exception e) {
			}
			@Override
			public void onResponse(YzmResult response) {
				// A null response gets a generic failure toast; transport errors go to onError,
				// which shows nothing.
				if (response == null) {
					Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT).show();
					return;
				}
				if (response.getA().equals("1")) {
					Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
					// Runs 60000 ms in 1000 ms ticks, so the countdown on the code button lasts 60
					// seconds and updates once a second.
					CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(context, btn_get_identifycode, 60000, 1000);
					mCountDownTimerUtils.start();
				} else {
					String message=response.getB();
					Toast.makeText(context, "失败："+message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
	}

	public void showKeyboard() {
		// The null check covers calls made before initView has assigned the field.
		if(et_username != null) {
			//设置可获得焦点
			et_username.setFocusable(true);
			// Focus must be granted and requested before showSoftInput, because the input method
			// only opens for a view that has focus.
			et_username.setFocusableInTouchMode(true);
			//请求获得焦点
			et_username.requestFocus();
			//调用系统输入法
			InputMethodManager inputManager = (InputMethodManager) et_username
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_username, 0);
		}
	}
}
