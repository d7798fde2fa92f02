/*
 * Lets a signed-in user view and change account settings: nickname, login name, verification,
 * phone binding, QQ binding, password, avatar, a vibration switch and a server-side
 * package-deletion switch. Each onResume runs getUserInfo on an AsyncTask, stores the result in
 * AppService and fills every field from it. Clicks are split between the ButterKnife onViewClicked
 * handler and the View.OnClickListener onClick, which also serves the buttons of a bottom dialog
 * built in initView. An avatar change goes from that dialog to the camera or a picker via
 * startActivityForResult; onActivityResult then decodes a downscaled bitmap, writes it to a file
 * in external storage and uploads it. The fields state and phoneNumber are filled by getUserInfo
 * and read when the phone row is clicked.
 */
package com.alneto.aiqu.activity.function;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.UserInfo;
import com.alneto.aiqu.domain.YzmResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.HttpUrl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.StorageApkUtil;
import com.alneto.aiqu.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that this can be passed as the listener both to rows found in
 * initView and to the buttons inside the bottom dialog's inflated layout.
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Avatar view; its current width and height also serve as the target size when a new avatar
     * bitmap is decoded.
     */
    @BindView(R.id.user_iv_icon)
    ImageView userIcon;


    /**
     * Found with findViewById in initView rather than bound, and wired to onClick.
     */
    private RelativeLayout rl_bind;
    private RelativeLayout rl_password;
    private RelativeLayout rl_change_user_icon;
    private TextView tv_logout;


    private TextView tvUsername;

    private RelativeLayout rl_nicheng;

    private RelativeLayout rlAuthentication;

    /**
     * Shows either the bind prompt or a masked 11-digit phone number, as decided in getUserInfo.
     */
    @BindView(R.id.tv_bind_state)
    TextView bindStateTv;

    @BindView(R.id.tv_nike_name)
    TextView nikeNameTv;

    @BindView(R.id.safe_tv_rzhint)
    TextView recognizeTv;

    @BindView(R.id.tv_qq)
    TextView tv_qq;

    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Its tag holds the current switch state as the String "0" or "1"; onViewClicked calls equals
     * on the tag, so a String tag must be set before the first click, and getUserInfo sets one.
     */
    @BindView(R.id.top_switch)
    ImageView deletePackageIv;

    /**
     * Its tag mirrors the locally stored "is_shake" value; initView sets it on creation.
     */
    @BindView(R.id.iv_switch_zhendong)
    ImageView zhenDongIv;

    /**
     * ButterKnife click handler for the agreement links, cache clearing, the two switches and the
     * QQ row.
     */
    @OnClick({R.id.iv_switch_zhendong, R.id.top_switch, R.id.tv_agreement1, R.id.tv_agreement2, R.id.tv_clear, R.id.safe_rl_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both agreement rows open the same UerAgreementActivity and differ only in the "url"
            // extra they pass.
            case R.id.tv_agreement1:
                Intent intent = new Intent(context, UerAgreementActivity.class);
                intent.putExtra("url", HttpUrl.agreement_url);
                context.startActivity(intent);
                break;
            case R.id.tv_agreement2:
                Intent intent2 = new Intent(context, UerAgreementActivity.class);
                intent2.putExtra("url", HttpUrl.privacy_agreement_url);
                context.startActivity(intent2);
                break;
            case R.id.tv_clear:
                // Deletes each path returned by StorageApkUtil.getFileName, then shows the success
                // toast; the toast does not depend on what deleteFile reports.
                List<String> list = StorageApkUtil.getFileName();
                for (int i = 0; i < list.size(); i++) {
                    StorageApkUtil.deleteFile(new File(list.get(i)), context);
                }
                Util.toast(context, "清理缓存成功");
                break;
            case R.id.top_switch:
                // Flips the tag and icon first, then sends the new value; setPackageDeleteType
                // only reports the server outcome by toast and does not touch the icon again.
                if (deletePackageIv.getTag().equals("0")) {
                    deletePackageIv.setTag("1");
                    deletePackageIv.setImageResource(R.mipmap.switch_open);
                    setPackageDeleteType("1");
                } else {
                    deletePackageIv.setTag("0");
                    deletePackageIv.setImageResource(R.mipmap.switch_close);
                    setPackageDeleteType("0");
                }
                break;
            case R.id.iv_switch_zhendong:
                // Unlike the package switch, this setting is saved only locally under "is_shake"
                // and no request is sent.
                if (zhenDongIv.getTag().equals("0")) {
                    zhenDongIv.setTag("1");
                    zhenDongIv.setImageResource(R.mipmap.switch_open);
                    SaveUserInfoManager.getInstance(context).save("is_shake", "1");
                }else{
                    zhenDongIv.setTag("0");
                    zhenDongIv.setImageResource(R.mipmap.switch_close);
                    SaveUserInfoManager.getInstance(context).save("is_shake", "0");
                }
                break;
            case R.id.safe_rl_qq:


                // Input under five characters is rejected before any request: "1234" is refused,
                // "12345" goes on to the server.
                DialogUtil.popupInputYzmDialog(context, new DialogUtil.CommentBack() {
                    @Override
                    public void onOkClick(final String content) {
                        if (content.length() < 5) {
                            Util.toast(context, "请输入合法的QQ号");
                            return;
                        }
                        // bindingQQ runs in doInBackground off the main thread with the stored
                        // uid; onPostExecute handles the result on the main thread.
                        new AsyncTask<Void, Void, ABCResult>() {

                            @Override
                            protected ABCResult doInBackground(Void... voids) {
                                return GetDataImpl.getInstance(context).bindingQQ(content, SaveUserInfoManager.getInstance(context).get("uid"));
                            }

                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            protected void onPostExecute(ABCResult abcResult) {
                                super.onPostExecute(abcResult);

                                // Skips any UI update when isDestory() reports true.
                                if (isDestory()) return;
                                // A result code of "1" in getA() means success and the bound
                                // number is shown; any other code shows the server message from
                                // getB().
                                if ("1".equals(abcResult.getA())) {
                                    Util.toast(context, "绑定成功");
                                    tv_qq.setText(content);
                                } else {
                                    Util.toast(context, abcResult.getB());

                                }
                            }
                        }.execute();
                    }
                });
                break;
        }
    }

    /**
     * Sends the login name and the new "0"/"1" value through NetWork.userSetting; a network error
     * toasts a failure, a null response is ignored, and a non-"1" code shows the server message.
     */
    private void setPackageDeleteType(final String type){
        NetWork.getInstance().userSetting(AppService.getUserInfo().getUser_login(), type, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context,"设置失败");
            }

            @Override
            public void onResponse(ABCResult response) {
                if(null == response){
                    return;
                }
                if("1".equals(response.getA())){
                    if(type.equals("1")){
                        Util.toast(context,"已开启");
                    }else{
                        Util.toast(context,"已关闭");
                    }
                }else{
                    Util.toast(context,response.getB());
                }
            }
        });
    }

    /**
     * Looks up and wires the rows not bound by ButterKnife, shows the version, restores the
     * vibration switch from storage and builds the avatar dialog once for reuse by dialogShow.
     */
    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "个人中心");
        rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(this);
        rl_password = (RelativeLayout) findViewById(R.id.rl_password);
        rl_password.setOnClickListener(this);
        // The label is "V" followed by the number APPUtil.getVersionCode returns.
        tv_version.setText("V"+ APPUtil.getVersionCode(context));
        rl_change_user_icon = (RelativeLayout) findViewById(R.id.rl_user_icon);
        rl_change_user_icon.setOnClickListener(this);
        rl_nicheng = (RelativeLayout) findViewById(R.id.safe_rl_nicheng);
        rl_nicheng.setOnClickListener(this);
        tvUsername = (TextView) findViewById(R.id.safe_tv_username);
        rlAuthentication = (RelativeLayout) findViewById(R.id.safe_rl_rz);
        rlAuthentication.setOnClickListener(this);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);

        // A missing or empty "is_shake" value is treated as on, so vibration defaults to enabled;
        // any non-empty value other than "1" shows the switch off.
        if(!TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("is_shake"))){
            if("1".equals(SaveUserInfoManager.getInstance(context).get("is_shake"))){
                zhenDongIv.setTag("1");
                zhenDongIv.setImageResource(R.mipmap.switch_open);
            }else{
                zhenDongIv.setTag("0");
                zhenDongIv.setImageResource(R.mipmap.switch_close);
            }
        }else{
            zhenDongIv.setTag("1");
            zhenDongIv.setImageResource(R.mipmap.switch_open);
        }

        // Built once here; dialogShow and dialogCancel only show or cancel this instance.
        intiDialogBottom(context);

    }


    /**
     * Called from every onResume, so returning from the bind, unbind, authentication or login
     * screens refreshes all fields.
     */
    private void getUserInfo() {

        new AsyncTask<Void, Void, UserInfo>() {

            @Override
            protected UserInfo doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getGetUserInfo(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);
                if (isDestory()) return;
                // Stores the fresh UserInfo; the reads below go through AppService.getUserInfo
                // while userInfo is used directly further down.
                AppService.setUserInfo(userInfo);

                // The switch follows the server value: "1" is on, any other value is off.
                if(AppService.getUserInfo().getDeletePackageType().equals("1")){
                    deletePackageIv.setTag("1");
                    deletePackageIv.setImageResource(R.mipmap.switch_open);
                }else{
                    deletePackageIv.setTag("0");
                    deletePackageIv.setImageResource(R.mipmap.switch_close);
                }

                nikeNameTv.setText(AppService.getUserInfo().getUser_nicename());
                tvUsername.setText(AppService.getUserInfo().getUser_login());
                // Only "1" changes the label to the verified text in green; otherwise the text
                // from the layout is left as it is.
                if (AppService.getUserInfo().getIs_real().equals("1")) {
                    recognizeTv.setText("已认证");
                    recognizeTv.setTextColor(getResources().getColor(R.color.bool_green));
                }
                // An empty mobile sets state 0 and the bind prompt; a non-empty one is kept in
                // phoneNumber, and only an 11-character value sets state 1 and is masked, e.g.
                // "12345678901" becomes "123****8901" from substring(0,3) and substring(7,11).
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    bindStateTv.setText("点击绑定");
                    state = 0;
                } else {
                    phoneNumber = userInfo.getMobile();
                    if(phoneNumber.length()==11){
                        state = 1;
                        bindStateTv.setText(userInfo.getMobile().substring(0,3)+"****"+userInfo.getMobile().substring(7,11));
                    }
                }
                // An empty QQ value and the value "0" both show the bind prompt; anything else is
                // shown as the bound number.
                if (!TextUtils.isEmpty(userInfo.getQq())) {
                    if(!"0".equals(userInfo.getQq())) {
                        tv_qq.setText(userInfo.getQq());
                    }else{
                        tv_qq.setText("点击绑定QQ");
                    }
                } else {
                    tv_qq.setText("点击绑定QQ");
                }

                // The avatar is circle-cropped and cached on disk in both source and transformed
                // form; task_avatar appears while loading and when loading fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.task_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .error(R.mipmap.task_avatar);

                Glide.with(context)
                        .load(userInfo.getAvatar())
                        .apply(options)
                        .into(userIcon);

            }
        }.execute();
    }

    /**
     * Read by the phone row in onClick to choose between the bind and unbind screens.
     */
    private int state = 0;   // 1:已绑定,0:未绑定
    /**
     * Sent along with event 330 to UnbindPhoneActivity.
     */
    private String phoneNumber;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Held from event 310 until the next onResume shows it.
     */
    private String nickName;

    @Override
    protected void onEventComming(EventCenter centers) {
        // Only event code 310 is handled, and its data is cast to String.
        switch (centers.getEventCode()) {
            case 310:
                nickName = (String) centers.getData();
                break;
            default:
                break;

        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_safe;
    }

    /**
     * The cached nickname is shown at once, then getUserInfo overwrites the field with the server
     * value when its result arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(nickName)) {
            nikeNameTv.setText(nickName);
        }

        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_bind:
                // State 0 opens the bind screen; otherwise phoneNumber is posted as a sticky event
                // first, so the unbind screen can still receive it after it registers with
                // EventBus.
                if (state == 0) {
                    Util.skip((Activity) context, BindPhoneActivity.class);
                } else {
                    EventBus.getDefault().postSticky(new EventCenter(330, phoneNumber));
                    Util.skip((Activity) context, UnbindPhoneActivity.class);
                }
                break;
            case R.id.rl_password:

                // The dialog input is checked in order: the old password must be non-empty, both
                // new fields must be non-empty, and the two new values must match.
                DialogUtil.forgetPwdDialog(this, new DialogUtil.ForgetPwdBack() {
                    @Override
                    public void onOkClick(final String oldPassword, final String newPassword, String newPassword2) {
                        if (TextUtils.isEmpty(oldPassword)) {
                            Util.toast(context, "请输入旧密码");
                            return;
                        }

                        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPassword2)) {
                            Util.toast(context, "请输入新密码");
                            return;
                        }

                        if (!newPassword.equals(newPassword2)) {
                            Util.toast(context, "两次输入新密码不一致");
                            return;
                        }
                        new AsyncTask<Void, Void, YzmResult>() {

                            @Override
                            protected YzmResult doInBackground(Void... voids) {
                                // Only oldPassword, newPassword and the stored uid are sent;
                                // newPassword2 serves just the match check above.
                                return GetDataImpl.getInstance(UserSettingActivity.this).setPassUrl(oldPassword, newPassword, SaveUserInfoManager.getInstance(context).get("uid"));
                            }

                            @Override
                            protected void onPostExecute(YzmResult yzmResult) {
                                super.onPostExecute(yzmResult);
                                // A null result is ignored; code "1" logs out and opens
                                // LoginActivity, so the user must sign in with the new password,
                                // and any other code shows the server message.
                                if (null == yzmResult) return;
                                if (yzmResult.getA().equals("1")) {
                                    Toast.makeText(UserSettingActivity.this, yzmResult.getB() + "，请重新登陆", Toast.LENGTH_SHORT).show();
                                    AppService.logout();
                                    Util.skip(UserSettingActivity.this, LoginActivity.class);
                                } else {
                                    Toast.makeText(UserSettingActivity.this, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }.execute();
                    }
                });
                break;
            case R.id.rl_user_icon:
                // Changing the avatar needs a logged-in user; otherwise LoginActivity opens
                // instead of the dialog.
                if (AppService.isLogined) {
                    dialogShow();
                }else{
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            case R.id.tv_logout:
                // Logs out, posts sticky event 290 with no data, then closes this screen.
                AppService.logout();
                EventBus.getDefault().postSticky(new EventCenter(290, null));
                finish();
                break;
            case R.id.safe_rl_nicheng:
                // The nickname and verification rows open the same AuthenticationActivity and
                // differ only in the 0 or 1 passed to startSelf.
                AuthenticationActivity.startSelf(context, 0);
                break;
            case R.id.safe_rl_rz:
                AuthenticationActivity.startSelf(context, 1);
                break;
            // The shooting, btn_cancel and album ids belong to the bottom dialog's views, whose
            // listener is set in intiDialogBottom.
            case R.id.shooting:
                if (AppService.isLogined) {
                    startCameraBefore();
                }else{
                    Util.skip(UserSettingActivity.this, LoginActivity.class);
                }
                break;
            case R.id.btn_cancel:
                dialogCancel();
                break;
            case R.id.album:
                if (AppService.isLogined) {
                    startAlbum();
                }else{
                    Util.skip(UserSettingActivity.this, LoginActivity.class);
                }

                break;


        }
    }

    private Dialog dialogBottom;

    /**
     * Builds a cancelable dialog pinned to the bottom edge, as wide as the screen, as tall as its
     * content and at 0.9 opacity.
     */
    private void intiDialogBottom(Context context) {
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        root.findViewById(R.id.shooting).setOnClickListener(this);
        root.findViewById(R.id.album).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogBottom.setContentView(root);
        /*
         * 获取圆角dialog的window对象,并将dialog的宽高属性覆盖进去
         */
        Window dialogWindow = dialogBottom.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) getResources().getDisplayMetrics().widthPixels;
        // A measure spec of 0 means UNSPECIFIED with size 0, so the root reports its natural
        // height, which then becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_CAMERA_REQUEST_CODE:
                dealCameraData();
                break;
            case START_ALBUM_REQUEST_CODE:
                dealAlbumData(data);
                break;
        }
    }

    /**
     * Request codes for permission results; onRequestPermissionsResult reacts only to
     * READ_PERMISSION_REQUEST_CODE.
     */
    public final int CAMERA_PERMISSION_REQUEST_CODE = 0x10;
    public final int READ_PERMISSION_REQUEST_CODE = 0x11;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The length check guards grantResults[0], since the array can be empty when the
        // permission request is interrupted.
        if (requestCode == READ_PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityAlbum();
            }
        }
    }

    /**
     * The isShowing check keeps a second click from calling show again on a dialog already on
     * screen.
     */
    private void dialogShow() {
        if (null != dialogBottom && !dialogBottom.isShowing()) {
            dialogBottom.show();
        }
    }

    /**
     * Cancels only a dialog that is showing; both the cancel button and the two picker actions
     * call this.
     */
    private void dialogCancel() {
        if (null != dialogBottom && dialogBottom.isShowing()) {
            dialogBottom.cancel();
        }
    }

    private void startAlbum() {
        dialogCancel();
        startActivityAlbum();
    }

    /**
     * Both files live at fixed names in the external storage root and are reset to null after a
     * successful upload.
     */
    private File temporaryCameraFile; //拍照时创建的临时文件
    private File portraitFile; //需要保存到服务器的头像
    private String portraitFileName = "portrait.jpeg";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public final int START_CAMERA_REQUEST_CODE = 0x20;  //去往相机页面
    public final int START_ALBUM_REQUEST_CODE = 0x21; //去往相册页面

    /**
     * The setAction call replaces ACTION_PICK, so the system receives an ACTION_GET_CONTENT
     * request for openable images.
     */
    private void startActivityAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }

    /**
     * Closes the dialog, then asks for the camera permission through HiPermission; only
     * onGuarantee starts the camera, and the deny, close and finish callbacks do nothing.
     */
    private void startCameraBefore() {
        dialogCancel();

        HiPermission.create(this)
                .checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeny(String s, int i) {

                    }

                    @Override
                    public void onGuarantee(String s, int i) {
                        startCamera();
                    }
                });


    }

    private void startCamera() {
        // The file is deleted and recreated empty each time, so the camera writes into a fresh
        // file at the same path.
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, APPUtil.getPackageName(context) + ".fileProvider", temporaryCameraFile);
        } else {
            uri = Uri.fromFile(temporaryCameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
    }

    /**
     * 获取解码Bitmap的 BitmapFactory.Options
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        int width = options.outWidth;
        int height = options.outHeight;
        int simpleSize = 1;
        if (width > height && width > reqWidth) {
            simpleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {
            simpleSize = height / reqHeight;
        }
        if (simpleSize < 0) {
            simpleSize = 1;
        }
        option.inSampleSize = simpleSize;
        option.inJustDecodeBounds = false;
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        return option;
    }

    /**
     * 保存Bitmap到File对象
     */
    public void saveBitmapToFile(Bitmap bitmap, File file) {
        try {
            if (null == file) {
                Log.i("wishes", "file is null in saveBitmapToFile ");
                return;
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Decodes in two passes: the first with inJustDecodeBounds only reads the size, the second
     * decodes pixels at the sample size from getSimpleSize.
     */
    public Bitmap compressBitmap(File file, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            return null;
        }
        options.inSampleSize = getSimpleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Uses the longer side against its target: a 3000x4000 image with reqHeight 300 gives 4000 /
     * 300 = 13. Square images and those already within the target keep 1, and any result below 1
     * is raised to 1.
     */
    public int getSimpleSize(int width, int height, int reqWidth, int reqHeight) {
        int simpleSize = 1;
        if (width > height && width > reqWidth) {
            simpleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {
            simpleSize = height / reqHeight;
        }
        if (simpleSize <= 0) {
            simpleSize = 1;
        }
        return simpleSize;
    }

    /**
     * Recreates the portrait file, decodes the camera output at the avatar view's size, writes it
     * as JPEG and uploads it.
     */
    private void dealCameraData() {
        portraitSaveFileCreate();
        saveBitmapToFile(compressBitmap(temporaryCameraFile, userIcon.getWidth(), userIcon.getHeight()), portraitFile);
        uploadUserPortrait(portraitFile);
    }

    /**
     * The content stream is opened twice because the first, bounds-only decode consumes it; the
     * second decode uses the sample size from dealOptions.
     */
    private void dealAlbumData(Intent data) {
        if (null == data) return;
        Uri uri = data.getData();
        if (null == uri) {
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            portraitSaveFileCreate();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
            final BitmapFactory.Options option = dealOptions(options, userIcon.getWidth(), userIcon.getHeight());
            Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, option);
            saveBitmapToFile(bitmap, portraitFile);
            uploadUserPortrait(portraitFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the avatar view shows the returned URL and both file references are cleared, so
     * portraitSaveFileCreate builds a new File next time; on failure only a toast is shown.
     */
    private void uploadUserPortrait(File file) {
        GetDataImpl.getInstance(context).uploadPortrait(SaveUserInfoManager.getInstance(context).get("uid"), file, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String imageUrl) {
                userIcon.setImageURI(Uri.parse(imageUrl));
                portraitFile = null;
                temporaryCameraFile = null;
            }

            @Override
            public void failure(String message) {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reuses the existing File object or creates one at the fixed name, then deletes and recreates
     * it so every save starts from an empty file.
     */
    public void portraitSaveFileCreate() {
        if (null == portraitFile) {
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        if (portraitFile.exists()) {
            portraitFile.delete();
        }
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
