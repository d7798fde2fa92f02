/*
 * Runs the personal-settings screen: on every resume it fetches the current user's record, caches
 * it in AppService and fills the labels, switches and avatar from it. The user can change the
 * password, open the nickname, real-name, phone bind or unbind screens, bind a tv_qq value, flip
 * the is_shake and delete-package-type switches, clear cached files and log out. An avatar change
 * goes through a bottom dialog to either the camera or a content picker; the image is decoded at
 * roughly the avatar view's size, written as a JPEG to external storage and uploaded, and the
 * returned URL is shown. State shared across these steps sits in fields: the two image files, the
 * bind state and phone number, and a nickname received over EventBus.
 */
package com.box.aiqu.activity.function;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.domain.YzmResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.StorageApkUtil;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvUsername;
    private RelativeLayout rlAuthentication, rl_nicheng;
    private String nickName;
    public final int CAMERA_PERMISSION_REQUEST_CODE = 0x10;
    public final int READ_PERMISSION_REQUEST_CODE = 0x11;
    /**
     * Request codes passed to startActivityForResult for the camera and the picker;
     * onActivityResult tells the two results apart by them.
     */
    public final int START_CAMERA_REQUEST_CODE = 0x20;
    public final int START_ALBUM_REQUEST_CODE = 0x21;
    private RelativeLayout rl_change_user_icon;

    @BindView(R.id.user_iv_icon)
    ImageView userIcon;

    @BindView(R.id.safe_tv_rzhint)
    TextView recognizeTv;
    @BindView(R.id.tv_bind_state)
    TextView bindStateTv;

    @BindView(R.id.tv_nike_name)
    TextView nikeNameTv;

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_qq)
    TextView tv_qq;

    /**
     * Name of the file in the external storage root that holds the re-encoded avatar before
     * upload; portraitSaveFileCreate reuses it for every change.
     */
    private String portraitFileName = "portrait.jpeg";
    private RelativeLayout rl_bind;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_safe;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter center) {
        // Event 310 carries a String that is stored here and shown by onResume; the server reply
        // in getUserInfo then overwrites the label with the server's nickname.
        if (center.getEventCode() == 310) {
            nickName = (String) center.getData();
        }
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "个人中心");
        rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(this);
        rl_password = (RelativeLayout) findViewById(R.id.rl_password);
        rl_password.setOnClickListener(this);


        tv_version.setText("V" + APPUtil.getVersionCode(context));

        rl_change_user_icon = (RelativeLayout) findViewById(R.id.rl_user_icon);
        rl_change_user_icon.setOnClickListener(this);
        rl_nicheng = (RelativeLayout) findViewById(R.id.safe_rl_nicheng);
        rl_nicheng.setOnClickListener(this);

        tvUsername = (TextView) findViewById(R.id.safe_tv_username);
        rlAuthentication = (RelativeLayout) findViewById(R.id.safe_rl_rz);
        rlAuthentication.setOnClickListener(this);

        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);
        // An absent or empty is_shake value is treated as on, but that default is not written
        // back, so storage stays empty until the switch is tapped. The tag mirrors the shown state
        // and is what onViewClicked reads to decide which way to flip.
        if (!TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("is_shake"))) {
            if ("1".equals(SaveUserInfoManager.getInstance(context).get("is_shake"))) {
                zhenDongIv.setTag("1");
                zhenDongIv.setImageResource(R.mipmap.switch_open);
            } else {
                zhenDongIv.setTag("0");
                zhenDongIv.setImageResource(R.mipmap.switch_close);
            }
        } else {
            zhenDongIv.setTag("1");
            zhenDongIv.setImageResource(R.mipmap.switch_open);
        }
        // The avatar dialog is built once here and reused; dialogShow and dialogCancel only show
        // or cancel this instance.
        intiDialogBottom(context);
    }

    /**
     * Fetches the user record by the stored uid on a background thread, then on the main thread
     * caches it in AppService and repaints the profile labels and the avatar. Because onResume
     * calls it, returning from the nickname, real-name or phone screens refreshes the data.
     */
    private void getUserInfo() {
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getGetUserInfo(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            protected void onPostExecute(UserInfo result) {
                super.onPostExecute(result);
                // Skips all view updates when the activity was destroyed while the request ran, or
                // when the request yielded nothing.
                if (isDestory()) return;
                if (result == null) return;
                AppService.setUserInfo(result);
                // Throws if the server gives a null flag.
                if (AppService.getUserInfo().getDeletePackageType().equals("1")) {
                    // Setting the tag here is what enables the top_switch handler, which ignores
                    // taps while the tag is still null.
                    deletePackageIv.setTag("1");
                    deletePackageIv.setImageResource(R.mipmap.switch_open);
                } else {
                    deletePackageIv.setTag("0");
                    deletePackageIv.setImageResource(R.mipmap.switch_close);
                }
                nikeNameTv.setText(AppService.getUserInfo().getUser_nicename());
                tvUsername.setText(AppService.getUserInfo().getUser_login());
                // Only the verified case is painted; any other value leaves whatever the label
                // already shows.
                if (AppService.getUserInfo().getIs_real().equals("1")) {
                    recognizeTv.setText("已认证");
                    recognizeTv.setTextColor(getResources().getColor(R.color.bool_green));
                }
                if (TextUtils.isEmpty(result.getMobile())) {
                    bindStateTv.setText("点击绑定");
                    // state and phoneNumber drive the rl_bind click: 0 opens the bind screen,
                    // anything else opens the unbind screen.
                    state = 0;
                } else {
                    phoneNumber = result.getMobile();
                    // Masking assumes 11 characters, e.g. 12345678901 becomes 123****8901; a
                    // non-empty number of another length updates phoneNumber but leaves state and
                    // the label as they were.
                    if (phoneNumber.length() == 11) {
                        state = 1;
                        bindStateTv.setText(result.getMobile().substring(0, 3) + "****" + result.getMobile().substring(7, 11));
                    }
                }

                // Both an empty value and the string 0 count as not bound and show the bind
                // prompt.
                if (TextUtils.isEmpty(result.getQq())) {
                    tv_qq.setText("点击绑定QQ");
                } else {
                    if (!"0".equals(result.getQq())) {
                        tv_qq.setText(result.getQq());
                    } else {
                        tv_qq.setText("点击绑定QQ");
                    }
                }


                // Placeholder and error share the default avatar, and circleCrop matches the round
                // avatar loaded after an upload.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.task_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .error(R.mipmap.task_avatar);
                Glide.with(context)
                        .load(result.getAvatar())
                        .apply(options).into(userIcon);

            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows a nickname from event 310 at once, before the fresh server data arrives.
        if (!TextUtils.isEmpty(nickName)) {
            nikeNameTv.setText(nickName);
        }
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_password:
                // The dialog supplies the old password and the new one twice; each check returns
                // early with a toast, so the request is sent only when the old one is filled and
                // both new entries are filled and equal.
                DialogUtil.forgetPwdDialog(this, new DialogUtil.ForgetPwdBack() {
                    @Override
                    public void onOkClick(String old, String password, String s) {
                        if (TextUtils.isEmpty(old)) {
                            Util.toast(context, "请输入旧密码");
                            return;
                        }
                        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(s)) {
                            Util.toast(context, "请输入新密码");
                            return;
                        }
                        if (!password.equals(s)) {
                            Util.toast(context, "两次输入新密码不一致");
                            return;
                        }
                        new AsyncTask<Void, Void, YzmResult>() {
                            @Override
                            protected YzmResult doInBackground(Void... params) {
                                return GetDataImpl.getInstance(UserSettingActivity.this).setPassUrl(old, password, SaveUserInfoManager.getInstance(context).get("uid"));
                            }

                            @Override
                            protected void onPostExecute(YzmResult yzmResult) {
                                super.onPostExecute(yzmResult);
                                if (yzmResult == null) {
                                    return;
                                }
                                // A result of 1 means the password changed: the session is ended
                                // with AppService.logout and the user is sent to the login screen;
                                // any other result shows the server message.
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
            case R.id.safe_rl_nicheng:
                // The same AuthenticationActivity serves both rows; the int argument, 0 for the
                // nickname row and 1 for the real-name row, is the only difference.
                AuthenticationActivity.startSelf(context, 0);
                break;
            case R.id.safe_rl_rz:
                AuthenticationActivity.startSelf(context, 1);
                break;

            case R.id.tv_logout:
                // Logs out, posts a sticky event 290 so a subscriber that registers later still
                // receives it, and closes this screen.
                AppService.logout();
                EventBus.getDefault().postSticky(new EventCenter(290, null));
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            // shooting, album and btn_cancel are buttons in the bottom dialog, wired to this
            // listener in intiDialogBottom; the first two require a login.
            case R.id.shooting:
                if (AppService.isLogined) {
                    startCameraBefore();
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.album:
                if (AppService.isLogined) {
                    startAlbum();
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.btn_cancel:
                dialogCancel();
                break;
            case R.id.rl_user_icon:
                if (AppService.isLogined) {
                    dialogShow();
                } else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            case R.id.rl_bind:
                // With a bound number, the number is posted as a sticky event 330 before the
                // unbind screen starts, so a subscriber registered after the start still receives
                // it.
                if (state == 0) {
                    Util.skip((Activity) context, BindPhoneActivity.class);
                } else {
                    EventBus.getDefault().postSticky(new EventCenter(330, phoneNumber));
                    Util.skip((Activity) context, UnbindPhoneActivity.class);
                }
                break;
        }
    }

    private Dialog dialogBottom;

    /**
     * Builds the bottom-anchored chooser dialog once: full screen width, height equal to the
     * content's measured height, and 0.90 opacity.
     */
    private void intiDialogBottom(Context mContext) {
        dialogBottom = new Dialog(mContext, R.style.DialogBottom);
        dialogBottom.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_head_choose, null);
        v.findViewById(R.id.shooting).setOnClickListener(this);
        v.findViewById(R.id.album).setOnClickListener(this);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogBottom.setContentView(v);
        Window dialogWindow = dialogBottom.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = (int) getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the content reports its natural
        // height, which becomes the window height.
        v.measure(0, 0);
        layoutParams.height = v.getMeasuredHeight();
        layoutParams.alpha = 0.90f;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera result is processed only when the capture was confirmed; a cancelled
            // capture leaves the temporary file unused.
            case START_CAMERA_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    dealCameraData();
                }
                break;

            case START_ALBUM_REQUEST_CODE:
                // The picker result is passed on whatever the result code; dealAlbumData returns
                // at once when the intent is null.
                dealAlbumData(data);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case READ_PERMISSION_REQUEST_CODE:
                // Opens the picker only when the first requested permission was granted; a denial
                // does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityAlbum();
                }
                break;
        }
    }

    private void dialogShow() {
        if (dialogBottom != null && !dialogBottom.isShowing()) {
            dialogBottom.show();
        }
    }

    private void dialogCancel() {
        if (dialogBottom != null && dialogBottom.isShowing()) {
            dialogBottom.cancel();
        }
    }

    private void startAlbum() {
        dialogCancel();
        startActivityAlbum();
    }

    private void startActivityAlbum() {
        // setAction replaces the ACTION_PICK given to the constructor, so the intent actually sent
        // is ACTION_GET_CONTENT for openable images of any type.
        Intent intentFromAlbum = new Intent(Intent.ACTION_PICK);
        intentFromAlbum.setAction(Intent.ACTION_GET_CONTENT);
        intentFromAlbum.addCategory(Intent.CATEGORY_OPENABLE);
        intentFromAlbum.setType("image/*");
        startActivityForResult(intentFromAlbum, START_ALBUM_REQUEST_CODE);
    }

    private void startCameraBefore() {
        dialogCancel();
        // The chooser dialog is dismissed first; the camera opens only from onGuarantee, when the
        // CAMERA permission is held, and the close, finish and deny callbacks do nothing.
        HiPermission.create(this).checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onClose() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onDeny(String permission, int position) {
            }
            @Override
            public void onGuarantee(String permission, int position) {
                startCamera();
            }
        });
    }


    /**
     * Both file fields are reset to null after a successful upload, so the next avatar change
     * starts from fresh File objects.
     */
    private File portraitFile;//创建文件用于保存上传到服务器的用户头像
    private File temporaryCameraFile;//直接使用拍照返回的数据对象只能显示，不能通过此对象保存文件

    // 调用系统相机，并存储返回的相机图片，为后面数据的保存做准备
    private void startCamera() {
        //在SD卡下创建一个文件,用于直接保存返回的拍照图片，不推荐使用系统默认生成名字的图片
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {

            // Deleting and recreating gives the camera an empty file at the same fixed path on
            // every capture.
            if (temporaryCameraFile.exists()) {

                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();

        } catch (IOException e) {

            e.printStackTrace();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared in the manifest as the package name
            // plus .fileProvider, otherwise getUriForFile throws IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(context, APPUtil.getPackageName(context) + ".fileProvider", temporaryCameraFile);
        } else
            imageUri = Uri.fromFile(temporaryCameraFile);
        // With EXTRA_OUTPUT the camera writes the full image into the file instead of returning it
        // in the result intent, which is why onActivityResult ignores data for this request.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
    }

    //设置合适压缩比
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int width, int height) {

        // Builds fresh Options for the second decode from the outWidth and outHeight of a
        // bounds-only decode. The longer side decides the factor by integer division: a 3000x4000
        // image for a 150x150 view gives 4000 / 150 = 26. A square image, or one already within
        // the target, keeps 1.
        BitmapFactory.Options newOptions = new BitmapFactory.Options();

        int inSampleSize = 1;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        if (outWidth > outHeight && outWidth > width) {

            inSampleSize = outWidth / width;
        } else if (outWidth < outHeight && outHeight > height) {

            inSampleSize = outHeight / height;
        }

        if (inSampleSize <= 0)
            inSampleSize = 1;

        newOptions.inSampleSize = inSampleSize;
        newOptions.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel and drops alpha, half the memory of ARGB_8888; the
        // result is written as JPEG, which has no alpha anyway.
        newOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return newOptions;
    }


    public void saveBitmapToFile(Bitmap bitmap, File _file) {
        try {
            // A null target only logs and returns; exceptions from writing are caught here and not
            // passed on to the caller.
            if (_file == null) {
                Log.i("wishes", "file is null in saveBitmapToFile ");
                return;
            }
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(_file));
            // Quality 100 keeps JPEG loss lowest; file size is bounded only by the earlier
            // downsampling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
        }
    }

    /**
     * 将图片按照某个压缩比压缩,并且生成Bitmap,用于显示和加载网络
     */
    public Bitmap compressBitmap(File fromFile, int pixelW, int pixelH) {
        // 其实就是determine a suitable inSampleSize（从内部压缩bitmap）
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了 这里仅仅是解析图片，生成Bitmap为null，但有图片宽度等数据
        newOpts.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(fromFile.getPath(), newOpts);
        } catch (Exception e) {
            return null;
        }
        // Example: a 4000x3000 photo for a 200x200 view gives 4000 / 200 = 20, so the decoded
        // bitmap is about 200x150.
        newOpts.inSampleSize = getSimpleSize(newOpts.outWidth, newOpts.outHeight, pixelW, pixelH);
        // 解析图片
        newOpts.inJustDecodeBounds = false;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        // 生成真正的Bitmap
        Bitmap compressBitmap = BitmapFactory.decodeFile(fromFile.getPath(), newOpts);
        return compressBitmap;

    }

    /**
     * Same rule as dealOptions: only the longer side counts, and only when it exceeds its own
     * target. Square images match neither branch and stay at 1, and the final check keeps the
     * factor at least 1.
     */
    public int getSimpleSize(int bitmapWidth, int bitmapHeight, int pixelW, int pixelH) {
        int inSampleSize = 1;
        if (bitmapWidth > bitmapHeight && bitmapWidth > pixelW)
            inSampleSize = bitmapWidth / pixelW;
        else if (bitmapWidth < bitmapHeight && bitmapHeight > pixelH)
            inSampleSize = bitmapHeight / pixelH;
        if (inSampleSize <= 0)
            inSampleSize = 1;
        return inSampleSize;
    }

    //处理拍照返回数据
    private void dealCameraData() {

        // Order matters: the portrait file is emptied first, the temporary capture is decoded at
        // the avatar view's current size and written into it, and only then is it uploaded.
        portraitSaveFileCreate();
        Bitmap createBitmap = compressBitmap(temporaryCameraFile, userIcon.getWidth(), userIcon.getHeight());
        saveBitmapToFile(createBitmap, portraitFile);
        uploadUserPortrait(portraitFile);
    }

    //处理从相册返回的数据
    private void dealAlbumData(Intent data) {

        // A null intent stops here without any message; a null Uri shows a toast instead.
        if (data == null)
            return;

        Uri uri = data.getData();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        if (uri != null) {
            try {

                portraitSaveFileCreate();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                inputStream = context.getContentResolver().openInputStream(uri);
                // With inJustDecodeBounds true this call returns no bitmap and only sets outWidth
                // and outHeight for dealOptions; the stream it read is not reused for the real
                // decode.
                BitmapFactory.decodeStream(inputStream, null, options);
                options = dealOptions(options, userIcon.getWidth(), userIcon.getHeight());
                bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri),//BitmapFactory.decodeStream()转化成bitmap进行缩放时会出错，因此需要重新获取
                        null, options);
                saveBitmapToFile(bitmap, portraitFile);
                uploadUserPortrait(portraitFile);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
    }

    //上传用户头像
    private void uploadUserPortrait(File portraitFile) {

        // Uploads under the stored uid. On success the returned URL is loaded as a circle into the
        // avatar and both file fields are cleared, so portraitSaveFileCreate builds a new File
        // next time; on failure only a toast is shown and the fields are kept.
        GetDataImpl.getInstance(context).uploadPortrait(SaveUserInfoManager.getInstance(context).get("uid"), portraitFile, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String imageURL) {

                Glide.with(context).load(imageURL).apply(new RequestOptions().circleCrop()).into(userIcon);
                UserSettingActivity.this.portraitFile = null;
                temporaryCameraFile = null;
            }

            @Override
            public void failure(String error) {

                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //实例化用户头像文件，并确保在文件保存前旧的文件已被删除
    public void portraitSaveFileCreate() {

        // Creates the File in the external storage root on first use, then deletes any existing
        // file and creates an empty one, so each save starts from an empty file.
        if (portraitFile == null) {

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


    @BindView(R.id.iv_switch_zhendong)
    ImageView zhenDongIv;
    /**
     * Set by getUserInfo: 0 when the mobile number is empty, 1 when it has 11 characters.
     */
    private int state = 0;
    private RelativeLayout rl_password;
    private TextView tv_logout;
    /**
     * Last mobile number from the server, handed to the unbind screen through the sticky event.
     */
    private String phoneNumber;

    @BindView(R.id.top_switch)
    ImageView deletePackageIv;
    @OnClick({R.id.iv_switch_zhendong, R.id.safe_rl_qq, R.id.tv_agreement1, R.id.tv_agreement2, R.id.tv_clear, R.id.top_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_zhendong:
                // The tag set in initView decides the direction; the new value is saved under
                // is_shake so initView restores it on the next visit.
                if (zhenDongIv.getTag().equals("0")) {
                    zhenDongIv.setTag("1");
                    zhenDongIv.setImageResource(R.mipmap.switch_open);
                    SaveUserInfoManager.getInstance(context).save("is_shake", "1");
                } else {
                    zhenDongIv.setTag("0");
                    zhenDongIv.setImageResource(R.mipmap.switch_close);
                    SaveUserInfoManager.getInstance(context).save("is_shake", "0");
                }
                break;
            case R.id.safe_rl_qq:
                DialogUtil.popupInputYzmDialog(context, new DialogUtil.CommentBack() {
                    @Override
                    public void onOkClick(final String content) {
                        // Input shorter than 5 characters is rejected locally, e.g. 1234 fails and
                        // 12345 is sent; content is final so the AsyncTask can read it.
                        if (content.length() < 5) {
                            Util.toast(context, "请输入合法的QQ号");
                            return;
                        }
                        new AsyncTask<Void, Void, ABCResult>() {

                            @Override
                            protected ABCResult doInBackground(Void... params) {

                                return GetDataImpl.getInstance(context).bindingQQ(content, SaveUserInfoManager.getInstance(context).get("uid"));
                            }

                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            protected void onPostExecute(ABCResult result) {
                                super.onPostExecute(result);
                                if (isDestory()) return;
                                // A null result from the request is ignored.
                                if (result == null) return;
                                if ("1".equals(result.getA())) {
                                    Util.toast(context, "绑定成功");
                                    // On success the label shows the entered value directly
                                    // instead of re-fetching the user info.
                                    tv_qq.setText(content);
                                } else {
                                    Util.toast(context, result.getB());
                                }

                            }
                        }.execute();
                    }
                });

                break;
            case R.id.tv_clear:
                // Deletes every path StorageApkUtil lists; the success toast is shown regardless
                // of what each delete did.
                List<String> fileName = StorageApkUtil.getFileName();
                for (int i = 0; i < fileName.size(); i++) {
                    StorageApkUtil.deleteFile(new File(fileName.get(i)), context);
                }
                Util.toast(context, "清理缓存成功");
                break;
            case R.id.tv_agreement1:
                // Both agreement rows open the same activity and differ only in the url extra.
                Intent intent = new Intent(context, UerAgreementActivity.class);
                intent.putExtra("url", HttpUrl.agreement_url);
                context.startActivity(intent);
                break;
            case R.id.tv_agreement2:
                Intent intent1 = new Intent(context, UerAgreementActivity.class);
                intent1.putExtra("url", HttpUrl.privacy_agreement_url);
                context.startActivity(intent1);
                break;
            case R.id.top_switch:
                // The tag is set only after the user info request returns; a tap before that finds
                // a null tag and is ignored.
                if (deletePackageIv.getTag() == null) break;
                // The icon and tag flip before the request; setPackageDeleteType reports the
                // outcome only by toast and leaves the switch as flipped.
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
        }
    }

    /**
     * 设置安装包自动管理状态
     */
    private void setPackageDeleteType(final String type) {
        // Sends the setting keyed by the login name from AppService's cached user info; the tag
        // check in onViewClicked means getUserInfo has already stored that info. A reply whose a
        // is 1 confirms with an on or off toast matching type; any other reply shows the server
        // message b, and a null reply shows nothing.
        NetWork.getInstance().userSetting(AppService.getUserInfo().getUser_login(), type, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context,"设置失败");
            }

            @Override
            public void onResponse(ABCResult response) {
                if (response == null)
                    return;
                if ("1".equals(response.getA())) {
                    if (type.equals("1"))
                        Util.toast(context, "已开启");
                    else
                        Util.toast(context, "已关闭");
                } else {
                    Util.toast(context, response.getB());
                }
            }
        });
    }
}
