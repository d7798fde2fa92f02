/*
 * Lets a user reset a password using a verification code sent for their account. One button checks
 * the account and requests the code through a NetWork callback, starting a 60-second countdown on
 * that button when the request succeeds. The other button validates all fields in order and then
 * submits the reset on an AsyncTask through GetDataImpl. A progress dialog is shown while the
 * reset runs, and the activity finishes when it succeeds. Both actions read the EditTexts into
 * shared fields at click time.
 */
package com.box.aiqu.activity.function;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.YzmResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.CountDownTimerUtils;
import com.box.aiqu.util.RegisterDialogUtil;

import java.util.regex.Pattern;

import okhttp3.Request;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private EditText et_username, et_password, et_yzm, et_pwd2;
    private Button btn_register, btn_get_identifycode;
    private String username, password, yzm, password2;
    /**
     * Matches any single character in the CJK unified ideograph range; find() rejects input that
     * contains at least one such character.
     */
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");

    @Override
    protected int getLayoutView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onEventComming(EventCenter ev) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.navigation_title);
        tv_title.setText("忘记密码");
        iv_back = (ImageView) findViewById(R.id.tv_back);
        // The activity handles all clicks itself, in onClick, by view id.
        iv_back.setOnClickListener(this);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_pwd);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        et_pwd2.setOnClickListener(this);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_get_identifycode = (Button) findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_get_identifycode://获取验证码
                // The text is read at click time, so the latest input is what gets checked.
                username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //获取验证码
                    NetWork.getInstance().requestYzmUrl(username, "5", new OkHttpClientManager.ResultCallback<YzmResult>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(YzmResult response) {
                            if (response.getA().equals("1")) {
                                // The countdown starts only after the server confirms, so a failed
                                // request leaves the button usable; it runs 60000 ms and ticks
                                // every 1000 ms.
                                new CountDownTimerUtils(context, btn_get_identifycode, 60000L, 1000L).start();
                                Toast.makeText(context, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                }

                break;
            case R.id.btn_register:
                //重置密码
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                password2 = et_pwd2.getText().toString();
                yzm = et_yzm.getText().toString();
                // Checks run top to bottom and stop at the first failure with a toast: each field
                // must be non-empty, then account and password formats are checked, then the two
                // passwords must match, then the code must be exactly 6 characters.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入绑定的手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(password2)) {
                    Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(yzm)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                } else if (password.length() < 6 || password.length() > 12 || pat.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                } else if (password2.length() < 6 || password2.length() > 12 || pat.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!password.equals(password2)) {
                    Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                } else if (yzm.length() != 6) {
                    Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the background task starts and is dismissed in
                // onPostExecute.
                RegisterDialogUtil.showDialog(context, "重置密码中，请稍后...");//显示动画
                new AsyncTask<Void, Void, YzmResult>() {
                    @Override
                    protected void onPostExecute(YzmResult result) {
                        super.onPostExecute(result);
                        // Dismissal is wrapped in a try block so an exception there still lets the
                        // result be handled.
                        try {
                            RegisterDialogUtil.dismissDialog();//停止转圈
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null result returns after the dialog is closed and shows no message.
                        if (result == null) {
                            return;
                        }
                        if (result.getA().equals("1")) {
                            Toast.makeText(context, "密码重置成功", Toast.LENGTH_SHORT).show();
                            // On success the screen closes and returns to the previous one.
                            finish();
                        } else {
                            Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        // Runs off the main thread, using the fields filled at click time plus the
                        // agent id from APPUtil.
                        return GetDataImpl.getInstance(context).requestForgetPwdUrl(username, yzm, password, password2, APPUtil.getAgentId(context));
                    }
                }.execute();

                break;
        }
    }
}
