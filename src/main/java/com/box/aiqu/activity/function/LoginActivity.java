/*
 * Shows the account-and-password login screen, pre-filled with the last saved account, and submits
 * the entered credentials off the main thread. The input is checked first, and then a background
 * task calls GetDataImpl.requestLoginUrl. On a result whose getA() is "1", the task stores the
 * credentials through UserLoginInfoDao, fills the shared AppService user object, sets the
 * persisted login flags, posts a sticky event and finishes. A drop-down popup lists the saved
 * accounts from UserLoginInfoDao: picking one fills both fields, and its delete icon removes the
 * entry from storage and from the list. The agreement text carries two clickable spans that open
 * the user agreement or the privacy policy page. getJiGuangToken prepares a one-tap login page
 * configuration for the JVerification SDK.
 */
package com.box.aiqu.activity.function;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.db.UserLoginInfoDao;
import com.box.aiqu.domain.BoxUserInfo;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.RealLoginResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_register, btn_forget, btn_login;
    private ImageView back;
    private ImageView iv_userselect;
    private List<BoxUserInfo> userLoginInfos;
    private PwAdapter pw_adapter;
    protected LayoutInflater inflater;
    private boolean isPortrait;
    private ImageView iv_pwdishow;
    private boolean is_pwdshow = false;
    private PopupWindow pw_select_user;
    private EditText et_username;
    private EditText et_password;
    /**
     * Matches one character in the CJK range; the login checks use find(), so a single such
     * character anywhere in the username or password rejects it.
     */
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
    private String username;
    private String password;
    /**
     * Last account picked from the saved-account popup.
     */
    private BoxUserInfo userInfo;
    private ImageView iv_login_visitor;
    private ImageView iv_login_wechat;
    private ImageView iv_login_qq;
    /**
     * Injected by ButterKnife from the layout; it is expected to be bound before initView runs,
     * because initView sets its text and spans.
     */
    @BindView(R.id.tv_agreement)
    TextView agreementTv;

    @Override
    protected void initView() {

        ImmersionBar.with(this)
                .statusBarColor(R.color.new_primary_color).init();
        // Used both by the popup and by the adapter rows, so it must be set before userselect can
        // run.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once here; userselect uses it to pick the popup width, so a later rotation is not
        // reflected in that width.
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

        // Fills the form with the most recently stored account so a returning user can log in
        // without typing.
        BoxUserInfo userLoginInfo = UserLoginInfoDao.getInstance(context).getUserInfoLast();
        et_username.setText(userLoginInfo.username);


        et_password.setText(userLoginInfo.password);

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


        // Character offsets into this string: 《用户协议》 spans indices 8 to 13 and 《隐私政策》 spans 15 to
        // 20, so the end bounds 14 and 21 are exclusive and cover exactly each bracketed title.
        // Editing the text requires recomputing all four ranges below.
        String text = "登陆即您代表同意《用户协议》和《隐私政策》，接受免除或者限制责任、诉讼管辖约定等粗体标示条款。";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new MyClickableSpan("1"), 8, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan("2"), 15, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not dispatch touches to the
        // ClickableSpans, and the links would not respond.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setHighlightColor(Color.parseColor("#36969696"));
        // Colours the same two ranges, because MyClickableSpan.updateDrawState sets only the
        // underline and does not apply a link colour.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bool_bule)), 8, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bool_bule)), 15, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementTv.setText(spannableString);


    }

    private void getJiGuangToken() {
        Button buttonOwn = new Button(this);
        buttonOwn.setText("其他方式登录");
        buttonOwn.setTextSize(10);
        buttonOwn.setBackgroundResource(R.drawable.red_bg11);
        buttonOwn.setTextColor(getResources().getColor(R.color.common_white));
        // A 120dp by 35dp button that is added to the SDK authorisation page as a custom view.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DimensionUtil.dpToPx(context, 120), DimensionUtil.dpToPx(context, 35));

        // The left margin is half the screen width minus half the button width (60dp), which
        // centres it horizontally. For example, a 1080px-wide screen at 3x density gives 540 - 180
        // = 360px, so the 360px button spans 360 to 720. The top margin places it at 60% of the
        // screen height.
        params1.setMargins(DimensionUtil.getWidth(context) / 2 - DimensionUtil.dpToPx(context, 60), (int) (DimensionUtil.getHeight(context) * 0.6), 0, 0);

        buttonOwn.setLayoutParams(params1);

        // Styles the SDK's authorisation page: background, nav bar, logo, number field, login
        // button and privacy checkbox. The Y offsets (170, 230, 254) position the number, slogan
        // and login button vertically.
        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                //设置背景图
                .setAuthBGImgPath("main_bg")
                .setNavColor(0xFF0086D0)
                .setNavText("一键登录")
                .setNavTextColor(0xFFFFFFFF)
                //设置导航栏
                .setNavColor(getResources().getColor(R.color.new_primary_color))
                .setNavReturnImgPath("umcsdk_return_bg")
                .setNavReturnBtnHeight(20)
                .setNavReturnBtnWidth(20)
                //设置Logo
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoHidden(false)
                .setLogoOffsetY(50)
                .setLogoImgPath("logo_cm")
                // 认证号码栏
                .setNumberColor(0xFF333333)
                // 登录按钮
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnImgPath("jiguang_btn_background")
                //设置隐私条款一
                .setAppPrivacyOne("用户协议", HttpUrl.agreement_url)
                //设置隐私条款颜色
                .setAppPrivacyColor(0xFF666666, getResources().getColor(R.color.new_primary_color))
                //设置复选框未选中图片
                .setUncheckedImgPath("umcsdk_uncheck_image")
                //设置复选框选中图片
                .setCheckedImgPath("umcsdk_check_image")
                .setPrivacyState(true)
                .setPrivacyTextSize(12)
                .setPrivacyCheckboxSize(12)
                .setSloganTextColor(0xFF999999)
                .setNumFieldOffsetY(170)
                .setSloganOffsetY(230)
                .setLogBtnOffsetY(254)
                .setNumberSize(18)
                .setNavTransparent(false)
                .addCustomView(buttonOwn, true, new JVerifyUIClickCallback() {

                    @Override
                    public void onClicked(Context context, View view) {
                        // Closes the SDK authorisation page so the user is back on this
                        // account-and-password screen.
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .build());

        // Auto-finish closes the authorisation page after login, and the timeout is 15 * 1000 =
        // 15000 milliseconds.
        final LoginSettings settings = new LoginSettings();
        //登录后自动关闭授权页，超时时间单位毫秒
        settings.setAutoFinish(true);
        settings.setTimeout(15 * 1000);
        //授权页事件监听，暂不处理
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles between masked and visible password and swaps the eye icon to match the new
            // state.
            case R.id.iv_pwdishow:
                if (iv_pwdishow != null) {
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etable = et_password.getText();
                        // Moves the caret to the end of the text after the input type changes, so
                        // typing continues after the existing characters.
                        Selection.setSelection(etable, etable.length());
                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());
                    }
                }
                break;
            case R.id.iv_userselect:
                userselect(v);
                break;
            case R.id.btn_login:
                // Validation runs in this order: empty username, empty password, username length 5
                // to 18 with no CJK character, then password length 6 to 18 with no CJK character.
                // The first failure shows a toast and returns without any request being sent.
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (username.length() < 5 || username.length() > 18 || pat.matcher(username).find()) {
                        Toast.makeText(context, "账号只能由5到18位英文或数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (password.length() < 6 || password.length() > 18 || pat.matcher(password).find()) {
                            Toast.makeText(context, "密码只能由6到18位英文或数字组成", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The loading dialog stays up until onPostExecute dismisses it, and that
                        // happens on every path, including the null result.
                        showLoadingDialog();
                        new AsyncTask<Void, Void, RealLoginResult>() {

                            @Override
                            protected RealLoginResult doInBackground(Void... params) {
                                // Runs on a worker thread and sends the entered credentials
                                // together with the agent id and the stored "imei" value.
                                return GetDataImpl.getInstance(context).requestLoginUrl(username, password, APPUtil.getAgentId(context), SaveUserInfoManager.getInstance(context).get("imei"));
                            }

                            protected void onPostExecute(final RealLoginResult realLoginResult) {
                                super.onPostExecute(realLoginResult);
                                dismissLoadingDialog();
                                // A null result is reported to the user as a wrong password.
                                if (realLoginResult == null) {
                                    Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // When getA() is null, the task returns without a toast; the
                                // loading dialog has already been dismissed at that point.
                                if (realLoginResult.getA() == null) {
                                    return;
                                }
                                if (realLoginResult.getA().equals("1")) {
                                    // An existing entry for this username is deleted before
                                    // saving, so the account list never holds two records with the
                                    // same name.
                                    if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(username)) {
                                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);

                                    } else {
                                        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);

                                    }
                                    // Copies the profile fields from getC() into the process-wide
                                    // AppService user object that other screens read.
                                    AppService.getUserInfo().setUser_login(realLoginResult.getC().getUsername());
                                    AppService.getUserInfo().setUser_nicename(realLoginResult.getC().getNicename());
                                    AppService.getUserInfo().setAvatar(realLoginResult.getC().getAvatar());
                                    AppService.getUserInfo().setMembership_expiry_time(realLoginResult.getC().getIsSuper().getMembership_expiry_time());
                                    AppService.getUserInfo().setMobile(realLoginResult.getC().getMobile());
                                    AppService.isLogined = true;
                                    // Persists the login flag and uid so that state outlives this
                                    // process, while AppService.isLogined covers the running app.
                                    SaveUserInfoManager.getInstance(context).save("isLogined", "1");
                                    SaveUserInfoManager.getInstance(context).save("uid", realLoginResult.getC().getId());
                                    Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
                                    // Result code 200 tells a caller using startActivityForResult
                                    // that login succeeded, and the sticky event with code 50 is
                                    // delivered to subscribers that register later as well.
                                    LoginActivity.this.setResult(200);
                                    EventBus.getDefault().postSticky(new EventCenter<String>(50));
                                    finish();
                                } else {
                                    // Any other getA() value shows the getB() text as the toast
                                    // message.
                                    Toast.makeText(context, realLoginResult.getB(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.executeOnExecutor(Executors.newCachedThreadPool());
                    }
                }
                break;
            case R.id.btn_register:
                // Request code 100 is matched in onActivityResult, so a registration that returns
                // 200 also closes this screen.
                startActivityForResult(new Intent(context, RegisterActivity.class), 100);
                break;
            case R.id.btn_forget:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.login_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Toggles the saved-account popup. A second tap on the selector while the popup is open closes
     * it; otherwise the list is reloaded from storage and the popup is shown again.
     */
    private void userselect(View v) {
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
        } else {
            if (userLoginInfos != null) {
                // The old list is cleared before the field is replaced. The adapter and the item
                // listener always read the userLoginInfos field, so they follow the new list.
                userLoginInfos.clear();
            }
            userLoginInfos = UserLoginInfoDao.getInstance(this).getUserLoginInfo();
            // With no stored list there is nothing to show, so the popup is not created or opened.
            if (userLoginInfos == null) {
                return;
            }
            //创建适配器
            if (pw_adapter == null) {
                pw_adapter = new PwAdapter();

            }
            // The popup width is the screen width minus 80dp in portrait, and the screen height
            // minus 50dp in landscape.
            int width;
            if (isPortrait) {
                width = DimensionUtil.getWidth(context) - DimensionUtil.dpToPx(context, 80);
            } else {
                width = DimensionUtil.getHeight(context) - DimensionUtil.dpToPx(context, 50);
            }
            // The popup and its ListView are built only on the first call; later calls reuse them
            // and just refresh the adapter.
            if (pw_select_user == null) {
                View content = inflater.inflate(R.layout.wancms_pw_list, null);
                ListView listView = (ListView) content.findViewById(R.id.lv_pw);
                listView.setCacheColorHint(0);
                listView.setAdapter(pw_adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        pw_select_user.dismiss();
                        userInfo = userLoginInfos.get(position);

                        et_username.setText(userInfo.username);

                        et_password.setText(userInfo.password);

                        // Fills both fields from the picked account and leaves the username field
                        // editable.
                        et_username.setEnabled(true);
                    }
                });
                // -2 is WRAP_CONTENT for the height. The focusable flag and the transparent
                // background let a touch outside the popup dismiss it.
                pw_select_user = new PopupWindow(content, width, -2, true);
                pw_select_user.setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                pw_select_user.setContentView(content);
            } else {
                pw_adapter.notifyDataSetChanged();
            }

            // The x offset of -width + 34dp moves the popup left so its right edge ends 34dp to
            // the right of the selector's left edge. For example, with width 840px at 3x density,
            // the offset is -840 + 102 = -738px.
            pw_select_user.showAsDropDown(v, -width + DimensionUtil.dpToPx(context, 34), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the registration screen returned 200; any other result leaves the
        // login screen open.
        if (requestCode == 100 && resultCode == 200) {
            finish();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, so this screen does not take part in the base class's EventBus binding,
        // and onEventComming is left empty.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Reads the activity's userLoginInfos field directly, so it always shows the current list and
     * needs notifyDataSetChanged after that list changes.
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

            // Reuses the recycled row view when one is passed in; setData then rebinds both the
            // label and the delete listener for the new position.
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.wancms_pw_list_item, null);
            }
            setData(position, view);
            return view;
        }

        private void setData(final int position, View view) {
            TextView username = (TextView) view.findViewById(R.id.tv_username);

            // Each call reassigns this field to the row being bound, so after a full bind it holds
            // the last row's icon; each click listener uses its own captured position, not this
            // field.
            iv_delete = (ImageView) view.findViewById(R.id.ib_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // If the account being deleted is the one shown in the form, both fields are
                    // cleared so no deleted credentials stay on screen.
                    if (et_username.getText().toString().trim().equals(userLoginInfos.get(position).username)) {
                        et_username.setText("");
                        et_password.setText("");
                    }
                    UserLoginInfoDao.getInstance(context).deleteUserLoginByName(userLoginInfos.get(position).username);
                    // After removing an entry, rows below it shift up by one. The
                    // notifyDataSetChanged call rebinds every row, so each delete listener picks
                    // up its new position.
                    userLoginInfos.remove(position);
                    if (pw_adapter != null) {
                        pw_adapter.notifyDataSetChanged();
                    }
                }
            });

            // 渲染数据
            username.setText(userLoginInfos.get(position).username);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup if it exists, so its window is not left attached after the activity
        // is destroyed.
        if (pw_select_user != null) {
            pw_select_user.dismiss();
        }


    }

    /**
     * Carries a type code: "1" opens UerAgreementActivity with the user agreement URL, "2" opens
     * it with the privacy policy URL, and any other value does nothing when clicked.
     */
    class MyClickableSpan extends ClickableSpan {
        private String type;

        public MyClickableSpan(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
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

        @Override
        public void updateDrawState(TextPaint ds) {//去掉下划线
            ds.setUnderlineText(false);
        }
    }
}
