/*
 * Collects a name, phone number and address for the item identified by the "lid" intent extra and
 * sends them to the server. onCreate wires the close icon to finish and the confirm button to a
 * handler. That handler checks all three fields locally, then runs an AsyncTask whose background
 * step submits them with the stored "uid". Its UI-thread step shows the returned message and
 * closes the screen when getA() equals "1".
 */
package com.box.aiqu.activity.function;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.util.Util;

/**
 * 添加地址
 */

public class AddressActivity extends Activity {
    /**
     * Passed unchanged to the submit call; it is null if the starting intent carried no "lid"
     * extra.
     */
    private String lid;
    private EditText editText;
    private EditText address_et_phonenumber;
    private EditText address_et_adress;
    private Button address_btn_sure;
    /**
     * Filled on each confirm click and read later by the background task, so these fields hold the
     * most recently submitted values.
     */
    private String  name;
    private String tel;
    private String address;
    private Context context;
    private ImageView address_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address);
        context = AddressActivity.this;
        lid = getIntent().getStringExtra("lid");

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
        address_btn_sure = (Button) findViewById(R.id.address_btn_sure);//提交
        address_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = editText.getText().toString();
                tel = address_et_phonenumber.getText().toString();
                address = address_et_adress.getText().toString();
                // Any empty field stops the submit before the phone checks or the network call.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(address)){
                    Util.toast(context,"填写的信息不能为空！");
                    return;
                }
                // matches requires the whole string to be digits, so "138 0000" fails here, while
                // "1380000" passes and is then rejected by the 11-digit length check below.
                boolean res=tel.matches("[0-9]+");
                if (!res) {
                    Util.toast(context,"手机号只能为数字！");
                    return;
                }
                if (tel.length() != 11) {
                    Util.toast(context,"手机号只能为11位！");
                    return;
                }
                // The request runs off the UI thread, and onPostExecute runs back on it, where
                // toasts and finish are allowed.
                new AsyncTask<Void, Void, ABCResult>(){
                    @Override
                    protected ABCResult doInBackground(Void... params) {
                        return GetDataImpl.getInstance(context)
                                .putAddressUrl(SaveUserInfoManager.getInstance(context).get("uid"),lid,name,tel,address);
                    }

                    @Override
                    protected void onPostExecute(ABCResult abcResult) {
                        super.onPostExecute(abcResult);
                        Util.toast(context,abcResult.getB());
                        // For any other value the screen stays open with the user's input, so they
                        // can correct it and send again.
                        if (abcResult.getA().equals("1")){
                            finish();
                        }
                    }
                }.execute();
            }
        });

    }
}
