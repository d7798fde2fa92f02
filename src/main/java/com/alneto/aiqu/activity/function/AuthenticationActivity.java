/*
 * Serves two modes chosen by the "type" extra. Type 1 shows the real-name form, and any other
 * value, including the default 0, shows the nickname form. initData fetches the current
 * authentication status on every open, in both modes. If the user is already verified, it fills
 * and locks the name and ID fields and clears isCheck, so the confirm button does nothing.
 * Submitting the real-name form validates the ID number with IDCardValidate before sending it. A
 * successful nickname change posts a sticky event, updates the cached user info and closes the
 * screen.
 */
package com.alneto.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.CheckResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.ZBCDResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.IDCardValidate;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_confirm;
	private EditText et_name;
	private EditText et_number;
	/**
	 * isCheck starts true and becomes false only when initData finds an existing verification;
	 * while it is false, clicks on the confirm button are ignored.
	 */
	private boolean isCheck = true;
	private ImageView img_back;
	private EditText etNicheng;
	private LinearLayout llAuth;
	private RelativeLayout rlNicheng;
	private TextView tv_title;
	private Button btnNicheng;
	private int type = 0;

	/**
	 * startSelf is the launcher that sets "type"; an intent without that extra opens nickname
	 * mode.
	 */
	public static void startSelf(Context context, int type) {
		Intent intent = new Intent(context, AuthenticationActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_authentication;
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
		setToolBarColor(R.color.common_white);
		// getIntExtra falls back to 0 when the extra is absent, which selects the nickname layout.
		type = getIntent().getIntExtra("type", 0);
		llAuth = (LinearLayout) findViewById(R.id.ll_authentication);
		rlNicheng = (RelativeLayout) findViewById(R.id.authentication_rl_nicheng);
		img_back = (ImageView) findViewById(R.id.tv_back);
		img_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.navigation_title);
		if (type == 1) {
			rlNicheng.setVisibility(View.GONE);
			llAuth.setVisibility(View.VISIBLE);
			tv_title.setText("实名认证");
		} else {
			rlNicheng.setVisibility(View.VISIBLE);
			llAuth.setVisibility(View.GONE);
			tv_title.setText("修改昵称");
		}
		et_name = (EditText) findViewById(R.id.authentication_et_name);
		et_number = (EditText) findViewById(R.id.authentication_et_number);
		btn_confirm = (Button) findViewById(R.id.authentication_btn_confirm);
		btn_confirm.setOnClickListener(this);
		etNicheng = (EditText) findViewById(R.id.safe_et_nicheng);
		btnNicheng = (Button) findViewById(R.id.nicheng_btn_confirm);
		btnNicheng.setOnClickListener(this);
		initData();

	}

	private void initData() {
		// This lookup runs in both modes, even though its fields are only visible in type 1.
		new AsyncTask<Void, Void, CheckResult>() {

			@Override
			protected CheckResult doInBackground(Void... voids) {
				return GetDataImpl.getInstance(context).getAuthentication(
						SaveUserInfoManager.getInstance(context).get("uid"));
			}

			@Override
			protected void onPostExecute(CheckResult result) {
				super.onPostExecute(result);
				if (result.getA().equals("1")) {
					isCheck = false;
					et_name.setText(result.getC().getRealname());
					// A null key listener keeps the fetched text visible but stops typing into the
					// field.
					et_name.setKeyListener(null);
					et_number.setText(result.getC().getId_card());
					et_number.setKeyListener(null);
					btn_confirm.setEnabled(false);
				}
			}

		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.authentication_btn_confirm:
			if (isCheck) {
				// Both values are trimmed and declared final so the anonymous AsyncTask can
				// capture them.
				final String number = et_number.getText().toString().trim();
				final String name = et_name.getText().toString().trim();
				try {
					// An empty return means the number passed; any other string is shown as a
					// toast, and a ParseException is only printed.
					String errcode = IDCardValidate.IDCardValidate(number);
					if (!errcode.equals("")) {
						Toast.makeText(this, errcode + "", Toast.LENGTH_SHORT).show();
					} else if ("".equals(name)) {

					} else {
						new AsyncTask<Void, Void, CheckResult>() {
							@Override
							protected CheckResult doInBackground(Void... params) {
								return GetDataImpl.getInstance(context).setAuthentication(
										SaveUserInfoManager.getInstance(context).get("uid"), number, name);
							}

							@Override
							protected void onPostExecute(CheckResult result) {
								super.onPostExecute(result);
								// Both branches show getB, and only a "1" result locks the fields
								// and disables the button; isCheck is left unchanged.
								if (result.getA().equals("1")) {
									Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
									et_name.setKeyListener(null);
									et_number.setKeyListener(null);
									btn_confirm.setEnabled(false);
								} else {
									Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
								}
							}
						}.execute();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.nicheng_btn_confirm:
			final String name = etNicheng.getText().toString().trim();
			if (name.equals("")) {
				Toast.makeText(context, "昵称不能为空", Toast.LENGTH_SHORT).show();
			} else {
				new AsyncTask<Void, Void, ZBCDResult>() {
					@Override
					protected ZBCDResult doInBackground(Void... params) {
						return GetDataImpl.getInstance(context).getChangeNameUrl(
								SaveUserInfoManager.getInstance(context).get("uid"), name);
					}

					@Override
					protected void onPostExecute(ZBCDResult zbcdResult) {
						super.onPostExecute(zbcdResult);
						// Writing the literal first means a null getZ counts as failure instead of
						// throwing.
						if ("1".equals(zbcdResult.getZ())) {
							Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
							// The sticky event carries the new nickname, and the same value is
							// written into the cached AppService user info through setAvatar
							// before the screen closes.
							EventBus.getDefault().postSticky(new EventCenter<String>(310, name));
							AppService.getUserInfo().setAvatar(name);
							finish();
						} else {
							Toast.makeText(context, zbcdResult.getC(), Toast.LENGTH_SHORT).show();
						}
					}
				}.execute();
			}

			break;
		}
	}
}
