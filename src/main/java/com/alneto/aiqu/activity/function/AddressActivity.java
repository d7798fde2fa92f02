/*
 * Collects a name, phone number and address and sends them with the stored "uid" and the "lid"
 * extra from the launching intent. Input checks run on the UI thread, the upload runs in an
 * AsyncTask, and the screen closes only when the server's result code is "1".
 */
package com.alneto.aiqu.activity.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.util.Util;

public class AddressActivity extends Activity {

	private Context context;
	private Button address_btn_sure;
	private ImageView address_iv;
	private String name;
	private String tel;
	private String address;
	private String lid;
	private EditText editText;
	private EditText address_et_phonenumber;
	private EditText address_et_adress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_address);
		context = this;
		Intent intent = getIntent();
		// lid is read once here and passed unchanged to putAddressUrl on every submit.
		lid = intent.getStringExtra("lid");
		
		editText = (EditText) findViewById(R.id.address_et_name);
		address_et_phonenumber = (EditText) findViewById(R.id.address_et_phonenumber);
		address_et_adress = (EditText) findViewById(R.id.address_et_adress);
		address_iv = (ImageView) findViewById(R.id.address_iv);
		address_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		address_btn_sure = (Button) findViewById(R.id.address_btn_sure);
		address_btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The inputs are copied into fields so the anonymous AsyncTask can reach them when
				// it runs in the background.
				name = editText.getText().toString();
				tel = address_et_phonenumber.getText().toString();
				address = address_et_adress.getText().toString();
				// The checks run in order: any empty field first, then digits only, then exactly
				// 11 characters. For example, "1381234567" has ten digits, so it passes the digit
				// check and fails the length check.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(address)) {
					Util.toast(context, "填写的信息不能为空！");
				} else {
					if (tel.matches("[0-9]+")) {
						if (tel.length() == 11) {
							new AsyncTask<Void, Void, ABCResult>() {

								@Override
								protected ABCResult doInBackground(Void... params) {
									// The request runs off the main thread. onPostExecute always
									// shows the result's getB text, and only a getA value of "1"
									// finishes the activity.
									return GetDataImpl.getInstance(context).putAddressUrl(
											SaveUserInfoManager.getInstance(context).get("uid"), lid, name, tel,
											address);
								}

								@Override
								protected void onPostExecute(ABCResult result) {
									super.onPostExecute(result);
									Util.toast(context, result.getB());
									if (result.getA().equals("1")) {
										finish();
									}

								}

							}.execute();
						} else {
							Util.toast(context, "手机号只能为11位！");
						}
					} else {
						Util.toast(context, "手机号只能为数字！");
					}
				}

			}
		});
	}
}
