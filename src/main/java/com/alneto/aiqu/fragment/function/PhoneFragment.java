/*
 * Registers an account with a phone code and then logs in with the same credentials. initView
 * reads the Android ID, and the IMEI when READ_PHONE_STATE is granted, then routes the eye icon,
 * both buttons and the agreement text to onClick. The code button checks the username and requests
 * a code, and the register button checks all three inputs before sending them with the device
 * identifiers on a background AsyncTask. When getA() returns "1", doLogin runs and reuses the
 * username and password fields set by that click, so it depends on the register branch running
 * first; on success it stores the credentials and login state and finishes the screen.
 */
package com.alneto.aiqu.fragment.function;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.UerAgreementActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.db.UserLoginInfoDao;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.RealLoginResult;
import com.alneto.aiqu.domain.YzmResult;
import com.alneto.aiqu.fragment.BaseFragment;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.CountDownTimerUtils;
import com.alneto.aiqu.util.RegisterDialogUtil;

import java.util.regex.Pattern;

import me.weyye.hipermission.HiPermission;

import okhttp3.Request;

/** 手机注册
 */
public class PhoneFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_pwdishow;
    private Button btn_register;
    private Button btn_get_identifycode;
    private EditText et_username;
    private EditText et_password;
    private EditText et_yzm;
    private TextView tv_ageement;

    /**
     * Matches one character in the CJK Unified Ideographs range U+4E00 to U+9FA5. The checks below
     * call find(), so any such character anywhere in the input rejects it. Characters outside this
     * range pass the pattern and are limited only by the length check.
     */
    private Pattern pat = Pattern.compile("[\u4E00-\u9FA5]");
    /**
     * Starts false, so the first tap on the eye icon switches the password to visible.
     */
    private boolean is_pwdshow = false;

    /**
     * These three hold the values read by the last register click, and doLogin sends them later,
     * after the background request returns.
     */
    private String username;
    private String password;
    private String yzm;

    /**
     * Both default to "", so when READ_PHONE_STATE is not granted the register request sends an
     * empty IMEI.
     */
    private String IMEI="";
    private String ANDROIDID="";

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_phone;
    }

    @Override
    protected void initView() {

        //获取手机信息
        ANDROIDID = Settings.System.getString(context.getContentResolver(),
                Settings.System.ANDROID_ID);
        TelephonyManager tm = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The IMEI is read only when the phone-state permission is already granted; this method
        // never requests it.
        if (HiPermission.checkPermission(context
                ,Manifest.permission.READ_PHONE_STATE)){
            // API 26 and above use getImei(), and older versions use getDeviceId().
            if (Build.VERSION.SDK_INT>=26){
                IMEI=tm.getImei();
            }else{
                IMEI=tm.getDeviceId();
            }
        }

        // Every clickable view registers this fragment as its listener, so all taps go through the
        // switch in onClick.
        iv_pwdishow = (ImageView) fragment_view.findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);

        et_username = (EditText) fragment_view.findViewById(R.id.et_username);
        et_password = (EditText) fragment_view.findViewById(R.id.et_pwd);
        et_yzm = (EditText) fragment_view.findViewById(R.id.et_yzm);

        btn_register = (Button) fragment_view.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        btn_get_identifycode = (Button) fragment_view.findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);

        tv_ageement = (TextView) fragment_view.findViewById(R.id.tv_agement);
        tv_ageement.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_pwdishow:

                if (iv_pwdishow != null) {
                    // Each tap flips is_pwdshow and swaps both the icon and the input type between
                    // hidden and visible password.
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etable = et_password.getText();
                        // Moves the cursor back to the end of the text after the input type
                        // change, so typing continues after what is already entered.
                        Selection.setSelection(etable, etable.length());
                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());
                    }
                }

                break;

            case R.id.btn_register:
                //获取账号输入框内容
                username = et_username.getText().toString();
                //获取密码输入框内容
                password = et_password.getText().toString();
                //获取验证码输入框内容
                yzm = et_yzm.getText().toString();

                // Checks run in a fixed order: empty fields, then the username and password rules,
                // then the code length. The first failure shows its toast and returns before any
                // request is sent. For example, the username "abc12" has 5 characters and stops at
                // the username rule.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(yzm)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (username.length() < 6 || username.length() > 12||pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (password.length() < 6 || password.length() > 12||pat.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the length is checked here, so any 6 characters pass.
                if (yzm.length()!=6){
                    Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog opens before the task starts, and onPostExecute closes it again.
                RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                new AsyncTask<Void, Void, YzmResult>() {

                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        // Runs on the AsyncTask worker thread. It sends the username, code and
                        // password together with the agent id, the stored "imei" value, the IMEI
                        // read in initView, the Android ID and an empty string.
                        return GetDataImpl.getInstance(context).requestPhoneResgisterUrl(username,
                                yzm, password, APPUtil.getAgentId(context),
                                SaveUserInfoManager.getInstance(context).get("imei"),IMEI,ANDROIDID,"");
                    }

                    @Override
                    protected void onPostExecute(YzmResult result) {
                        super.onPostExecute(result);
                        //关闭加载
                        if (RegisterDialogUtil.isShowing()) {
                            // Dismissing is wrapped in a try/catch, so an exception here is
                            // printed instead of ending the callback.
                            try {
                                RegisterDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // When getA() equals "1" the dialog is opened again and doLogin closes it.
                        // A non-null result with any other value shows getB() as a toast, and a
                        // null result closes the dialog with no message.
                        if (result != null && result.getA().equals("1")) {

                            RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                            doLogin();

                        } else if (result != null) {
                            Toast.makeText(context,result.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

                break;
            case R.id.btn_get_identifycode:

                username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();

                    return;
                }

                // Applies the same 6 to 12 length and CJK check as registration before a code is
                // requested.
                if (username.length() < 6 || username.length() > 12||pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Requests a code for the username with the fixed argument "4". The error callback
                // is empty, so a failed request gives no feedback.
                NetWork.getInstance().requestYzmUrl(username,"4",new OkHttpClientManager.ResultCallback<YzmResult>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(YzmResult response) {
                                if (response.getA().equals("1")) {
                                    Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();
                                    // Starts a 60000 ms countdown that ticks every 1000 ms on the
                                    // code button, which gives 60 ticks.
                                    new CountDownTimerUtils(context,btn_get_identifycode, 60000, 1000).start();
                                }else{
                                    Toast.makeText(context,response.getB(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                );
                break;

            case R.id.tv_agement:
                startActivity(new Intent(context, UerAgreementActivity.class));
                break;
        }
    }

    /**
     * 登陆
     */
    private void doLogin() {

        // Logs in with the username and password fields set by the register click, plus the agent
        // id and the stored "imei" value.
        new AsyncTask<Void, Void, RealLoginResult>() {

            @Override
            protected RealLoginResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).requestLoginUrl(username, password, APPUtil.getAgentId(context),SaveUserInfoManager.getInstance(context).get("imei"));
            }

            @Override
            protected void onPostExecute(RealLoginResult result) {
                super.onPostExecute(result);
                // Closes the dialog that the register callback opened before it called this
                // method.
                if (RegisterDialogUtil.isShowing()) {
                    try {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A null result, or a null getA(), closes the dialog and ends with no message.
                if (result == null || result.getA() == null) {
                    return;
                }
                // The lookup uses the name from result.getC(), but the delete and save use the
                // local username field. An existing row under that name is deleted and then saved
                // again with the new password.
                if (result.getA().equals("1")) {


                    //将用户信息保存到数据库当中


                    if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(result.getC().getUsername())) {
                        //这个账号不存在
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    } else {
                        //这个账号存在就删掉这个账号  再重新插入新账号密码
                        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);

                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    }

                    //存入service
                    AppService.getUserInfo().setUser_login(username);
                    // Sets the in-memory login flag on AppService, and the lines below persist
                    // "isLogined" and "uid" through SaveUserInfoManager.
                    AppService.isLogined = true;

                    AppService.getUserInfo().setUser_nicename(result.getC().getNicename());
                    SaveUserInfoManager.getInstance(context).save("isLogined","1");
                    SaveUserInfoManager.getInstance(context).save("uid",result.getC().getId());
                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                    // Result code 200 is set before finishing, so it reaches the activity that
                    // started this one.
                    getActivity().setResult(200);
                    getActivity().finish();
                    context.finish();


                } else {
                    //登陆失败
                    Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();
    }
}
