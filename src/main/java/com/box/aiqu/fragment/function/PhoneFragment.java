/*
 * Handles account registration with a verification code: the account name, password and
 * six-character code are checked locally, then a background request registers the account. A
 * separate button asks the server to send a code for the entered name and, once it is sent, passes
 * a 60000 ms countdown for that button to CountDownTimerUtils. When registration returns status
 * "1", doLogin signs in with the same name and password held in the username and password fields.
 * It then stores the credentials and login state and closes the screen with result 200. The device
 * identifiers read in initView are sent with the registration request.
 */
package com.box.aiqu.fragment.function;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.UerAgreementActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.db.UserLoginInfoDao;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.RealLoginResult;
import com.box.aiqu.domain.YzmResult;
import com.box.aiqu.fragment.BaseFragment;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.CountDownTimerUtils;
import com.box.aiqu.util.RegisterDialogUtil;

import java.util.regex.Pattern;

import me.weyye.hipermission.HiPermission;

import okhttp3.Request;

public class PhoneFragment extends BaseFragment implements View.OnClickListener {
    //匹配中文字符
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");

    private EditText et_username;

    private EditText et_password;

    private EditText et_yzm;

    private Button btn_register;

    private TextView tv_ageement;

    private String username ;

    private String password ;

    private String yzm ;

    private Button btn_get_identifycode ;

    private ImageView iv_pwdishow;

    //判断密码是否显示
    private boolean is_pwdshow = false ;

    //设备IMEI
    private String IMEI = "" ;

    //设备Android ID
    private String ANDROIDID = "";

    @Override
    protected int setContentView() {
        return R.layout.fragment_phone;
    }

    @Override
    protected void initView() {
        ANDROIDID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the IMEI needs READ_PHONE_STATE, so without it the call is skipped rather than
        // risking a SecurityException, and IMEI keeps its empty value.
        if(HiPermission.checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
            // getImei exists from API 26; older releases fall back to getDeviceId.
            if (Build.VERSION.SDK_INT >= 26) {
                IMEI = tm.getImei();
            } else {
                IMEI = tm.getDeviceId();
            }
        }

        iv_pwdishow = fragment_view.findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);

        et_username = fragment_view.findViewById(R.id.et_username);
        et_password = fragment_view.findViewById(R.id.et_pwd);
        et_yzm = fragment_view.findViewById(R.id.et_yzm);
        btn_register = fragment_view.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_get_identifycode = fragment_view.findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);

        tv_ageement= fragment_view.findViewById(R.id.tv_agement);
        tv_ageement.setOnClickListener(this);
    }

    @Override
    protected boolean isBindEventBusHere() { return true; }

    @Override
    protected void onEventComming(EventCenter eventCenter) { }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // The inputs are stored in fields rather than locals because doLogin reads
                // username and password again after the registration request returns.
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                yzm = et_yzm.getText().toString() ;

                if(TextUtils.isEmpty(username)){
                    Toast.makeText(context,"请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(TextUtils.isEmpty(password)){
                    Toast.makeText(context, "请输入密码",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(TextUtils.isEmpty(yzm)){
                    Toast.makeText(context, "请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Length must be 6 to 12 inclusive with no character in the pattern's range:
                // 'abc12' (5 chars) fails, 'abc123' passes, and a 13-character name fails.
                if(username.length()<6||username.length()>12||pat.matcher(username).find()){
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(password.length()<6||password.length()>12||pat.matcher(password).find()){
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the length is checked, so any six characters pass, for example 'abc123'.
                if(yzm.length() != 6){
                    Toast.makeText(context, "验证码格式错误",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Shown before the request and dismissed in onPostExecute, so it covers the whole
                // network round trip.
                RegisterDialogUtil.showDialog(context,"登陆中，请稍后...");
                //执行请求数据的异步任务
                new AsyncTask<Void, Void, YzmResult>() {

                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        // Runs off the main thread and sends the stored "imei" value, the IMEI
                        // read in initView, ANDROIDID and a trailing empty string along with the
                        // form values.
                        YzmResult result = GetDataImpl.getInstance(context).requestPhoneResgisterUrl(username, yzm, password, APPUtil.getAgentId(context), SaveUserInfoManager.getInstance(context).get("imei"), IMEI, ANDROIDID, "");
                        return result;
                    }

                    @Override
                    protected void onPostExecute(YzmResult result) {
                        super.onPostExecute(result);

                        // Any exception from dismissing is only logged, so the result below is
                        // still handled.
                        if (RegisterDialogUtil.isShowing()) {
                            try{
                                RegisterDialogUtil.dismissDialog();
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        }


                        // Status "1" chains straight into doLogin under a fresh dialog, any other
                        // status shows the server's message, and a null result shows nothing.
                        if (result != null && "1".equals(result.getA())) {
                            RegisterDialogUtil.showDialog(context,"登陆中，请稍后...");
                            doLogin();
                        } else if (result != null) {
                            Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }.execute();

                break;
            case R.id.btn_get_identifycode:
                // Only the account name is validated here, with the same rules as registration,
                // because the code request sends just the name.
                username = et_username.getText().toString();

                if(TextUtils.isEmpty(username)){
                    Toast.makeText(context,"请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(username.length()<6||username.length()>12||pat.matcher(username).find()){
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成",Toast.LENGTH_SHORT).show();
                    return;
                }

                // onError is empty, so a failed request leaves the button as it was and shows no
                // message.
                NetWork.getInstance().requestYzmUrl(username, "4", new OkHttpClientManager.ResultCallback<YzmResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(YzmResult response) {
                        if(response.getA().equals("1")){
                            Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();
                            // The countdown is created only after the server confirms the code was
                            // sent; it gets the button, 60000 ms in total and a 1000 ms step.
                            CountDownTimerUtils c = new CountDownTimerUtils(context, btn_get_identifycode, 60000, 1000);
                            c.start();

                        }else{
                            Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;

            case R.id.iv_pwdishow:
                // is_pwdshow records the current state and is flipped together with the eye icon
                // and the input type.
                if (iv_pwdishow != null) {
                    if (is_pwdshow) {//当前显示，切换为隐藏
                        is_pwdshow=false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        //密码不可见
                        et_password.setInputType(0x00000081);
                        Editable etable1 = et_password.getText();
                        // After the input type changes, the cursor is moved to the end so typing
                        // continues after the last character.
                        Selection.setSelection(etable1, etable1.length());

                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow=true;
                        et_password.setInputType(0x00000090);
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());
                    }
                }
                break;

            case R.id.tv_agement:
                startActivity(new Intent(context, UerAgreementActivity.class));
                break;
        }
    }

    //自动登陆
    private void doLogin(){
        // Uses the username and password fields set by the last register click; the dialog that
        // was shown again before this call is dismissed in onPostExecute.
        new AsyncTask<Void, Void, RealLoginResult>() {
            @Override
            protected RealLoginResult doInBackground(Void... params) {

                RealLoginResult result = GetDataImpl.getInstance(context).requestLoginUrl(username, password, APPUtil.getAgentId(context), SaveUserInfoManager.getInstance(context).get("imei"));

                return result;
            }

            @Override
            protected void onPostExecute(RealLoginResult result) {
                super.onPostExecute(result);

                if (RegisterDialogUtil.isShowing()) {
                    try{
                        RegisterDialogUtil.dismissDialog();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                // A failed request gives a result with no fields set.
                if (result == null || result.getA() == null) {
                    return;
                }
                if (result.getA().equals("1")) {

                    //保存账号密码
                    boolean userNameSame = UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(result.getC().getUsername());
                    // Deleting before saving keeps a single stored entry per account name, holding
                    // the newest password.
                    if (!userNameSame) {
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    } else {
                        //同名则先删除再保存
                        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    }

                    //保存登陆用户信息
                    AppService.getUserInfo().setUser_login(username);
                    AppService.isLogined = true;
                    AppService.getUserInfo().setUser_nicename(result.getC().getNicename());
                    SaveUserInfoManager.getInstance(context).save("isLogined", "1");
                    SaveUserInfoManager.getInstance(context).save("uid", result.getC().getId());

                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();

                    //返回结果并关闭页面
                    getActivity().setResult(200);
                    getActivity().finish();
                    context.finish();
                } else {
                    // A status other than "1" shows the server message and leaves the form open
                    // for another try.
                    Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();
    }
}
