/*
 * Login screen that prefills the last stored account, checks the typed credentials locally, then
 * sends them to the login request on a background task. On success it stores the account, fills
 * the shared user info in AppService, marks the session as logged in, returns result code 200 and
 * closes. A drop-down popup backed by PwAdapter lists the saved accounts from UserLoginInfoDao.
 * Picking one fills both fields, and its delete icon removes it from storage and from the list.
 * Two clickable spans in the agreement line open the user agreement or the privacy policy page,
 * and getJiGuangToken configures the UI of a one-click phone login page.
 */
package com.alneto.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;

import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.db.UserLoginInfoDao;
import com.alneto.aiqu.domain.BoxUserInfo;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.RealLoginResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.HttpUrl;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DimensionUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private EditText et_username, et_password;
    private Button btn_login, btn_register,btn_forget;
    /**
     * Bound by ButterKnife rather than findViewById, so it is only usable after the base class has
     * bound views, before initView styles it.
     */
    @BindView(R.id.tv_agreement)
    TextView agreementTv;
    /**
     * Shared by the account popup and PwAdapter to inflate the list and its rows.
     */
    protected LayoutInflater inflater;
    private PopupWindow pw_select_user;
    /**
     * Current list of saved accounts, reloaded from UserLoginInfoDao each time the popup opens;
     * PwAdapter reads this field directly, so replacing it changes what the adapter shows.
     */
    private List<BoxUserInfo> userLoginInfos;
    private PwAdapter pw_adapter;
    private String username, password;
    /**
     * Account last picked from the popup.
     */
    private BoxUserInfo userInfo;
    private ImageView iv_userselect, iv_pwdishow, iv_login_wechat, iv_login_qq,iv_login_visitor;
    /**
     * Matches any single character in the CJK Unified Ideographs range; a find() on it rejects a
     * username or password containing even one such character.
     */
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
    /**
     * Tracks whether the password is shown in plain text, toggled by the eye icon.
     */
    private boolean is_pwdshow = false;
    /**
     * Read once in initView, so the popup width below follows the orientation at creation time
     * only.
     */
    private boolean isPortrait;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.new_primary_color).init();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Orientation decides whether the popup width is derived from screen width or screen
        // height.
        isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        iv_pwdishow = (ImageView) findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);
        btn_forget = (Button) findViewById(R.id.btn_forget);
        btn_forget.setOnClickListener(this);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_pwd);
        // Prefills both fields with the most recent stored login so the user can log in with one
        // tap.
        BoxUserInfo info = UserLoginInfoDao.getInstance(context).getUserInfoLast();
        et_username.setText(info.username);
        et_password.setText(info.password);
        back = (ImageView) findViewById(R.id.login_back);
        back.setOnClickListener(this);
        iv_userselect = (ImageView) findViewById(R.id.iv_userselect);
        iv_userselect.setOnClickListener(this);
        iv_login_visitor = (ImageView) findViewById(R.id.iv_login_visitor);
        iv_login_visitor.setOnClickListener(this);
        iv_login_wechat = (ImageView) findViewById(R.id.iv_login_wechat);
        iv_login_wechat.setOnClickListener(this);
        iv_login_qq = (ImageView) findViewById(R.id.iv_login_qq);
        iv_login_qq.setOnClickListener(this);

        // The two spans below each cover 6 characters: 《用户协议》 and 《隐私政策》 are both 6 chars
        // including the brackets, so indexOf plus 6 spans exactly the bracketed title.
        String s = "登陆即您代表同意《用户协议》和《隐私政策》，接受免除或者限制责任、诉讼管辖约定等粗体标示条款。";
        SpannableString spannableString = new SpannableString(s);
        // Span tagged "1" opens the user agreement, "2" the privacy policy; see
        // MyClickableSpan.onClick.
        spannableString.setSpan(new MyClickableSpan("1"), s.indexOf("《"), s.indexOf("《") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan("2"), s.indexOf("《隐私"), s.indexOf("《隐私") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would render but never receive taps.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setHighlightColor(Color.parseColor("#36969696"));
        // Color is applied by a separate span because MyClickableSpan.updateDrawState does not
        // call super, so the default link color is never set.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bool_bule)), s.indexOf("《"), s.indexOf("《") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bool_bule)), s.indexOf("《隐私"), s.indexOf("《隐私") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementTv.setText(spannableString);
    }

    private void getJiGuangToken() {
        // Extra button added to the one-click auth page that closes it so the user can fall back
        // to this form.
        Button qqBtn = new Button(this);
        qqBtn.setText("其他方式登录");
        qqBtn.setTextSize(10);
        qqBtn.setBackgroundResource(R.drawable.red_bg11);
        qqBtn.setTextColor(getResources().getColor(R.color.common_white));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtil.dpToPx(context, 120), DimensionUtil.dpToPx(context, 35));
        // Centers the 120dp button horizontally: left margin is half the screen width minus 60dp,
        // e.g. 1080px wide at density 3 gives 540 - 180 = 360px, so it spans 360 to 720px; the top
        // margin puts it at 60% of screen height.
        layoutParams.setMargins(DimensionUtil.getWidth(context) / 2 - DimensionUtil.dpToPx(context, 60), (int) ((double) DimensionUtil.getHeight(context) * 0.6), 0, 0);
        qqBtn.setLayoutParams(layoutParams);

        JVerifyUIConfig uiConfig;

        uiConfig = new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("main_bg")
                .setNavColor(0xff0086d0)//设置导航栏的背景
                .setNavText("一键登录")//设置导航栏的标题
                .setNavTextColor(0xffffffff)//设置导航栏标题的颜色
                .setNavColor(getResources().getColor(R.color.new_primary_color))
                .setNavReturnImgPath("umcsdk_return_bg")//设置左上角返回按键的背景图片
                .setNavReturnBtnHeight(20) //设置导航栏上面自定义的返回按键高度dp
                .setNavReturnBtnWidth(20) //设置导航栏上面自定义的返回按键宽度dp
                .setLogoWidth(70) // 设置logo宽度
                .setLogoHeight(70)// 设置logo高度
                .setLogoHidden(false)//设置logo是否隐藏
                .setLogoOffsetY(50)
                .setLogoImgPath("logo_cm")
                .setNumberColor(0xff333333)//设置手机号码字体颜色
                .setLogBtnText("本机号码一键登录")//设置登录按钮文字
                .setLogBtnTextColor(0xffffffff)//设置登录按钮文字颜色
                .setLogBtnImgPath("jiguang_btn_background")//设置登录按钮的背景图片
                .setAppPrivacyOne("用户协议", HttpUrl.agreement_url)
                .setAppPrivacyColor(0xff666666, getResources().getColor(R.color.new_primary_color))
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")// 设置复选框勾选状态背景图片
                .setPrivacyState(true)//设置隐私条款默认勾选状态
                .setPrivacyTextSize(12)//设置隐私条款文字大小
                .setPrivacyCheckboxSize(12)
                .setSloganTextColor(0xff999999)//设置标语字体颜色
                .setNumFieldOffsetY(170)//设置号码栏相对于标题栏下边缘y偏移
                .setSloganOffsetY(230)
                .setLogBtnOffsetY(254)
                .setNumberSize(18)//设置手机号码字体大小
                .setNavTransparent(false)
                .addCustomView(qqBtn, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Closing the auth page returns the user to this login form.
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .build();
        // Applies the layout above to the auth page shown by JVerificationInterface.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);

        // Auth page closes itself after login and gives up after 15000 ms; page events are
        // received but ignored.
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);//设置登录完成后是否自动关闭授权页
        settings.setTimeout(15 * 1000);//设置超时时间，单位毫秒
        settings.setAuthPageEventListener(new AuthPageEventListener() {//设置授权页面事件监听
            @Override
            public void onEvent(int cmd, String msg) {
            }
        });


    }


    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                startActivityForResult(new Intent(context, RegisterActivity.class), 100);
                break;
            case R.id.btn_forget:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.login_back:
                finish();
                break;
            case R.id.iv_pwdishow:

                // Each branch flips the flag and icon, changes the input type, then moves the
                // cursor to the end of the text so typing continues after the existing characters.
                if (iv_pwdishow != null) {
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable pwd_text = et_password.getText();
                        Selection.setSelection(pwd_text, pwd_text.length());
                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable pwd_text = et_password.getText();
                        Selection.setSelection(pwd_text, pwd_text.length());
                    }
                }

                break;
            case R.id.btn_login:
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                // Checks run in order and stop at the first failure: empty username, empty
                // password, username rule, password rule; only input passing all four is sent.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Username must be 5 to 18 characters with no CJK ideograph, e.g. "abc12"
                        // passes, "abcd" fails on length.
                        if (username.length() < 5 || username.length() > 18 || pat.matcher(username).find()) {
                            Toast.makeText(context, "账号只能由5到18位英文或数字组成", Toast.LENGTH_SHORT).show();
                        } else {
                            // Same rule for the password with a 6 to 18 character range.
                            if (password.length() < 6 || password.length() > 18 || pat.matcher(password).find()) {
                                Toast.makeText(context, "密码只能由6到18位英文或数字组成", Toast.LENGTH_SHORT).show();
                            } else {
                                showLoadingDialog();
                                // The login call is network I/O, so it runs in doInBackground and
                                // the UI is updated in onPostExecute on the main thread; it runs
                                // on its own cached thread pool instead of AsyncTask's default
                                // executor.
                                new AsyncTask<Void, Void, RealLoginResult>() {
                                    @Override
                                    protected RealLoginResult doInBackground(Void... voids) {
                                        // Sends the agent id from APPUtil and the "imei" value
                                        // stored in SaveUserInfoManager along with the
                                        // credentials.
                                        return GetDataImpl.getInstance(context).requestLoginUrl(username, password
                                                , APPUtil.getAgentId(context), SaveUserInfoManager.getInstance(context).get("imei"));
                                    }

                                    @Override
                                    protected void onPostExecute(RealLoginResult loginResult) {
                                        super.onPostExecute(loginResult);
                                        dismissLoadingDialog();
                                        // A null result is reported to the user as a wrong
                                        // password.
                                        if (loginResult == null) {
                                            Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                                        } else {

                                            // Returns without any message when the status field is
                                            // missing; the loading dialog has already been
                                            // dismissed.
                                            if (loginResult.getA() == null) return;

                                            // Status "1" means success; any other status shows the
                                            // message carried in getB.
                                            if (loginResult.getA().equals("1")) {
                                                // Deleting an existing entry before saving keeps one
                                                // stored record per username instead of a duplicate.
                                                if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(username))
                                                    UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                                                else {
                                                    UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                                                    UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                                                }
                                                // Copies profile fields into the shared user object
                                                // in AppService so other screens see the logged-in
                                                // user.
                                                AppService.getUserInfo().setUser_login(loginResult.getC().getUsername());
                                                AppService.getUserInfo().setUser_nicename(loginResult.getC().getNicename());
                                                AppService.getUserInfo().setAvatar(loginResult.getC().getAvatar());
                                                AppService.getUserInfo().setMembership_expiry_time(loginResult.getC().getIsSuper().getMembership_expiry_time());
                                                AppService.getUserInfo().setMobile(loginResult.getC().getMobile());
                                                AppService.isLogined = true;
                                                // Persists the login flag and uid so they are
                                                // available beyond this in-memory state.
                                                SaveUserInfoManager.getInstance(context).save("isLogined", "1");
                                                SaveUserInfoManager.getInstance(context).save("uid", loginResult.getC().getId());

                                                Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
                                                // Result code 200 tells the caller login succeeded;
                                                // the same code from RegisterActivity also closes
                                                // this screen in onActivityResult.
                                                setResult(200);
                                                // Posted sticky so subscribers registered after this
                                                // activity finishes still receive event 50.
                                                EventBus.getDefault().postSticky(new EventCenter<>(50));
                                                finish();
                                            } else {
                                                Toast.makeText(context, loginResult.getB(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }.executeOnExecutor(Executors.newCachedThreadPool());
                            }
                        }
                    }
                }
                break;
            case R.id.iv_userselect:
                userselect(view);
                break;
        }
    }

    private void userselect(View view) {
        // A second tap on the selector closes an open popup instead of reopening it.
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
            return;
        } else {
            // The old list is cleared before the field is replaced by a fresh copy from the DAO,
            // so the adapter shows current storage; a null result leaves the popup closed.
            if (userLoginInfos != null)
                userLoginInfos.clear();
            userLoginInfos = UserLoginInfoDao.getInstance(this).getUserLoginInfo();
            if (userLoginInfos == null)
                return;
            if (pw_adapter == null)
                pw_adapter = new PwAdapter();
            int nwidth;
            // Popup width: screen width minus 80dp in portrait, otherwise screen height minus
            // 50dp.
            if (isPortrait)
                nwidth = DimensionUtil.getWidth(context) - DimensionUtil.dpToPx(context, 80);
            else
                nwidth = DimensionUtil.getHeight(context) - DimensionUtil.dpToPx(context, 50);
            // Popup and list are built once and reused; later opens only refresh the adapter.
            if (pw_select_user == null) {
                View view_contentview = inflater.inflate(R.layout.wancms_pw_list, null);
                ListView lv_user = (ListView) view_contentview.findViewById(R.id.lv_pw);
                lv_user.setCacheColorHint(0);
                lv_user.setAdapter(pw_adapter);
                lv_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        pw_select_user.dismiss();
                        // Fills both fields from the chosen saved account.
                        userInfo = userLoginInfos.get(position);
                        et_username.setText(userInfo.username);
                        et_password.setText(userInfo.password);
                        et_username.setEnabled(true);
                    }
                });
                // Focusable so the popup takes focus while open; the transparent background
                // drawable is set so the window draws no frame of its own.
                pw_select_user = new PopupWindow(view_contentview, nwidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw_select_user.setBackgroundDrawable(new ColorDrawable(0));
                pw_select_user.setContentView(view_contentview);
            } else
                pw_adapter.notifyDataSetChanged();
            // Negative x offset shifts the popup left so its right edge lands 34dp right of the
            // selector's left edge.
            pw_select_user.showAsDropDown(view, -nwidth + DimensionUtil.dpToPx(context, 34), 0);
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Register was started with request code 100; a 200 result means the user is done, so this
        // screen closes too.
        if (requestCode == 100 && resultCode == 200) {
            finish();
        }
    }

    // 跳转至LoginActivity
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaking the popup window if it is still showing when the activity
        // is destroyed.
        if (pw_select_user != null) {
            pw_select_user.dismiss();
        }
    }

    /**
     * Lists saved account names; both count and rows are read from userLoginInfos, so that list
     * must be non-null while the popup is visible.
     */
    private class PwAdapter extends BaseAdapter {
        private ImageView iv_delete;

        @Override
        public int getCount() {
            return userLoginInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return userLoginInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.wancms_pw_list_item, null);
            }
            TextView tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            iv_delete = (ImageView) convertView.findViewById(R.id.ib_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the account being deleted is the one typed in, both fields are cleared so
                    // deleted credentials are not left on screen.
                    if (et_username.getText().toString().trim().equals(userLoginInfos.get(position).username)) {
                        et_username.setText("");
                        et_password.setText("");
                    }
                    // Removes the account from storage and from the list, then refreshes so rows
                    // and positions match again.
                    UserLoginInfoDao.getInstance(context).deleteUserLoginByName(userLoginInfos.get(position).username);
                    userLoginInfos.remove(position);
                    if (pw_adapter != null)
                        pw_adapter.notifyDataSetChanged();
                }
            });
            tvUsername.setText(userLoginInfos.get(position).username);

            return convertView;
        }

    }

    /**
     * Link span whose type decides which agreement page opens.
     */
    class MyClickableSpan extends ClickableSpan {

        private String type;

        public MyClickableSpan(String type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //除去下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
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
