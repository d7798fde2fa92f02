/*
 * Resets a password in two steps: first it requests a verification code for the entered account,
 * then it submits the account, the code and the new password entered twice. Both steps check the
 * input on the device first. The account must be 6 to 12 characters and contain no character
 * matched by pat. The reset also needs non-empty fields, matching passwords and a six-character
 * code. The code request uses NetWork's callback and, on success, starts a 60-second countdown on
 * the button. The reset runs in an AsyncTask through GetDataImpl, behind a progress dialog, and
 * finishes the activity on success.
 */
package com.alneto.aiqu.activity.function;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.YzmResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.CountDownTimerUtils;
import com.alneto.aiqu.util.RegisterDialogUtil;

import java.util.regex.Pattern;

import okhttp3.Request;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private EditText et_username;
    private EditText et_password;
    private EditText et_pwd2;
    private Button btn_register;
    private Button btn_get_identifycode;
    private EditText et_yzm;
    /**
     * These fields are filled from the inputs on each click and later read by the background reset
     * task, so they hold the values from the click that started it.
     */
    private String username;
    private String password;
    private String yzm;
    private String password2;
    // 匹配中文字符的正则表达式
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.navigation_title);//标题
        tv_title.setText("忘记密码");
        iv_back = (ImageView) findViewById(R.id.tv_back);//返回按钮
        iv_back.setOnClickListener(this);
        et_username = (EditText) findViewById(R.id.et_username);//账号
        et_password = (EditText) findViewById(R.id.et_pwd);//密码
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        et_pwd2.setOnClickListener(this);
        btn_register = (Button) findViewById(R.id.btn_register);//重置密码按钮
        btn_register.setOnClickListener(this);
        btn_get_identifycode = (Button) findViewById(R.id.btn_get_identifycode);//获取验证码按钮
        btn_get_identifycode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_get_identifycode://点击后调用发送验证码接口，并开启计时
                // Only the account is needed to ask for a code; the other fields are checked at
                // reset.
                username = et_username.getText().toString();

                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (username.length() < 6 || username.length() > 12 //检查账号
                        || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                } else {
                    NetWork.getInstance().requestYzmUrl(username, "5", new OkHttpClientManager.ResultCallback<YzmResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(YzmResult response) {
                            // Only a response whose getA() is "1" starts the countdown, 60 000 ms
                            // in 1 000 ms ticks on the code button; otherwise getB() is shown.
                            if (response.getA().equals("1")) {
                                //获取并启动计时
                                new CountDownTimerUtils(context, btn_get_identifycode, 60000L, 1000L).start();
                                Toast.makeText(context, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                break;
            case R.id.btn_register://重置密码按钮
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                password2 = et_pwd2.getText().toString();
                yzm = et_yzm.getText().toString();

                // Checks run in order and return at the first failure, so each click shows at most
                // one toast: empty fields first, then formats, then the password match, then the
                // code length.
                if (TextUtils.isEmpty(username)) { //检测账号是否为空
                    Toast.makeText(context, "请输入绑定的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) { //检测新密码是否为空
                    Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password2)) { //检测确认密码是否为空
                    Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(yzm)) { //检测验证码是否为空
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //检测账号格式是否正确
                if (username.length() < 6 || username.length() > 12
                        || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                //检测密码格式是否正确
                if (password.length() < 6 || password.length() > 12
                        || pat.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                } //检测确认密码格式是否正确
                if (password2.length() < 6 || password2.length() > 12
                        || pat.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                //检测密码是否一致
                if (!password.equals(password2)) {
                    Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                //检测验证码格式是否正确
                if (yzm.length() != 6) {
                    Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shown before the task starts and dismissed in onPostExecute for every result,
                // including null.
                RegisterDialogUtil.showDialog(context, "重置密码中，请稍后...");
                //重置密码请求。
                AsyncTask<Void, Void, YzmResult> task =
                        new AsyncTask<Void, Void, YzmResult>() {
                            @Override
                            protected YzmResult doInBackground(Void... voids) {
                                // Runs off the main thread and sends both password fields plus the
                                // agent id from APPUtil.
                                return GetDataImpl.getInstance(context)
                                        .requestForgetPwdUrl(username, yzm, password, password2
                                                , APPUtil.getAgentId(context));
                            }

                            @Override
                            protected void onPostExecute(YzmResult result) {
                                super.onPostExecute(result);
                                // The dismissal is wrapped so that a failure there still lets the
                                // result be handled.
                                try {
                                    RegisterDialogUtil.dismissDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A null result leaves the screen open with no message.
                                if (result == null)
                                    return;
                                if (result.getA().equals("1")) {
                                    Toast.makeText(context, "密码重置成功", Toast.LENGTH_SHORT).show();
                                    // On success the screen closes so the user returns to the
                                    // previous one.
                                    finish();
                                } else {
                                    Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                task.execute();
                break;
        }
    }

}
