/*
 * Unbinds the user's phone number in two steps: a tap on send asks the server for a verification
 * code tied to the stored uid, then a tap on confirm sends the typed code with the uid and imei
 * and closes the screen. The number shown on screen comes from an event-bus event with code 330.
 */
package com.box.aiqu.activity.function;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.CancelBind;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.YzmResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;

import okhttp3.Request;

/**
 * Describe:解绑手机界面
 *
 */
public class UnbindPhoneActivity extends BaseActivity {
	/**
	 * Filled only by onEventComming; initView copies it into the TextView just once, so a number
	 * that arrives after initView updates this field but not the screen.
	 */
	private String phoneNumber;

	@Override
	protected int getLayoutView() {

		return R.layout.activity_unbind_phone;
	}

	@Override
	protected boolean isBindEventBusHere() {

		return true;
	}

	@Override
	protected void initView() {
		initTitle(R.id.navigation_title, R.id.tv_back, "手机解绑");
		TextView tel_text = (TextView) findViewById(R.id.dialog_phonenumber);
		if (!TextUtils.isEmpty(phoneNumber)) {
			tel_text.setText(phoneNumber);
		}
		final EditText etyzm = (EditText) findViewById(R.id.dialog_yzm);
		final TextView tv_send = (TextView) findViewById(R.id.dialog_send_yzm);
		tv_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The uid is read from the locally saved user info; "7" is passed as the request
				// type.
				NetWork.getInstance().requestYzmbindUrl(SaveUserInfoManager.getInstance(context).get("uid")
						, "7", new OkHttpClientManager.ResultCallback<YzmResult>() {
							@Override
							public void onError(Request request, Exception e) {

							}

							@Override
							public void onResponse(YzmResult response) {
								if (response != null) {
									// A value of "1" in getA counts as success; the send button
									// then stays unclickable for the rest of this screen's life.
									if (response.getA().equals("1")) {
										Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
										tv_send.setClickable(false);
									} else {
										// On failure the server's message from getB is appended to
										// the toast.
										String b = response.getB();
										Toast.makeText(context, "失败：" + b, Toast.LENGTH_SHORT).show();
									}
								}
							}
						});
			}
		});
		findViewById(R.id.dialog_determine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The unbind request runs in doInBackground and its result is handled back in
				// onPostExecute.
				new AsyncTask<Void, Void, CancelBind>() {
					@SuppressLint("WrongThread")
					@Override
					protected CancelBind doInBackground(Void... params) {
						return GetDataImpl.getInstance(context).getcancelBindingUrl(etyzm.getText().toString().trim()
								, SaveUserInfoManager.getInstance(context).get("uid")
								, SaveUserInfoManager.getInstance(context).get("imei"));
					}

					@Override
					protected void onPostExecute(CancelBind cancelBind) {
						super.onPostExecute(cancelBind);
						// Whatever the outcome, the server's getB message is shown and the screen
						// closes, so a wrong code means opening the screen again.
						Toast.makeText(context, cancelBind.getB(), Toast.LENGTH_SHORT).show();
						finish();
					}
				}.execute();
			}
		});
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
		// Events with any other code are ignored.
		if (eventCenter.getEventCode() == 330) {
			phoneNumber = (String) eventCenter.getData();
		}
	}
}
