/*
 * Drives the sign-up screen in two modes: phone number plus SMS code, or username plus a password
 * typed twice. The two tabs switch modes by flipping isPhoneregister and giving the same input
 * fields new roles. The finish button validates the input, runs the matching register request on
 * an AsyncTask and, on success, calls doLogin. doLogin logs in with the same username and pwd
 * fields, stores the credentials locally, fills the shared AppService user state and closes the
 * screen. Device identifiers read in initView go with both register requests, and two clickable
 * spans in the agreement line open the user or privacy agreement pages.
 */
package com.box.aiqu.activity.function;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.db.UserLoginInfoDao;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.RealLoginResult;
import com.box.aiqu.domain.RegisterResult;
import com.box.aiqu.domain.YzmResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.CountDownTimerUtils;
import com.box.aiqu.util.RegisterDialogUtil;
import com.box.aiqu.util.Util;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Pattern;

import me.weyye.hipermission.HiPermission;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Every view that initView registers with this activity as its click listener has a matching case
 * in onClick.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText userName;
    private EditText etYzm, etPwd;
    /**
     * username and pwd are kept in fields because the background tasks and doLogin read them after
     * onClick has returned.
     */
    private String username, pwd, pwdRepeat;
    private Button btnLogin;
    private TextView sendYzm, tvAgree;
    private RelativeLayout phoneRegister, normalRegister, rlPhoneUsername, rlYzm;
    private TextView tvNormal, tvPhone;
    private View phoneView, normalView;
    /**
     * Starts in phone mode; the two tab handlers set it and the finish button branches on it.
     */
    private boolean isPhoneregister = true;
    /**
     * Matches one character in the CJK range U+4E00 to U+9FA5; it is used with find(), so a single
     * such character anywhere rejects the input, e.g. "abc中123".
     */
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
    private ImageView ivPwdShow, ivBack;
    /**
     * false while the password field is masked; the eye icon toggles it.
     */
    private boolean is_pwdshow = false;
    @BindView(R.id.tv_agreement)
    TextView agreementTv;
    @BindView(R.id.rl_group)
    RelativeLayout rl_group;

    private TextView tv_backlogin;
    /**
     * Agreement checkbox state, starting as agreed; submitting is refused while it is false.
     */
    private boolean isAgree = true;
    private ImageView ivAgree;
    private ImageView ivYzm;
    private ImageView ivUserselect;

    /**
     * Both stay empty unless initView fills them, and both are sent with the register requests.
     */
    private String IMEI = "";
    private String ANDROIDID = "";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_download_detail;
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
        ImmersionBar.with(this).statusBarColor(R.color.new_primary_color).init();
        // Reads the ANDROID_ID setting for the register requests.
        ANDROIDID = Settings.System.getString(getContentResolver(),
                Settings.System.ANDROID_ID);
        TelephonyManager mTm = (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The device identifier is read only if READ_PHONE_STATE is already granted: getImei on
        // API 26 and above, getDeviceId below that. Without the permission IMEI keeps its empty
        // value.
        if (HiPermission.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // SDK版本为8.0以上
            if (Build.VERSION.SDK_INT >= 26) {
                IMEI = mTm.getImei();
            } else {
                IMEI = mTm.getDeviceId();
            }
        }
        userName = (EditText) findViewById(R.id.rg_et_username);
        etYzm = (EditText) findViewById(R.id.et_yzm);
        ivYzm = (ImageView) findViewById(R.id.iv_yzm);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        sendYzm = (TextView) findViewById(R.id.register_send);
        sendYzm.setOnClickListener(this);
        ivPwdShow = (ImageView) findViewById(R.id.iv_pwdishow);
        ivPwdShow.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.register_back);
        ivBack.setOnClickListener(this);
        ivUserselect = (ImageView) findViewById(R.id.iv_user);
        ivAgree = (ImageView) findViewById(R.id.iv_agree);
        ivAgree.setOnClickListener(this);
        tvAgree = (TextView) findViewById(R.id.tv_user_aggrement);
        tvAgree.setOnClickListener(this);
        phoneRegister = (RelativeLayout) findViewById(R.id.phone_register);
        phoneRegister.setOnClickListener(this);
        normalRegister = (RelativeLayout) findViewById(R.id.normal_register);
        normalRegister.setOnClickListener(this);
        tvNormal = (TextView) findViewById(R.id.tv_normal_register);
        tvPhone = (TextView) findViewById(R.id.tv_phone_register);
        phoneView = (View) findViewById(R.id.phone_view);
        normalView = (View) findViewById(R.id.normal_view);
        rlPhoneUsername = (RelativeLayout) findViewById(R.id.rl_username);
        rlYzm = (RelativeLayout) findViewById(R.id.rl_yzm);
        tv_backlogin = (TextView) findViewById(R.id.register_tv_backlogin);
        tv_backlogin.setOnClickListener(this);

        // The span offsets below are character indexes into this string. 《 is at 8 and 》 at 13, so
        // [8,14) covers 《用户协议》; 和 is at 14, and [15,21) covers 《隐私政策》, ending before the comma at
        // 21.
        String str = "登陆即您代表同意《用户协议》和《隐私政策》，接受免除或者限制责任、诉讼管辖约定等粗体标示条款。";
        SpannableString spannableString = new SpannableString(str);
        // The "1" and "2" type strings decide, in MyClickableSpan.onClick, which agreement URL a
        // tap opens.
        spannableString.setSpan(new MyClickableSpan("1"), 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan("2"), 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // spans are drawn but never fire.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Translucent grey drawn behind a span while it is pressed.
        agreementTv.setHighlightColor(Color.parseColor("#36969696"));
        // 协议链接文字的颜色处理
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bool_bule));
        // MyClickableSpan skips the default link styling, so these colour spans give the same two
        // ranges their colour.
        spannableString.setSpan(foregroundColorSpan, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bool_bule)), 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementTv.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Phone mode shows the code row and the send button, and the username field takes an
            // 11-digit number.
            case R.id.phone_register://手机注册
                userName.setHint("请输入11位手机号");
                tvPhone.setTextColor(getResources().getColor(R.color.new_primary_color));
                tvNormal.setTextColor(getResources().getColor(R.color.common_black));
                phoneView.setVisibility(View.VISIBLE);
                normalView.setVisibility(View.INVISIBLE);
                rlYzm.setVisibility(View.VISIBLE);
                rlPhoneUsername.setVisibility(View.VISIBLE);
                ivUserselect.setImageResource(R.mipmap.register_phone);
                isPhoneregister = true;
                sendYzm.setVisibility(View.VISIBLE);
                ivYzm.setImageResource(R.mipmap.register_yzm);
                etYzm.setHint("请输入验证码");
                break;
            // Normal mode hides the send button and turns the code field into the first password
            // entry by changing its hint and icon. rlYzm is not hidden, and its field is later
            // read as the password.
            case R.id.normal_register://普通注册
                userName.setHint("小写字母开始6-18位用户名");
                tvPhone.setTextColor(getResources().getColor(R.color.common_black));
                tvNormal.setTextColor(getResources().getColor(R.color.new_primary_color));
                phoneView.setVisibility(View.INVISIBLE);
                normalView.setVisibility(View.VISIBLE);
                sendYzm.setVisibility(View.GONE);
                ivYzm.setImageResource(R.mipmap.wancms_password);
                etYzm.setHint("请输入6-18位登录密码");
                ivUserselect.setImageResource(R.mipmap.wancms_login_user);
                isPhoneregister = false;
                break;
            case R.id.register_tv_backlogin:
                finish();
                break;
            case R.id.register_back:
                finish();
                break;
            // Toggles masking, then moves the caret back to the end of the text so typing
            // continues after the last character.
            case R.id.iv_pwdishow:
                if (ivPwdShow != null) {
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        ivPwdShow.setImageResource(R.mipmap.wancms_eye_close);
                        // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128),
                        // which masks the text.
                        etPwd.setInputType(129);
                        Editable ea = etPwd.getText();
                        Selection.setSelection(ea, ea.length());
                    } else {
                        ivPwdShow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        // 144 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        // (0x90), which shows the text plainly.
                        etPwd.setInputType(144);
                        Editable ea = etPwd.getText();
                        Selection.setSelection(ea, ea.length());
                    }
                }
                break;
            /**
             * 同意协议选项
             */
            case R.id.iv_agree:
                // Flips the agreement flag; the crossout image marks the agreed state and the
                // empty square the unagreed one.
                if (isAgree) {
                    isAgree = false;
                    ivAgree.setImageResource(R.mipmap.wancms_corner_square);
                } else {
                    isAgree = true;
                    ivAgree.setImageResource(R.mipmap.wancms_crossout);
                }
                break;
            case R.id.btn_login://完成
                // Checks run in this order: agreement, non-empty username and password, password
                // shape, then the mode-specific checks. The first failure shows a toast and stops.
                if (!isAgree) {
                    Toast.makeText(context, "您还没有同意用户协议!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values are trimmed, so " abc123 " is checked, and in phone mode sent, as
                // "abc123".
                username = userName.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password must be 6 to 12 characters with no CJK ideograph: "abc12" (5
                // characters) fails and "abc123" passes. In normal mode this checks etPwd, the
                // repeat entry.
                if (pwd.length() < 6 || pwd.length() > 12 || pat.matcher(pwd).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isPhoneregister) {
                    String yzm = etYzm.getText().toString().trim();
                    // The code must be exactly 6 characters after trimming; its content is not
                    // checked here.
                    if (yzm.length() != 6) {
                        Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Phone numbers must be exactly 11 characters, counted on the EditText's own
                    // text.
                    if (userName.length() != 11) {
                        Toast.makeText(context, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // On failure the loading dialog is dismissed below; on success it is dismissed
                    // in doLogin's onPostExecute. Either way it stays up across both network
                    // calls.
                    showLoadingDialog();
                    new AsyncTask<Void, Void, YzmResult>() {
                        @Override
                        protected YzmResult doInBackground(Void... params) {
                            // Sends the stored "imei" value, the device IMEI and Android ID from
                            // initView, and the stored "OAID".
                            return GetDataImpl.getInstance(context).requestPhoneResgisterUrl(username, yzm, pwd, APPUtil.getAgentId(context), SaveUserInfoManager.getInstance(context).get("imei"), IMEI, ANDROIDID, SaveUserInfoManager.getInstance(RegisterActivity.this).get("OAID"));
                        }

                        @Override
                        protected void onPostExecute(YzmResult result) {
                            super.onPostExecute(result);
                            // "1" in the a field means success. A null result only closes the
                            // dialog, with no message.
                            if (result != null && "1".equals(result.getA())) {
                                doLogin();
                            } else {
                                dismissLoadingDialog();
                                if (result != null) {
                                    Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }.execute();
                } else {
                    // Normal usernames need 6 to 12 characters and no CJK ideograph; the shared
                    // checks above have already ruled out an empty name.
                    if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                        Toast.makeText(context, "账号只能由6到12位英文和数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rejects names made only of digits: "12345678" fails and "abc12345" passes.
                    if (Pattern.compile("^[0-9]*$").matcher(username).matches()) {
                        Toast.makeText(context, "账号只能由6到12位英文和数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //普通注册
                    pwd = etYzm.getText().toString() + "";
                    // In this mode etYzm holds the first password entry, so pwd has just been
                    // replaced with its untrimmed text. etPwd's trimmed text is the repeat entry
                    // and must equal it.
                    pwdRepeat = etPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(pwdRepeat)) {
                        Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The comparison is exact and case-sensitive, so "abc123" against "ABC123" is
                    // rejected.
                    if (!pwd.equals(pwdRepeat)) {
                        Util.toast(context, "密码两次输入不一致");
                        return;
                    }
                    // This branch shows no loading dialog, but doLogin still dismisses one when it
                    // finishes.
                    new AsyncTask<Void, Void, RegisterResult>() {
                        @Override
                        protected RegisterResult doInBackground(Void... params) {
                            return GetDataImpl.getInstance(context).requestNormalRegisterUrl(username, pwd, APPUtil.getAgentId(context), SaveUserInfoManager.getInstance(context).get("imei"), IMEI, ANDROIDID, SaveUserInfoManager.getInstance(RegisterActivity.this).get("OAID"));
                        }

                        @Override
                        protected void onPostExecute(RegisterResult result) {
                            super.onPostExecute(result);
                            // Any register dialog still open is closed first; an exception while
                            // dismissing is printed, so the result handling below still runs.
                            if (RegisterDialogUtil.isShowing()) {
                                try {
                                    RegisterDialogUtil.dismissDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Success here is the integer 1, unlike the string "1" in the phone
                            // response. A null result shows nothing.
                            if (result != null && result.getA() == 1) {
                                doLogin();
                            } else if (result != null) {
                                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                break;
            /**
             * 用户协议
             */
            case R.id.tv_user_aggrement:
                // Opens the same page as the first agreement span.
                Intent intent = new Intent(context, UerAgreementActivity.class);
                intent.putExtra("url", HttpUrl.agreement_url);
                context.startActivity(intent);
                break;
            case R.id.register_send://发送验证码
                // Only the username shape is checked before sending (6 to 12 characters, no CJK),
                // so an 11-digit phone number passes.
                username = userName.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled to block repeated sends. onError enables it again, and on a successful
                // send the countdown timer is given the button.
                sendYzm.setClickable(false);
                NetWork.getInstance().requestYzmUrl(username, "4", new OkHttpClientManager.ResultCallback<YzmResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        sendYzm.setClickable(true);
                        Toast.makeText(context, "验证码发送失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(YzmResult result) {
                        if (result.getA().equals("1")) {
                            Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();
                            // 60000 ms in total with a 1000 ms tick, i.e. 60 steps.
                            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(context, sendYzm, 60000, 1000);
                            countDownTimerUtils.start();
                        } else {
                            Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 登陆方法，通过本地数据库保存用户名和密码
     */
    private void doLogin() {
        // Logs in with the username and pwd just registered: the trimmed etPwd text in phone mode,
        // or the etYzm entry in normal mode.
        new AsyncTask<Void, Void, RealLoginResult>() {

            @Override
            protected RealLoginResult doInBackground(Void... params) {
                // Only the stored "imei" is sent with the login, not the device IMEI or Android
                // ID.
                return GetDataImpl.getInstance(context).requestLoginUrl(username, pwd, APPUtil.getAgentId(context), SaveUserInfoManager.getInstance(context).get("imei"));

            }

            @Override
            protected void onPostExecute(RealLoginResult result) {
                super.onPostExecute(result);
                // Dismissed first, so every outcome, including a null result, clears the loading
                // dialog.
                dismissLoadingDialog();
                if (result != null && "1".equals(result.getA())) {
                    // The lookup uses the name the server returned, while delete and save use the
                    // local username. A name already stored is deleted and saved again, so one
                    // entry per name holds the new password.
                    if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(result.getC().getUsername())) {
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, pwd);
                    } else {
                        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, pwd);
                    }
                    // Fills the shared in-memory AppService user state from the login response.
                    AppService.getUserInfo().setUser_login(username);
                    AppService.getUserInfo().setUser_nicename(result.getC().getNicename());
                    AppService.getUserInfo().setAvatar(result.getC().getAvatar());
                    AppService.isLogined = true;

                    // Also saves the login flag "1" and the uid from the response through
                    // SaveUserInfoManager.
                    SaveUserInfoManager.getInstance(context).save("isLogined", "1");
                    SaveUserInfoManager.getInstance(context).save("uid", result.getC().getId());
                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                    // Posted as sticky, so a subscriber that registers after this activity has
                    // finished still receives event code 50.
                    EventBus.getDefault().postSticky(new EventCenter<String>(50));
                    // Result code 200 tells the calling screen that registration and login both
                    // completed.
                    setResult(200);
                    finish();
                } else if (result != null) {
                    Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Span for the agreement line: its type chooses the page, and the colour spans in initView
     * supply its colour.
     */
    class MyClickableSpan extends ClickableSpan {
        private String type;

        public MyClickableSpan(String type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link colour and underline are both skipped; the
            // underline is explicitly turned off.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // "1" opens the user agreement and "2" the privacy policy, both in
            // UerAgreementActivity through the url extra. Any other type does nothing.
            if ("1".equals(type)) {
                Intent intent = new Intent(context, UerAgreementActivity.class);
                intent.putExtra("url", HttpUrl.agreement_url);
                context.startActivity(intent);
            } else if ("2".equals(type)) {
                Intent intent = new Intent(context, UerAgreementActivity.class);
                intent.putExtra("url", HttpUrl.privacy_agreement_url);
                context.startActivity(intent);
            }


        }
    }
}
