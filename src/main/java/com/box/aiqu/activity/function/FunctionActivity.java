/*
 * Shows a function-center screen: a user header (nickname, login name, ptb, cash, gold coin, VIP
 * badge, avatar) and a set of entries that open other screens, most of which send the user to
 * LoginActivity when AppService.isLogined is false. onResume either fetches the user in an
 * AsyncTask and fills the header, or shows zeros and placeholder text. Tapping the avatar while
 * logged in opens a bottom dialog offering camera or album. Each choice clears HiPermission
 * checks, starts an external activity for result, and then decodes the image at roughly the avatar
 * view's pixel size. The image is written as JPEG to portraitFile at the external storage root and
 * uploaded, and the returned URL is loaded into the avatar. The portraitFile and
 * temporaryCameraFile fields carry state from the launch to the result handling.
 */
package com.box.aiqu.activity.function;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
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
import com.box.aiqu.activity.deal.DealServiceActivity;
import com.box.aiqu.activity.main.GameManageActivity;
import com.box.aiqu.activity.main.TransferActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 功能中心
 */
public class FunctionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_user_center)
    ImageView changeUserInfoIv;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.user_ll_vip)
    ImageView vipIv;

    @BindView(R.id.iv_icon)
    ImageView userIcon;
    
    /**
     * Assigned in initView. Each clickable one gets this activity as its listener, so its clicks
     * arrive in onClick rather than onViewClick.
     */
    private RelativeLayout mMessageLl;
    private RelativeLayout mPayRecordLl;
    private RelativeLayout mShanTuiLl;
    private RelativeLayout mSettingLl;
    private LinearLayout mGameLl;
    private LinearLayout mZhuanYouLl;
    private LinearLayout mStartServerLl;
    private LinearLayout mFirstPayLl;
    private LinearLayout mYeYouLl;
    private ImageView ivMouthCard;

    private LinearLayout llJb;
    private LinearLayout llPtb;
    private LinearLayout llCash;

    private ImageView mIvUp;
    private ImageView mIvChangeInfo;

    private TextView mNikeNameTv;
    private TextView mUserNameTv;
    private TextView mCoinTv;
    private TextView mPtbTv;

    private TextView cashTv;

    /**
     * Built once in initView through intiDialogBottom and reused for every avatar tap. dialogShow
     * and dialogCancel check its showing state before acting.
     */
    private Dialog dialogBottom;//带底部的dialog

    /**
     * Permission prompts in this class go through HiPermission callbacks.
     * onRequestPermissionsResult only reacts to READ_PERMISSION_REQUEST_CODE.
     */
    public final int CAMERA_PERMISSION_REQUEST_CODE = 0x10;
    public final int READ_PERMISSION_REQUEST_CODE = 0x11;

    /**
     * Passed to startActivityForResult and matched in onActivityResult. The two values differ so
     * the camera and album results can be told apart.
     */
    public final int START_CAMERA_REQUEST_CODE = 0x20;
    public final int START_ALBUM_REQUEST_CODE = 0x21;

    /**
     * Created lazily by portraitSaveFileCreate at the external storage root under
     * portraitFileName. It is set back to null after a successful upload, so the next pick builds
     * it again.
     */
    private File portraitFile; //头像文件
    /**
     * Set in startCamera before the capture is launched and read back in dealCameraData when the
     * result arrives. It is cleared after a successful upload.
     */
    private File temporaryCameraFile;
    private String portraitFileName = "portrait.jpeg";

    @OnClick({R.id.iv_icon,R.id.iv_mouth_card, R.id.ll_customer_service, R.id.ll_invate_friend, R.id.ll_reward, R.id.ll_complaint_feedback, R.id.iv_user_center})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_invate_friend:
                // Same guard as the other gated entries: a logged-out user gets LoginActivity, and
                // the early return keeps InvateActivity from opening as well.
                if (!AppService.isLogined){
                    Util.skip(this, LoginActivity.class);
                    return;
                }
                Util.skip(this, InvateActivity.class);
                break;
            case R.id.ll_reward:
                Util.skip(this, ScrollImageViewActivity.class);
                break;
            case R.id.ll_complaint_feedback:
                if (!AppService.isLogined){
                    Util.skip((Activity) context, LoginActivity.class);
                    return;
                }
                Util.skip((Activity) context, ComplaintFeedBackActivity.class);
                break;
            case R.id.iv_user_center:
                if (!AppService.isLogined){
                    Util.skip(this, LoginActivity.class);
                    return;
                }
                Util.skip(this, UserSettingActivity.class);
                break;
            case R.id.ll_customer_service:
                Util.skip(this, DealServiceActivity.class);
                break;
            case R.id.iv_mouth_card:
                Util.skip(this,MouthCardActivity.class);
                break;
            // Avatar tap: a logged-in user gets the photo-source dialog, a logged-out user gets
            // the login screen.
            case R.id.iv_icon:
                if (!AppService.isLogined){
                    Util.skip((Activity)context, LoginActivity.class);
                }else {
                    dialogShow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "功能中心");
        ((ImageView) findViewById(R.id.tv_back)).setVisibility(View.GONE);
        mIvUp = (ImageView) findViewById(R.id.iv_up);
        mIvUp.setOnClickListener(this);
        mIvChangeInfo = (ImageView) findViewById(R.id.iv_change_info);
        mIvChangeInfo.setOnClickListener(this);
        mMessageLl = (RelativeLayout) findViewById(R.id.ll_message);
        mMessageLl.setOnClickListener(this);
        mPayRecordLl = (RelativeLayout) findViewById(R.id.ll_pay_record);
        mPayRecordLl.setOnClickListener(this);
        mShanTuiLl = (RelativeLayout) findViewById(R.id.ll_shantui);
        mShanTuiLl.setOnClickListener(this);
        mSettingLl = (RelativeLayout) findViewById(R.id.ll_gonggao);
        mSettingLl.setOnClickListener(this);
        mGameLl = (LinearLayout) findViewById(R.id.ll_game);
        mGameLl.setOnClickListener(this);
        mZhuanYouLl = (LinearLayout) findViewById(R.id.ll_zhuan_you);
        mZhuanYouLl.setOnClickListener(this);
        // This view has id ll_ptb, which shares an onClick case with function_ll_ptb, so both open
        // PtbActivity.
        mStartServerLl = (LinearLayout) findViewById(R.id.ll_ptb);
        mStartServerLl.setOnClickListener(this);
        mFirstPayLl = (LinearLayout) findViewById(R.id.ll_first_pay);
        mFirstPayLl.setOnClickListener(this);
        mYeYouLl = (LinearLayout) findViewById(R.id.ll_vip);
        mYeYouLl.setOnClickListener(this);
        llJb = findViewById(R.id.function_ll_jb);
        llJb.setOnClickListener(this);
        llPtb = findViewById(R.id.function_ll_ptb);
        llPtb.setOnClickListener(this);
        llCash = findViewById(R.id.function_ll_cash);
        llCash.setOnClickListener(this);
        mNikeNameTv = (TextView) findViewById(R.id.tv_nike_name);
        mUserNameTv = (TextView) findViewById(R.id.tv_username);
        mCoinTv = (TextView) findViewById(R.id.tv_coin);
        mPtbTv = (TextView) findViewById(R.id.tv_ptb);
        cashTv = findViewById(R.id.tv_cash);
        intiDialogBottom(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppService.isLogined){
            getGetUserInfo();
        }else {
            // Logged out: the balances show "0" and the VIP badge is hidden. INVISIBLE keeps its
            // layout space so the header does not shift.
            mPtbTv.setText("0");
            cashTv.setText("0");
            mCoinTv.setText("0");
            // A duanyu stored in AppService's user info is shown even when logged out; otherwise
            // the fixed default line is used.
            if (TextUtils.isEmpty(AppService.getUserInfo().getDuanyu())){
                mUserNameTv.setText("先干必须做的事，再干喜欢做的事");
            }else {
                mUserNameTv.setText(AppService.getUserInfo().getDuanyu());
            }
            mNikeNameTv.setText("请先登录");
            vipIv.setVisibility(View.INVISIBLE);
            userIcon.setImageResource(R.mipmap.task_avatar);
            tvName.setText("");
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code 0x122 resets the header much like the logged-out branch of onResume. It
        // leaves mUserNameTv and tvName as they are.
        if (eventCenter.getEventCode() == 0x122){
            mPtbTv.setText("0");
            cashTv.setText("0");
            mCoinTv.setText("0");
            mNikeNameTv.setText("请先登陆");
            vipIv.setVisibility(View.INVISIBLE);
            userIcon.setImageResource(R.mipmap.task_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dialogCancel();
                break;
            case R.id.album:
                // The dialog buttons check login again. When logged in, they lead to startAlbum or
                // startCameraBefore, both of which close the dialog before any permission prompt.
                if (AppService.isLogined){
                    startAlbum();
                }else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.shooting:
                if (AppService.isLogined){
                    startCameraBefore();
                }else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.ll_message:
                if (AppService.isLogined){
                    Util.skip(this, MyGiftActivity.class);
                }else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            case R.id.ll_pay_record:
                if (AppService.isLogined){
                    Util.skip(this, RebateActivity.class);
                }else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            case R.id.ll_shantui:
                if (AppService.isLogined){
                    TransferActivity.startself(this);
                }else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            case R.id.ll_gonggao:
                Util.skip(this, MessageActivity.class);
                break;
            case R.id.ll_game:
                Util.skip(this, GameManageActivity.class);
                break;
            case R.id.ll_zhuan_you:
                if (AppService.isLogined){
                    Util.skip(this, AllRedPacketActivity.class);
                }else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            // Two different views map to the same destination by sharing this case.
            case R.id.function_ll_ptb:
            case R.id.ll_ptb:
                if (AppService.isLogined){
                    Util.skip(this, PtbActivity.class);
                }else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.ll_first_pay:
                if (AppService.isLogined){
                    Util.skip(this, BuyCashActivity.class);
                }else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.ll_vip:
                if (AppService.isLogined){
                    Util.skip(this, VIPActivity.class);
                }else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.function_ll_jb:
                if (AppService.isLogined){
                    Util.skip(this, CoinExchangeActivity.class);
                }else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.function_ll_cash:
                if (AppService.isLogined){
                    Util.skip(this, CashExchangeActivity.class);
                }else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.iv_up:
                finish();
                break;
            case R.id.iv_change_info:
                if (AppService.isLogined){
                    Util.skip((Activity) context, UserSettingActivity.class);
                }else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * doInBackground does the network call off the main thread, using the uid stored by
     * SaveUserInfoManager. onPostExecute runs on the main thread, so it can touch views. It first
     * stores the result in AppService so other screens can read the same user object.
     */
    private void getGetUserInfo() {
        new AsyncTask<Void, Void, UserInfo>() {

            @Override
            protected UserInfo doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getGetUserInfo(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);
                AppService.setUserInfo(userInfo);
                mPtbTv.setText(userInfo.getPtb());
                //现金
                cashTv.setText(userInfo.getCash());
                //金币
                mCoinTv.setText(userInfo.getGoldcoin() + "");
                mUserNameTv.setText(userInfo.getDuanyu());
                //直接显示昵称
                mNikeNameTv.setText(userInfo.getUser_nicename());
                tvName.setText("(" + userInfo.getUser_login() + ")");

                // The VIP badge is shown only when the membership expiry is non-empty and not "0".
                // For example, "" or "0" hides it, and any other text shows it.
                if (!TextUtils.isEmpty(userInfo.getMembership_expiry_time()) && !"0".equals(userInfo.getMembership_expiry_time())) {
                    vipIv.setVisibility(View.VISIBLE);
                } else {
                    vipIv.setVisibility(View.INVISIBLE);
                }
                // The avatar loads only when a URL is present; otherwise the image already in
                // userIcon stays. The task_avatar placeholder shows while loading and on error,
                // results are cached on disk, and corners are rounded by 25 pixels.
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.task_avatar).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new RoundedCorners(25)).error(R.mipmap.task_avatar);
                    Glide.with(context)
                            .load(userInfo.getAvatar())
                            .apply(options)
                            .into(userIcon);
                }
            }
        }.execute();
    }

    /**
     * The three buttons route to onClick. The window is anchored to the bottom edge at full screen
     * width and 0.9 alpha.
     */
    private void intiDialogBottom(Context context) {//设置选择图片的Dialog
        //dialog布局文件
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        inflate.findViewById(R.id.shooting).setOnClickListener(this);
        inflate.findViewById(R.id.album).setOnClickListener(this);
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogBottom.setContentView(inflate);
        Window window = dialogBottom.getWindow();
        window.setGravity(Gravity.BOTTOM);// 设置对话框位置
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        //获得布局文件的高度
        inflate.measure(0, 0);
        layoutParams.height = inflate.getMeasuredHeight();
        layoutParams.alpha = 0.9f;
        window.setAttributes(layoutParams);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_function;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // A cancelled capture leaves the freshly created temporary file empty, so only a
            // successful result is processed.
            case START_CAMERA_REQUEST_CODE:
                //拍照
                if (resultCode == RESULT_OK) {
                    dealCameraData();
                }
                break;
            case START_ALBUM_REQUEST_CODE:
                //相册取图
                dealAlbumData(intent);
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
                // Opens the picker only if the first requested permission was granted. An empty
                // result array, as after an interrupted request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityAlbum();
                }
                break;
            default:
                break;
        }
    }

    private void dialogShow() {
        // Checking isShowing avoids showing the dialog twice; the null check covers a call before
        // initView has built it.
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
        // Closes the dialog first. The picker opens either at once, when WRITE_EXTERNAL_STORAGE is
        // already held, or from HiPermission's onFinish. Closing the prompt only shows a toast,
        // and the per-permission deny and grant callbacks do nothing.
        dialogCancel();
        //判断是否有存储权限
        if (!HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<PermissionItem> list = new ArrayList<>();
            list.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_storage));
            HiPermission.create(this.context.getApplicationContext())
                    .permissions(list)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            Util.toast(context, "用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {
                            startActivityAlbum();
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });
        } else {
            startActivityAlbum();
        }
    }

    private void startActivityAlbum() {
        // setAction replaces ACTION_PICK, so the intent sent is ACTION_GET_CONTENT with
        // CATEGORY_OPENABLE for any image type. The result returns under START_ALBUM_REQUEST_CODE.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
        openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, START_ALBUM_REQUEST_CODE);
    }


    private void startCameraBefore() {
        // Chains two checks, CAMERA here and then READ_EXTERNAL_STORAGE in checkStoryPermission.
        // Each step continues only when its permission is already held or from onFinish, so
        // startCamera runs only after both have passed.
        dialogCancel();
        if (!HiPermission.checkPermission(context, Manifest.permission.CAMERA)) {
            List<PermissionItem> list = new ArrayList<>();
            list.add(new PermissionItem(Manifest.permission.CAMERA, "拍照权限", R.drawable.permission_ic_storage));
            HiPermission.create(this.context.getApplicationContext())
                    .permissions(list)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            Util.toast(context, "用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {
                            checkStoryPermission();
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });
        } else {
            checkStoryPermission();
        }
    }

    private void checkStoryPermission() {
        // Second link of the camera chain. Closing this prompt ends the flow with a toast, and no
        // capture is started.
        if (!HiPermission.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            List<PermissionItem> list = new ArrayList<>();
            list.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_storage));
            HiPermission.create(this.context.getApplicationContext())
                    .permissions(list)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            Util.toast(context, "用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {
                            startCamera();

                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        //设定存储路径
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            //每次拍照,都是临时路径,删除文件,以防保存旧图
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //声明照相意图
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri temporaryCameraUri;
        //7.0通过fileProvider创建一个content类型的Uri
        if (Build.VERSION.SDK_INT >= 24) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //使用android.support.v4.content.FileProvider.getUriForFile
            temporaryCameraUri = FileProvider.getUriForFile(context, APPUtil.getPackageName(context) + ".fileProvider", temporaryCameraFile);

        } else {
            temporaryCameraUri = Uri.fromFile(temporaryCameraFile);
        }
        // With EXTRA_OUTPUT set, the camera writes the full image into temporaryCameraFile instead
        // of returning a thumbnail in the result intent. dealCameraData reads that file.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, temporaryCameraUri);
        startActivityForResult(cameraIntent, START_CAMERA_REQUEST_CODE);
    }

    /**
     * 根据请求的宽高计算解码图片用的采样选项
     *
     * @param optionsSource 已读取图片尺寸的BitmapFactory.Options对象
     * @param reqWidth      请求的图片宽
     * @param reqHeight     请求的图片高
     * @return 用于真正解码图片的BitmapFactory.Options对象
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options optionsSource, int reqWidth, int reqHeight) {

        // Picks the sample size from the longer side. For example, a 4000x3000 image with a
        // 200x200 request gives 4000/200 = 20, which the decoder rounds down to 16, a power of
        // two. A square image matches neither branch and is decoded at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        int width = optionsSource.outWidth;
        int height = optionsSource.outHeight;

        if (width > height && width > reqWidth) {
            inSampleSize = width / reqWidth;

        } else if (width < height && height > reqHeight) {
            inSampleSize = height / reqHeight;
        }

        if (inSampleSize < 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;

        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which halves the memory of
        // the decoded avatar.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }


    /**
     * 将bitmap传输到file上
     *
     * @param bitmap Bitmap对象
     * @param file   目标文件
     */
    public void saveBitmapToFile(Bitmap bitmap, File file) {
        BufferedOutputStream bos;
        try {
            // A null target file returns before anything is written, and there is nothing to
            // delete.
            if (file == null) {
                Log.i("wishes", "file is null in saveBitmapToFile ");
                return;
            }
            // The stream is not closed if compress or flush throws; any exception, including a
            // null bitmap, deletes the file so no partial portrait remains.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps the JPEG at full quality, so the file shrinks only through the
            // earlier downsampling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); //将位图信息压缩到指定输出流中
            bos.flush();
            bos.close();
        } catch (Exception e) {
            file.delete();
        }
    }

    public Bitmap compressBitmap(File file, int reqWidth, int reqHeight) {
        // Two passes: the first decode only fills outWidth and outHeight without allocating
        // pixels, and the second decodes at the computed sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  //只读取图片尺寸

        try {
            BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            return null;
        }

        //计算缩放比例
        options.inSampleSize = getSimpleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        //真正解析图片
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // If the file cannot be decoded, this returns null, and saveBitmapToFile then fails and
        // removes portraitFile.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public int getSimpleSize(int width, int height, int reqWidth, int reqHeight) {
        // Integer division of the longer side by the matching requested size. For example,
        // 3000x4000 with 300x300 requested gives 4000/300 = 13. Equal sides, or an image already
        // within the request, keep 1, and the result is clamped to at least 1.
        int inSampleSize = 1;
        if (width > height && width > reqWidth) {
            inSampleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {
            inSampleSize = height / reqHeight;
        }

        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    private void dealCameraData() {
        // Order: empty portrait file, decode at the avatar view's current pixel size, write, check
        // the file still exists, upload. The temporary capture file must be the one set by the
        // startCamera call that produced this result.
        portraitSaveFileCreate();
        Bitmap compressResult = compressBitmap(temporaryCameraFile, userIcon.getWidth(), userIcon.getHeight());
        // If decoding or writing fails, saveBitmapToFile deletes portraitFile and nothing is
        // uploaded.
        saveBitmapToFile(compressResult, portraitFile);
        if (!portraitFile.exists()) {
            Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadUserPortrait(portraitFile);
    }

    private void dealAlbumData(Intent intentData) {
        if (intentData == null) {
            return;
        }
        // A null intent returns silently, while a result without a data URI shows a toast. Neither
        // case touches portraitFile.
        Uri uri = intentData.getData();
        if (uri == null) {
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            portraitSaveFileCreate();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;  //只读取图片尺寸
            ContentResolver cr = context.getContentResolver();
            // The content stream is opened twice because the bounds-only pass reads the first
            // stream. The second openInputStream supplies fresh data for the real decode.
            BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);

            //对图片进行一次压缩
            options = dealOptions(options, userIcon.getWidth(), userIcon.getHeight());

            //获取压缩后的图片
            Bitmap mBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
            saveBitmapToFile(mBitmap, portraitFile);
            if (!portraitFile.exists()) {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                return;
            }

            //上传压缩后的图片
            uploadUserPortrait(portraitFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void uploadUserPortrait(File file) {
        // Uploads under the stored uid. On success, the returned URL goes straight into userIcon
        // with the same corner rounding, and both file fields are cleared so the next change
        // starts fresh. On failure, only a toast is shown and the fields keep their files.
        GetDataImpl.getInstance(context).uploadPortrait(SaveUserInfoManager.getInstance(context).get("uid"), file, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String url) {
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions().transform(new RoundedCorners(25)).error(R.mipmap.task_avatar))
                        .into(userIcon);
                portraitFile = null;
                temporaryCameraFile = null;
            }

            @Override
            public void failure(String msg) {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void portraitSaveFileCreate() {
        // Deleting and then recreating leaves an empty file, so a failed write cannot leave an
        // earlier portrait to be uploaded. A createNewFile failure is only printed.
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
}
