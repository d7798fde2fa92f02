/*
 * Exercises the account screens end to end under Robolectric, against a server whose side effects
 * are read back through Accounts.smsTo and the app's own GetDataImpl and NetWork requests. Each
 * test builds the activities it needs, types into their fields, and clicks through the private
 * click helpers. Those helpers return the toast each action ends in, and the tests assert on that
 * text. Screen changes are checked with next, which consumes one started intent per call, so calls
 * must follow the order in which screens are opened. Accounts are created through the register
 * helpers, and login state is read from the static AppService.isLogined flag.
 */
package com.box.aiqu.activity.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.SplishActivity;
import com.box.aiqu.activity.main.MainActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.YzmResult;
import com.box.aiqu.fragment.function.PhoneFragment;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import apistub.Accounts;
import okhttp3.Request;

/** Accounts: sign-up, login, password reset, phone binding, real name, nickname, settings, the me tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() {
        // The static login flag is cleared so that every test begins signed out. The three
        // permissions are granted up front so screens that check them do not stop to ask.
        AppService.isLogined = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void signUpWithTheCodeTheServerSends() throws Exception {
        // The code field is filled first with the sent code minus its first character, which is
        // one character short and fails the format check. The full code then succeeds.
        String phone = "13900000011";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent intent = next(login, RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        type(register, R.id.rg_et_username, phone);
        assertEquals("验证码已经发送", click(register, R.id.register_send));
        // smsTo gives the code last sent to that number, or null when none was sent, as the end of
        // phoneCodeRules shows.
        String code = Accounts.smsTo(phone);
        type(register, R.id.et_yzm, code.substring(1));
        type(register, R.id.et_pwd, "abc123");
        assertEquals("验证码格式错误", click(register, R.id.btn_login));
        type(register, R.id.et_yzm, code);
        assertEquals("注册成功", click(register, R.id.btn_login));
        assertTrue(register.isFinishing());
        // receiveResult hands the register screen's result code back to the login screen, as
        // onActivityResult would. The login screen finishing shows that it closes itself after a
        // successful sign-up.
        shadowOf(login).receiveResult(intent, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_user).performClick();
        TextView account = main.findViewById(R.id.tv_name);
        // The me tab fills from a network answer, so the account line is polled rather than read
        // at once.
        AppHost.waitFor(() -> account.getText().toString().equals("用户账号：" + phone));
        assertEquals("绑定手机：" + phone, text(main, R.id.tv_phone_number));
    }

    /** No screen of the app hosts PhoneFragment (sign-up by phone, then login); here a bare activity does. */
    @Test
    public void signUpByPhoneInThePhoneFragment() throws Exception {
        // commitNow attaches the fragment synchronously, so its views exist before findViewById
        // looks for them. A password without a code is refused, and the full code signs up and
        // logs in at once. A fresh login screen then comes up with the phone already in its name
        // field, showing the account was remembered.
        String phone = "13900000013";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PhoneFragment()).commitNow();
        type(host, R.id.et_username, phone);
        assertEquals("验证码已经发送", click(host, R.id.btn_get_identifycode));
        type(host, R.id.et_pwd, "abc123");
        assertEquals("请输入验证码", click(host, R.id.btn_register));
        type(host, R.id.et_yzm, Accounts.smsTo(phone));
        assertEquals("注册成功", click(host, R.id.btn_register));
        assertTrue(host.isFinishing());
        assertTrue(AppService.isLogined);
        assertEquals(phone, text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.et_username));
    }

    @Test
    public void signUpRules() throws Exception {
        // 13800000001 is the number player1 is bound to, as the me-tab test shows, so requesting a
        // code for it is refused.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.rg_et_username, "13800000001");
        assertEquals("该手机号已注册", click(register, R.id.register_send));
        type(register, R.id.rg_et_username, "13900000012");
        click(register, R.id.register_send);
        String code = Accounts.smsTo("13900000012");
        // Picks a code certain to differ from the one sent: if the sent code is 000000 the field
        // gets 111111, otherwise it gets 000000.
        type(register, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_pwd, "abc123");
        assertEquals("验证码错误", click(register, R.id.btn_login));
        // The agreement toggle starts checked. The first click unchecks it so the refusal can be
        // seen, and the second click checks it again for the rest of the test.
        register.findViewById(R.id.iv_agree).performClick();
        assertEquals("您还没有同意用户协议!", click(register, R.id.btn_login));
        register.findViewById(R.id.iv_agree).performClick();

        // By name: the password goes in the code field, its repetition in the password field.
        register.findViewById(R.id.normal_register).performClick();
        // Eight digits fall inside the length the message names, yet they are refused, so a name
        // made only of digits fails this check.
        type(register, R.id.rg_et_username, "12345678");
        type(register, R.id.et_yzm, "abc123");
        assertEquals("账号只能由6到12位英文和数字组成", click(register, R.id.btn_login));
        type(register, R.id.rg_et_username, "player1");
        type(register, R.id.et_pwd, "abc124");
        assertEquals("密码两次输入不一致", click(register, R.id.btn_login));
        type(register, R.id.et_pwd, "abc123");
        // player1 already exists. The refusal leaves the user signed out, which the next assertion
        // confirms.
        assertEquals("该用户名已被注册", click(register, R.id.btn_login));
        assertFalse(AppService.isLogined);
        type(register, R.id.rg_et_username, "newbie01");
        assertEquals("注册成功", click(register, R.id.btn_login));
        assertTrue(register.isFinishing());
        assertEquals("newbie01", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.et_username));
    }

    /** The password login, which is what remains once the one-tap sign-in is refused. */
    @Test
    public void loginShowsTheServersAnswerAndIsKeptAcrossARestartUntilLogout() throws Exception {
        // While signed out, the settings entry on the me tab opens the login screen, not settings.
        // The 100 ms idle lets the tab switch finish before that click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_user).performClick();
        AppHost.idle(Duration.ofMillis(100));
        main.findViewById(R.id.tv_setting).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
        type(login, R.id.et_username, "player1");
        type(login, R.id.et_pwd, "wrong99");
        assertEquals("密码错误", click(login, R.id.btn_login));
        assertFalse(AppService.isLogined);
        type(login, R.id.et_pwd, "pass123");
        assertEquals("登陆成功", click(login, R.id.btn_login));
        assertTrue(login.isFinishing());

        // Restart: the process is gone; the launcher reads the kept login.
        AppService.isLogined = false;
        // Setting up the launcher reads the stored login. It turns the flag back on, without any
        // typing, even though only the static flag was cleared.
        Robolectric.buildActivity(SplishActivity.class).setup();
        assertTrue(AppService.isLogined);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.ll_user).performClick();
        TextView nick = again.findViewById(R.id.tv_nike_name);
        AppHost.waitFor(() -> "玩家一".equals(nick.getText().toString()));
        assertEquals("player1", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.et_username));

        again.findViewById(R.id.tv_setting).performClick();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, next(again, UserSettingActivity.class)).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        assertFalse(AppService.isLogined);
        AppHost.idle(Duration.ofMillis(100));
        assertEquals("请先登陆", nick.getText().toString());
        // The flag is forced on before relaunching. The launcher turning it off again proves that
        // logout erased the stored login, not just the in-memory flag.
        AppService.isLogined = true;
        Robolectric.buildActivity(SplishActivity.class).setup();
        assertFalse(AppService.isLogined);
    }

    @Test
    public void loginRulesAndTheRememberedAccounts() throws Exception {
        // keeper01 is made directly through the register request, so only the login screen's own
        // checks are exercised here. The name with Chinese characters fails the format check, and
        // an empty password is refused before any request.
        register("keeper01", "pass456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "nobody01");
        type(login, R.id.et_pwd, "pass456");
        assertEquals("用户名不存在", click(login, R.id.btn_login));
        type(login, R.id.et_username, "玩家一号码");
        assertEquals("账号只能由5到18位英文或数字组成", click(login, R.id.btn_login));
        type(login, R.id.et_username, "keeper01");
        type(login, R.id.et_pwd, "");
        assertEquals("请输入密码", click(login, R.id.btn_login));

        // Logging in as player1, keeper01 and then player1 again makes player1 the newest entry
        // once more. A fresh login screen therefore prefills player1 and its password, and the
        // list shows player1 above keeper01 with no duplicates.
        login("player1", "pass123");
        login("keeper01", "pass456");
        login("player1", "pass123");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("player1", text(next, R.id.et_username));
        assertEquals("pass123", text(next, R.id.et_pwd));
        next.findViewById(R.id.iv_userselect).performClick();
        // The account list lives in a popup window, so it is reached through the application's
        // latest popup rather than the activity's views.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pw);
        // Newest first, each account once.
        assertEquals("player1", shown(list, 0));
        assertEquals("keeper01", shown(list, 1));
        // Any further rows come from accounts of other logins. None of them may repeat the two
        // checked above.
        for (int i = 2; i < list.getAdapter().getCount(); i++) {
            assertFalse(shown(list, i).matches("player1|keeper01"));
        }
        // Selecting row 1 fills both the name and the remembered password of keeper01.
        shadowOf(list).performItemClick(1);
        assertEquals("keeper01", text(next, R.id.et_username));
        assertEquals("pass456", text(next, R.id.et_pwd));
    }

    @Test
    public void resetAForgottenPasswordWithAPhoneCode() throws Exception {
        // The account is made by phone first, because the reset screen only sends codes to numbers
        // that have an account. An unbound number is refused in phoneCodeRules.
        String phone = "13900000021";
        registerByPhone(phone, "old123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forget).performClick();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next(login, ForgetPwdActivity.class)).setup().get();
        type(forget, R.id.et_username, phone);
        assertEquals("获取验证码成功,请查看手机!", click(forget, R.id.btn_get_identifycode));
        type(forget, R.id.et_yzm, Accounts.smsTo(phone));
        type(forget, R.id.et_pwd, "new456");
        type(forget, R.id.et_pwd2, "new457");
        assertEquals("两次输入的密码不一致", click(forget, R.id.btn_register));
        type(forget, R.id.et_pwd2, "new456");
        assertEquals("密码重置成功", click(forget, R.id.btn_register));
        assertTrue(forget.isFinishing());

        // After the reset, the old password is refused and the new one works on the same number.
        assertEquals("密码错误", login(phone, "old123"));
        assertEquals("登陆成功", login(phone, "new456"));
    }

    @Test
    public void bindAndUnbindAPhone() throws Exception {
        // binder01 is made by name, so it starts with no phone, which the settings screen shows as
        // its bind prompt.
        String phone = "13900000031";
        register("binder01", "pass456");
        login("binder01", "pass456");
        ActivityController<UserSettingActivity> controller = openSettings();
        UserSettingActivity settings = controller.get();
        TextView state = settings.findViewById(R.id.tv_bind_state);
        assertEquals("点击绑定", state.getText().toString());

        settings.findViewById(R.id.rl_bind).performClick();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next(settings, BindPhoneActivity.class)).setup().get();
        // Spaces around the number are still accepted, so the screen trims what is typed before
        // sending.
        type(bind, R.id.et_username, " " + phone + " ");
        assertEquals("获取验证码成功", click(bind, R.id.btn_get_identifycode));
        type(bind, R.id.et_yzm, Accounts.smsTo(phone));
        assertEquals("请输入密码", click(bind, R.id.btn_bind));
        type(bind, R.id.et_pwd, "pass456");
        assertEquals("绑定成功", click(bind, R.id.btn_bind));
        assertTrue(bind.isFinishing());
        // pause and resume make the settings screen reload the profile. The bound number then
        // shows as its first three digits, four stars and its last four: 13900000031 becomes
        // 139****0031.
        controller.pause().resume();
        AppHost.waitFor(() -> state.getText().toString().equals("139****0031"));

        settings.findViewById(R.id.rl_bind).performClick();
        UnbindPhoneActivity unbind = Robolectric.buildActivity(UnbindPhoneActivity.class, next(settings, UnbindPhoneActivity.class)).setup().get();
        // With a phone bound, the same row opens the unbind screen instead, prefilled with the
        // full number.
        assertEquals(phone, text(unbind, R.id.dialog_phonenumber));
        assertEquals("获取验证码成功", click(unbind, R.id.dialog_send_yzm));
        type(unbind, R.id.dialog_yzm, Accounts.smsTo(phone));
        assertEquals("解绑成功", click(unbind, R.id.dialog_determine));
        assertTrue(unbind.isFinishing());
        controller.pause().resume();
        AppHost.waitFor(() -> state.getText().toString().equals("点击绑定"));
    }

    @Test
    public void phoneCodeRules() throws Exception {
        // The bind screen checks the password against the account's own. pass457 is refused and
        // pass456 succeeds.
        register("binder02", "pass456");
        login("binder02", "pass456");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.et_username, "13800000001");
        assertEquals("失败：该手机号已被绑定", click(bind, R.id.btn_get_identifycode));
        type(bind, R.id.et_username, "13900000032");
        click(bind, R.id.btn_get_identifycode);
        String code = Accounts.smsTo("13900000032");
        type(bind, R.id.et_yzm, code);
        type(bind, R.id.et_pwd, "pass457");
        assertEquals("密码错误", click(bind, R.id.btn_bind));
        type(bind, R.id.et_pwd, "pass456");
        assertEquals("绑定成功", click(bind, R.id.btn_bind));
        // A code serves once.
        BindPhoneActivity again = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(again, R.id.et_username, "13900000033");
        // The code sent for 13900000032 is reused here for another number after it has already
        // been used.
        type(again, R.id.et_yzm, code);
        type(again, R.id.et_pwd, "pass456");
        assertEquals("验证码错误", click(again, R.id.btn_bind));

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_username, "13900000034");
        // A number with no account is refused, and no code is sent to it, so smsTo stays null.
        assertEquals("该手机号未绑定账号", click(forget, R.id.btn_get_identifycode));
        assertNull(Accounts.smsTo("13900000034"));
    }

    @Test
    public void realNameVerificationAndNicknameChange() throws Exception {
        register("realname01", "pass456");
        login("realname01", "pass456");
        ActivityController<UserSettingActivity> controller = openSettings();
        UserSettingActivity settings = controller.get();

        settings.findViewById(R.id.safe_rl_rz).performClick();
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, next(settings, AuthenticationActivity.class)).setup().get();
        // AuthenticationActivity serves both real-name verification and the nickname change. The
        // title shows which mode the settings row opened.
        assertEquals("实名认证", text(auth, R.id.navigation_title));
        type(auth, R.id.authentication_et_name, "张三");
        type(auth, R.id.authentication_et_number, "110105199003071238");
        // The two ID numbers differ only in their last character, so the first fails the check
        // character and the second passes.
        assertEquals("身份证无效，不是合法的身份证号码", click(auth, R.id.authentication_btn_confirm));
        type(auth, R.id.authentication_et_number, "110105199003071239");
        assertEquals("认证成功", click(auth, R.id.authentication_btn_confirm));
        // After success the confirm button is disabled. Reopening with type 1 reloads the saved
        // name and number, and the button stays disabled.
        assertFalse(auth.findViewById(R.id.authentication_btn_confirm).isEnabled());
        controller.pause().resume();
        AppHost.waitFor(() -> text(settings, R.id.safe_tv_rzhint).equals("已认证"));
        AuthenticationActivity reopened = Robolectric.buildActivity(AuthenticationActivity.class, new Intent().putExtra("type", 1)).setup().get();
        AppHost.waitFor(() -> text(reopened, R.id.authentication_et_name).equals("张三"));
        assertEquals("110105199003071239", text(reopened, R.id.authentication_et_number));
        assertFalse(reopened.findViewById(R.id.authentication_btn_confirm).isEnabled());

        settings.findViewById(R.id.safe_rl_nicheng).performClick();
        AuthenticationActivity nick = Robolectric.buildActivity(AuthenticationActivity.class, next(settings, AuthenticationActivity.class)).setup().get();
        assertEquals("修改昵称", text(nick, R.id.navigation_title));
        assertEquals("昵称不能为空", click(nick, R.id.nicheng_btn_confirm));
        // The avatar is noted before the change, to show that updating the nickname leaves the
        // stored avatar as it was.
        String avatar = AppService.getUserInfo().getAvatar();
        type(nick, R.id.safe_et_nicheng, "小白");
        assertEquals("修改成功", click(nick, R.id.nicheng_btn_confirm));
        assertTrue(nick.isFinishing());
        assertEquals("小白", AppService.getUserInfo().getUser_nicename());
        assertEquals(avatar, AppService.getUserInfo().getAvatar());
        controller.pause().resume();
        AppHost.waitFor(() -> text(settings, R.id.tv_nike_name).equals("小白"));
    }

    @Test
    public void idCardRules() throws Exception {
        // Each number trips a different check, in the order the screen applies them. The first has
        // 17 digits, and the second has two letters at the end.
        register("realname02", "pass456");
        login("realname02", "pass456");
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, new Intent().putExtra("type", 1)).setup().get();
        type(auth, R.id.authentication_et_name, "李四");
        type(auth, R.id.authentication_et_number, "11010519900307123");
        assertEquals("身份证号码长度应该为15位或18位", click(auth, R.id.authentication_btn_confirm));
        type(auth, R.id.authentication_et_number, "1101051990030712XX");
        assertEquals("身份证15位号码都应为数字；18位号码除最后一位外，都应为数字", click(auth, R.id.authentication_btn_confirm));
        // The region prefix 99 is refused. In the next number, digits 7 to 14 read 20990307, a
        // birth date outside the accepted range.
        type(auth, R.id.authentication_et_number, "990105199003071235");
        assertEquals("身份证地区编码错误", click(auth, R.id.authentication_btn_confirm));
        type(auth, R.id.authentication_et_number, "110105209903071234");
        assertEquals("身份证生日不在有效范围", click(auth, R.id.authentication_btn_confirm));
        // A day that is not on the calendar is turned down without a word.
        type(auth, R.id.authentication_et_number, "110105199902311234");
        assertNull(click(auth, R.id.authentication_btn_confirm));
        // The old 15-digit form has no check character.
        type(auth, R.id.authentication_et_number, "440304851122456");
        assertEquals("认证成功", click(auth, R.id.authentication_btn_confirm));
    }

    @Test
    public void avatarUpload() throws Exception {
        // The settings avatar row opens a dialog, and its album entry starts a GET_CONTENT picker
        // for a result. The test answers that picker with a 64-pixel photo.
        register("avatar01", "pass456");
        login("avatar01", "pass456");
        UserSettingActivity settings = openSettings().get();
        settings.findViewById(R.id.rl_user_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        pickPhoto(settings, pick, 64);
        waitForUploadedAvatar();
    }

    @Test
    public void leavingTheMeTabBeforeTheProfileAnswersDoesNotCrash() throws Exception {
        // A is cleared on the shared user info, and the me tab is left and destroyed at once. The
        // test then waits until something sets A again, which here happens after the activity is
        // gone. settle lets the remaining callbacks run, and the test passes if none of them
        // throws.
        AppHost.signIn();
        AppService.getUserInfo().setA(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ll_user).performClick();
        controller.pause().stop().destroy();
        AppHost.waitFor(() -> AppService.getUserInfo().getA() != null);
        AppHost.settle();
    }

    @Test
    public void theMeTabAvatarAsksForTheAlbumPermissionThenUploadsTheScaledPhoto() throws Exception {
        // With album access denied, the me-tab avatar first asks for the permission. The callback
        // is then fed a single granted entry, and only after that is the ACTION_PICK picker
        // started.
        register("avatar02", "pass456");
        login("avatar02", "pass456");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_user).performClick();
        AppHost.settle();
        main.findViewById(R.id.iv_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 2000-pixel photo is picked. The saved portrait.jpeg is decoded for its bounds only and
        // must be narrower than 2000, showing that it was scaled down before upload.
        pickPhoto(main, pick, 2000);
        File portrait = new File(Environment.getExternalStorageDirectory(), "portrait.jpeg");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(portrait.getPath(), bounds);
        assertTrue(bounds.outWidth > 0 && bounds.outWidth < 2000);
        waitForUploadedAvatar();
    }

    @Test
    public void userSettingsAddressAgreementAndPasswordChange() throws Exception {
        // The agreement link loads HttpUrl.agreement_url into the agreement screen's WebView.
        register("settings01", "pass456");
        login("settings01", "pass456");
        UserSettingActivity settings = openSettings().get();
        settings.findViewById(R.id.tv_agreement1).performClick();
        Intent agreement = next(settings, UerAgreementActivity.class);
        UerAgreementActivity page = Robolectric.buildActivity(UerAgreementActivity.class, agreement).setup().get();
        assertEquals(HttpUrl.agreement_url, shadowOf((WebView) page.findViewById(R.id.wv_useragreement_navigation)).getLastLoadedUrl());

        // The address screen is given a lid extra of "7". An empty field is refused first, then a
        // 10-digit phone, and then 11 digits are accepted.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("lid", "7")).setup().get();
        type(address, R.id.address_et_name, "王五");
        assertEquals("填写的信息不能为空！", click(address, R.id.address_btn_sure));
        type(address, R.id.address_et_phonenumber, "1380013800");
        type(address, R.id.address_et_adress, "北京市海淀区一号");
        assertEquals("手机号只能为11位！", click(address, R.id.address_btn_sure));
        type(address, R.id.address_et_phonenumber, "13800138000");
        assertEquals("提交成功", click(address, R.id.address_btn_sure));
        assertTrue(address.isFinishing());

        // Each password change reopens the dialog from the settings row. A wrong old password is
        // refused, and the right one logs out and starts the login screen, where the new password
        // works.
        settings.findViewById(R.id.rl_password).performClick();
        assertEquals("旧密码错误", changePassword("pass457", "pass789"));
        settings.findViewById(R.id.rl_password).performClick();
        assertEquals("密码修改成功，请重新登陆", changePassword("pass456", "pass789"));
        assertFalse(AppService.isLogined);
        next(settings, LoginActivity.class);
        assertEquals("登陆成功", login("settings01", "pass789"));
    }

    /** Fills the open password dialog and confirms; returns the toast. */
    private static String changePassword(String old, String password) throws InterruptedException {
        // Both new-password fields get the same value, so only the old-password check and the
        // change itself are exercised.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) dialog.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) dialog.findViewById(R.id.et_new_pwd2)).setText(password);
        return click(dialog.findViewById(R.id.btn_sure));
    }

    @Test
    public void theMeTabAndTheFunctionCentreShowTheUserAndOpenTheirScreens() throws Exception {
        // The me tab values come from player1's stored profile, and the nickname, phone and
        // balances are read only after the account line has loaded. Signed in, the settings entry
        // now opens UserSettingActivity.
        AppHost.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_user).performClick();
        AppHost.waitFor(() -> text(main, R.id.tv_name).equals("用户账号：player1"));
        assertEquals("玩家一", text(main, R.id.tv_nike_name));
        assertEquals("绑定手机：13800000001", text(main, R.id.tv_phone_number));
        assertEquals("120", text(main, R.id.tv_ptb));
        assertEquals("8.50", text(main, R.id.tv_cash));
        assertEquals("3600", text(main, R.id.tv_coin));
        main.findViewById(R.id.tv_setting).performClick();
        next(main, UserSettingActivity.class);
        main.findViewById(R.id.function_ll_ptb).performClick();
        next(main, PtbActivity.class);

        // The function centre shows the account name in parentheses. After the flag is cleared,
        // resume re-reads the state and shows the login prompt, a coin count of 0, and a
        // change-info button that leads to the login screen.
        ActivityController<FunctionActivity> controller = Robolectric.buildActivity(FunctionActivity.class).setup();
        FunctionActivity function = controller.get();
        AppHost.waitFor(() -> text(function, R.id.tv_name).equals("(player1)"));
        assertEquals("玩家一", text(function, R.id.tv_nike_name));
        assertEquals("3600", text(function, R.id.tv_coin));
        function.findViewById(R.id.iv_change_info).performClick();
        next(function, UserSettingActivity.class);

        AppService.isLogined = false;
        controller.pause().resume();
        assertEquals("请先登录", text(function, R.id.tv_nike_name));
        assertEquals("0", text(function, R.id.tv_coin));
        function.findViewById(R.id.iv_change_info).performClick();
        next(function, LoginActivity.class);
    }

    // --- helpers ---

    /** Answers the picker with a new square photo of the given side, as the album does. */
    private static void pickPhoto(Activity screen, Intent pick, int side) throws IOException {
        // A blank square bitmap of the given side is written as PNG into the cache directory. Its
        // file Uri is then returned to the screen with RESULT_OK, as the picker would return it.
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Waits until the profile that the screens read shows the signed-in user's uploaded avatar. */
    private static void waitForUploadedAvatar() throws InterruptedException {
        // The profile is fetched again through GetDataImpl on every poll. The test waits until the
        // avatar path names this user, for example "img/avatar_42" for uid 42.
        String uid = SaveUserInfoManager.getInstance(MyApplication.getContext()).get("uid");
        AppHost.waitFor(() -> GetDataImpl.getInstance(MyApplication.getContext()).getGetUserInfo(uid).getAvatar().contains("img/avatar_" + uid));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shown(ListView list, int position) {
        // The row view is built straight from the adapter, so it needs no layout or scrolling.
        TextView name = list.getAdapter().getView(position, null, list).findViewById(R.id.tv_username);
        return name.getText().toString();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Each call consumes one started intent, so calls must come in the order the screens were
        // opened. The returned intent is then used to build the expected screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view and returns the toast it leads to (null when none comes within a second). */
    private static String click(Activity activity, int id) throws InterruptedException {
        // A returned null means no toast arrived within the second.
        return click(activity.findViewById(id));
    }

    private static String click(View view) throws InterruptedException {
        // The toast record is reset first, so a toast from an earlier action is never taken for
        // this click's answer.
        ShadowToast.reset();
        view.performClick();
        long end = System.currentTimeMillis() + 1000;
        // Polls every 20 ms and runs the main looper each time, so answers posted back from
        // network threads are delivered. It gives up after 1000 ms.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the login screen as its user does; returns the toast. */
    private static String login(String name, String password) throws InterruptedException {
        // Each call builds a fresh login screen. Any prefilled name or password is overwritten by
        // what is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, name);
        type(login, R.id.et_pwd, password);
        return click(login, R.id.btn_login);
    }

    private static ActivityController<UserSettingActivity> openSettings() throws InterruptedException {
        ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
        // The settings screen counts as ready once its username field is non-empty, which happens
        // only after the profile has loaded.
        AppHost.waitFor(() -> !text(controller.get(), R.id.safe_tv_username).isEmpty());
        return controller;
    }

    /** A new account by name, made through the app's own request. */
    private static void register(String name, String password) {
        // The request is synchronous. It passes empty strings for the remaining fields and
        // requires that A on the result is the int 1.
        assertEquals(1, GetDataImpl.getInstance(MyApplication.getContext()).requestNormalRegisterUrl(name, password, "", "", "", "", "").getA());
    }

    /** A new account by phone, with the code the stand-in sends, through the app's own requests. */
    private static void registerByPhone(String phone, String password) throws InterruptedException {
        // Both callbacks are left empty. The code is awaited through Accounts.smsTo instead, then
        // passed to the synchronous phone sign-up, whose A must equal the string "1".
        NetWork.getInstance().requestYzmUrl(phone, "4", new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(YzmResult response) {
            }
        });
        AppHost.waitFor(() -> Accounts.smsTo(phone) != null);
        assertEquals("1", GetDataImpl.getInstance(MyApplication.getContext())
                .requestPhoneResgisterUrl(phone, Accounts.smsTo(phone), password, "", "", "", "", "").getA());
    }
}
