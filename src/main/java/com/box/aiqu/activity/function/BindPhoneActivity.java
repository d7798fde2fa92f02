/*
 * Binds a phone number to the logged-in account. Both buttons share one ClickListener, which tells
 * them apart by view id. The code button checks the phone field and calls NetWork.requestYzmUrl;
 * on success it starts a CountDownTimerUtils on that same button. The bind button checks the
 * phone, code and password fields, then doBind reads the stored "uid" and calls getBindingUrl on a
 * background thread. The activity closes only when the result's A value is 1.
 */
package com.box.aiqu.activity.function;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.BindResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.YzmResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.CountDownTimerUtils;

import java.util.regex.Pattern;

import okhttp3.Request;

public class BindPhoneActivity extends BaseActivity {

    private EditText et_username, et_yzm, etPwd;

    private Button btn_get_identifycode;
    /**
     * Matches one character in the range U+4E00 to U+9FA5; find() rejects a password if any such
     * character appears anywhere, e.g. "abc中123".
     */
    Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title,R.id.tv_back,"手机绑定");
        et_username = (EditText) findViewById(R.id.et_username);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        etPwd = (EditText) findViewById(R.id.et_pwd);

        Button btn_bind = (Button) findViewById(R.id.btn_bind);
        btn_get_identifycode = (Button) findViewById(R.id.btn_get_identifycode);

        // Both buttons get a listener of the same class, and onClick branches on v.getId(), so a
        // new button needs its own case there.
        btn_get_identifycode.setOnClickListener(new ClickListener());
        btn_bind.setOnClickListener(new ClickListener());

    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_bind://绑定
                    // Each field is trimmed first, so input that is only spaces counts as empty.
                    String username = et_username.getText().toString().trim();
                    String yzm = et_yzm.getText().toString().trim();
                    String pwd = etPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(username)) {
                        Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(yzm)) {
                        Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the length is tested, so any 11-character value passes this check.
                    if (!(username.length() == 11)) {
                        Toast.makeText(context, "手机号只能由11位数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!(yzm.length() == 6)) {
                        Toast.makeText(context, "验证码只能由6位数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The bounds are inclusive: a 5-character password is rejected and a
                    // 12-character one is accepted.
                    if (pwd.length() < 6 || pwd.length() > 12 || pat.matcher(pwd).find()) {
                        Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doBind(username, yzm, pwd);
                    break;
                case R.id.btn_get_identifycode://获取验证码
                    // The code path checks only the phone field; the code and password fields may
                    // still be empty here.
                    String phone = et_username.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (phone.length() != 11) {
                        Toast.makeText(context, "手机号只能由11位数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getCode(phone);
                    break;
            }
        }
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    private void doBind(final String phone, final String yzm, final String pwd) {
        new AsyncTask<Void, Void, BindResult>() {
            @Override
            protected BindResult doInBackground(Void... params) {
                // The uid is read inside doInBackground, so the stored user lookup and the bind
                // request both run off the main thread.
                String userId = SaveUserInfoManager.getInstance(context).get("uid");
                return GetDataImpl.getInstance(context).getBindingUrl(userId, phone, yzm, pwd);
            }

            @Override
            protected void onPostExecute(BindResult result) {
                super.onPostExecute(result);
                // An A value of 1 means success and closes the screen; any other value shows the
                // server text from B, and the user can retry.
                if (result.getA() == 1) {
                    Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    String message = result.getB();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 获取验证码
     */
    private void getCode(final String phone) {
        NetWork.getInstance().requestYzmUrl(phone,"1", new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(YzmResult response) {
                // onError above is empty, so the user sees a toast only when a response arrives,
                // either null or parsed.
                if (response == null) {
                    Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.getA().equals("1")) {
                    Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
                    // The countdown is started only after a successful send: 60 * 1000 = 60000 ms
                    // total, ticking every 1000 ms, on the same button that sent the request.
                    new CountDownTimerUtils(context, btn_get_identifycode, 60 * 1000, 1000).start();
                } else {
                    String message = response.getB();
                    Toast.makeText(context, "失败：" + message, Toast.LENGTH_SHORT).show();

                }

            }
        });


    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // The check skips the work if this runs before initView has found the field; focus is
        // requested before showSoftInput so the keyboard targets this field.
        if (et_username != null) {
            //设置可获得焦点
            et_username.setFocusable(true);
            et_username.setFocusableInTouchMode(true);

            //请求获得焦点
            et_username.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) et_username.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_username, 0);
        }
    }


}
