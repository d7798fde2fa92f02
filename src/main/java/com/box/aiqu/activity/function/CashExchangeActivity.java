/*
 * Screen that submits an exchange of an entered amount and shows a derived ptb value while the
 * user types. initView sets the title, a link to the withdraw-record screen and a text watcher.
 * onResume refetches the user's cash and ptb every time the screen comes to the foreground, and
 * copies them into AppService's shared user info. Clicks on the charge and exchange buttons arrive
 * in onViewClicked. There, exchange checks both inputs, sends the request on a background
 * AsyncTask, and closes the screen on success.
 */
package com.box.aiqu.activity.function;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;

public class CashExchangeActivity extends BaseActivity {
	@BindView(R.id.rl_pwd)
	RelativeLayout pwdRl;
	@BindView(R.id.left_tv)
	TextView leftTv;
	@BindView(R.id.right_tv)
	TextView rightTv;
	@BindView(R.id.tv_rate)
	TextView rateTv;
	@BindView(R.id.et_money)
	EditText moneyEt;
	@BindView(R.id.et_pwd)
	EditText pwdEt;
	@BindView(R.id.tv_ptb)
	TextView ptbTvMid;
	@BindView(R.id.btn_exchange)
	Button exchangeBtn;
	@BindView(R.id.tv_ptb_content)
	TextView ptbTv;
	@BindView(R.id.tv_cash_content)
	TextView cashTv;
	@BindView(R.id.text_manger)
	TextView withdrawRecordTv;

	/**
	 * Wired through the view binding; both buttons arrive here and are told apart by id.
	 */
	@OnClick({R.id.btn_charge, R.id.btn_exchange})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_charge:
				Util.skip((Activity) context, BuyCashActivity.class);
				break;
			case R.id.btn_exchange:
				// Both checks return early with a toast, so no request is sent while either field
				// is empty.
				if (TextUtils.isEmpty(moneyEt.getText().toString())){
					Toast.makeText(context,"请输入您要兑换的平台币数量",Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(pwdEt.getText().toString())){
					Toast.makeText(context,"请输入密码",Toast.LENGTH_SHORT).show();
					return;
				}
				new AsyncTask<Void, Void, ABCResult>() {
					@Override
					protected ABCResult doInBackground(Void... params) {
						// The request sends the derived text from ptbTvMid instead of recomputing
						// it, along with the raw amount, the password and the stored uid.
						return GetDataImpl.getInstance(CashExchangeActivity.this).cashExchangePtb(ptbTvMid.getText().toString(),
								moneyEt.getText().toString(),
								pwdEt.getText().toString(),
								SaveUserInfoManager.getInstance(context).get("uid")
						);
					}

					@Override
					protected void onPostExecute(ABCResult result) {
						super.onPostExecute(result);
							// A null result ends here without a message, and the screen stays
							// open.
							if (result == null) {
								return;
							}
							// Status "1" counts as success. Any other status shows the server's
							// message from getB and keeps the screen open for another try.
							if ("1".equals(result.getA())) {
								Toast.makeText(context,"兑换成功",Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
							}

					}
				}.execute();
				break;
		}
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_cash_exchange;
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
		initTitle(R.id.navigation_title, R.id.tv_back, "余额兑换");
		withdrawRecordTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.skip((Activity) context, WithdrawRecordActivity.class);
			}
		});

		moneyEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the field resets the derived value to "0" instead of parsing an empty
				// string.
				if (s.toString().isEmpty()) {
					ptbTvMid.setText("0");
				} else {
					// The derived value is the amount times 0.1, turned into text by
					// concatenation: typing 50 shows "5.0".
					ptbTvMid.setText(Double.valueOf(s.toString()) * 0.1 + "");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the balances are fetched again after returning from the charge
		// or record screens.
		new AsyncTask<Void, Void, UserInfo>() {
			@Override
			protected UserInfo doInBackground(Void... params) {
				return GetDataImpl.getInstance(CashExchangeActivity.this).getGetUserInfo(
					SaveUserInfoManager.getInstance(context).get("uid"));
			}

			@Override
			protected void onPostExecute(UserInfo result) {
				super.onPostExecute(result);
				// Updates the shared user info in AppService as well as the two labels, so other
				// code reading it sees the new balances.
				AppService.getUserInfo().setCash(result.getCash());
				AppService.getUserInfo().setPtb(result.getPtb());
				ptbTv.setText(result.getPtb());
				cashTv.setText(result.getCash());
			}
		}.execute();
	}
}
