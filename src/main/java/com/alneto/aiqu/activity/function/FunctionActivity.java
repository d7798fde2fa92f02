/*
 * Shows the signed-in user's balances, nickname, motto, VIP badge and avatar, and routes taps on
 * its entries to other screens, sending users who are not logged in (per AppService.isLogined) to
 * LoginActivity for most of them. onResume either fetches the profile in the background and fills
 * the views, or resets them to logged-out defaults, and a logout event resets them as well.
 * Tapping the avatar opens a bottom dialog whose camera or album choice runs a permission chain
 * and launches the system app. The returned image is then scaled to the avatar view's size,
 * written to portrait.jpeg on external storage and uploaded. The fields portraitFile and
 * temporaryCameraFile carry that image across the activity-result round trip and are cleared once
 * the upload succeeds.
 */
package com.alneto.aiqu.activity.function;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.deal.DealServiceActivity;
import com.alneto.aiqu.activity.main.GameManageActivity;
import com.alneto.aiqu.activity.main.TransferActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.UserInfo;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.Util;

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

public class FunctionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Permission request codes. Of these, onRequestPermissionsResult acts only on
     * READ_PERMISSION_REQUEST_CODE, where a grant opens the album picker.
     */
    public final int CAMERA_PERMISSION_REQUEST_CODE = 0x10;
    public final int READ_PERMISSION_REQUEST_CODE = 0x11;
    /**
     * Passed to startActivityForResult and matched in onActivityResult to tell a camera capture
     * (0x20) from an album pick (0x21).
     */
    public final int START_CAMERA_REQUEST_CODE = 0x20;
    public final int START_ALBUM_REQUEST_CODE = 0x21;

    private ImageView ivMouthCard;

    @BindView(R.id.iv_user_center)
    ImageView changeUserInfoIv;
    @BindView(R.id.user_ll_vip)
    ImageView vipIv;

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Destination of the scaled avatar JPEG. portraitSaveFileCreate builds it lazily at the
     * external storage root, and a successful upload sets it back to null.
     */
    private File portraitFile;
    /**
     * Full-size camera output. startCamera creates it before the camera app opens, and
     * dealCameraData decodes it after the result returns, so it must stay set across that round
     * trip.
     */
    private File temporaryCameraFile;
    private String portraitFileName = "portrait.jpeg";
    /**
     * Built once by intiDialogBottom during initView; its three buttons report to onClick.
     */
    private Dialog dialogBottom;
    @BindView(R.id.iv_icon)
    ImageView userIcon;
    private LinearLayout llCash;
    private TextView cashTv;
    private LinearLayout llJb;
    private LinearLayout llPtb;
    /**
     * Some field names do not match their ids: mSettingLl holds ll_gonggao, mStartServerLl holds
     * ll_ptb and mYeYouLl holds ll_vip. onClick dispatches by id, so go by the ids when changing
     * behavior.
     */
    private RelativeLayout mPayRecordLl;
    private RelativeLayout mShanTuiLl;
    private RelativeLayout mSettingLl;
    private LinearLayout mGameLl;
    private LinearLayout mZhuanYouLl;
    private LinearLayout mStartServerLl;
    private LinearLayout mFirstPayLl;
    private LinearLayout mYeYouLl;
    private ImageView mIvUp;
    private RelativeLayout mMessageLl;
    private ImageView mIvChangeInfo;
    private TextView mPtbTv;
    private TextView mCoinTv;
    private TextView mUserNameTv;

    /**
     * Handles clicks that ButterKnife binds to the listed ids. Views wired by hand in initView and
     * the dialog buttons go through onClick instead, so a new id must be added to the matching
     * path. Every entry here except the month card, customer service and rewards requires a login
     * and otherwise opens LoginActivity.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.iv_icon, R.id.ll_customer_service, R.id.ll_invate_friend, R.id.ll_reward, R.id.ll_complaint_feedback, R.id.iv_user_center, R.id.iv_mouth_card})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mouth_card:
                //跳转月卡页面
                Util.skip(this, MouthCardActivity.class);
                break;

            case R.id.ll_customer_service:
                //跳转到客服界面
                Util.skip(this, DealServiceActivity.class);
                break;

            case R.id.ll_invate_friend:
                //跳转到邀请好友界面
                if (!AppService.isLogined) {
                    Util.skip(this, LoginActivity.class);
                } else {
                    Util.skip(this, InvateActivity.class);
                }
                break;

            case R.id.ll_reward:

                Util.skip(this, ScrollImageViewActivity.class);
                break;
            case R.id.ll_complaint_feedback:
                //投诉与反馈
                if (!AppService.isLogined) {
                    // Casting the inherited context requires it to be an Activity; any other
                    // Context would throw ClassCastException here.
                    Util.skip((Activity) context, LoginActivity.class);
                } else {
                    Util.skip((Activity) context, ComplaintFeedBackActivity.class);
                }
                break;
            case R.id.iv_user_center:
                if (!AppService.isLogined) {
                    Util.skip(this, LoginActivity.class);
                } else {
                    Util.skip(this, UserSettingActivity.class);
                }
                break;

            case R.id.iv_icon:
                if (!AppService.isLogined) {
                    Util.skip((Activity) context, LoginActivity.class);
                } else {
                    // A logged-in avatar tap opens the photo-source dialog rather than a new
                    // screen. The dialog exists only after initView has run intiDialogBottom.
                    dialogShow();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches ids wired by setOnClickListener in initView and intiDialogBottom. Both
        // function_ll_ptb and ll_ptb open PtbActivity. Announcements (ll_gonggao) and game
        // management (ll_game) open without a login check. btn_cancel and iv_up only close the
        // dialog or the activity. Every other id sends logged-out users to LoginActivity.
        switch (view.getId()) {
            case R.id.shooting:
                if (AppService.isLogined) {
                    // Begins the chain startCameraBefore, then checkStoryPermission, then
                    // startCamera. It asks for CAMERA and then READ_EXTERNAL_STORAGE before
                    // launching the camera app.
                    startCameraBefore();
                } else {
                    Util.skip(this, LoginActivity.class);
                }

                break;

            case R.id.album:
                if (AppService.isLogined) {
                    // startAlbum closes the dialog and opens the picker, after a permission prompt
                    // if needed. The pick comes back through onActivityResult as
                    // START_ALBUM_REQUEST_CODE.
                    startAlbum();
                } else {
                    Util.skip(this, LoginActivity.class);
                }

                break;

            case R.id.btn_cancel:
                dialogCancel();
                break;
            case R.id.iv_up:
                finish();
                break;
            case R.id.iv_change_info:
                //跳转用户设置界面
                if (!AppService.isLogined) {
                    Util.skip((Activity) context, LoginActivity.class);
                } else {
                    Util.skip((Activity) context, UserSettingActivity.class);

                }
                break;
            case R.id.function_ll_jb:
                if (AppService.isLogined) {
                    Util.skip(this, CoinExchangeActivity.class);
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.function_ll_ptb:
            case R.id.ll_ptb:
                if (AppService.isLogined) {
                    Util.skip(this, PtbActivity.class);
                } else {
                    Util.skip(this, LoginActivity.class);

                }
                break;
            case R.id.function_ll_cash:
                if (AppService.isLogined) {
                    Util.skip(this, CashExchangeActivity.class);
                } else {
                    Util.skip(this, LoginActivity.class);

                }
                break;
            case R.id.ll_pay_record:
                if (AppService.isLogined) {
                    Util.skip(this, RebateActivity.class);
                } else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            case R.id.ll_shantui:
                if (AppService.isLogined) {
                    TransferActivity.startself(this);
                } else {
                    Util.skip((Activity) context, LoginActivity.class);

                }
                break;
            case R.id.ll_gonggao:
                Util.skip(this, MessageActivity.class);
                break;
            case R.id.ll_message:
                if (AppService.isLogined) {
                    Util.skip(this, MyGiftActivity.class);
                } else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            case R.id.ll_first_pay:
                if (AppService.isLogined) {
                    Util.skip(this, BuyCashActivity.class);
                } else {
                    Util.skip(this, LoginActivity.class);

                }
                break;
            case R.id.ll_vip:
                if (AppService.isLogined) {
                    Util.skip(this, VIPActivity.class);
                } else {
                    Util.skip(this, LoginActivity.class);

                }
                break;
            case R.id.ll_game:
                Util.skip(this, GameManageActivity.class);
                break;
            case R.id.ll_zhuan_you:
                if (AppService.isLogined) {
                    Util.skip(this, AllRedPacketActivity.class);
                } else {
                    Util.skip((Activity) context, LoginActivity.class);

                }
                break;
            default:
                break;
        }
    }

    private TextView mNikeNameTv;

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // Wires each hand-bound view to onClick and caches the text views that onResume,
        // onEventComming and the profile fetch later fill. Those methods write to these fields
        // without null checks, so the fields must be assigned first.
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "功能中心");
        ImageView ivBack = findViewById(R.id.tv_back);
        ivBack.setVisibility(View.GONE);
        mIvUp = findViewById(R.id.iv_up);
        mIvUp.setOnClickListener(this);
        mIvChangeInfo = findViewById(R.id.iv_change_info);
        mIvChangeInfo.setOnClickListener(this);
        mMessageLl = findViewById(R.id.ll_message);
        mMessageLl.setOnClickListener(this);
        mPayRecordLl = findViewById(R.id.ll_pay_record);
        mPayRecordLl.setOnClickListener(this);
        mShanTuiLl = findViewById(R.id.ll_shantui);
        mShanTuiLl.setOnClickListener(this);
        mSettingLl = findViewById(R.id.ll_gonggao);
        mSettingLl.setOnClickListener(this);
        mGameLl = findViewById(R.id.ll_game);
        mGameLl.setOnClickListener(this);
        mZhuanYouLl = findViewById(R.id.ll_zhuan_you);
        mZhuanYouLl.setOnClickListener(this);
        mStartServerLl = findViewById(R.id.ll_ptb);
        mStartServerLl.setOnClickListener(this);
        mFirstPayLl = findViewById(R.id.ll_first_pay);
        mFirstPayLl.setOnClickListener(this);
        mYeYouLl = findViewById(R.id.ll_vip);
        mYeYouLl.setOnClickListener(this);
        llJb = findViewById(R.id.function_ll_jb);
        llJb.setOnClickListener(this);
        llPtb = findViewById(R.id.function_ll_ptb);
        llPtb.setOnClickListener(this);
        llCash = findViewById(R.id.function_ll_cash);
        llCash.setOnClickListener(this);
        mNikeNameTv = findViewById(R.id.tv_nike_name);
        mUserNameTv = findViewById(R.id.tv_username);
        mCoinTv = findViewById(R.id.tv_coin);
        mPtbTv = findViewById(R.id.tv_ptb);
        cashTv = findViewById(R.id.tv_cash);
        // dialogShow does nothing while dialogBottom is null, so the dialog has to be built here,
        // before any avatar tap.
        intiDialogBottom(context);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_function;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged in, getGetUserInfo fills the text and avatar asynchronously. Until it
        // returns, the views keep whatever they last showed.
        if (AppService.isLogined) {
            getGetUserInfo();
        } else {
            // Logged-out defaults. The motto falls back to a fixed line when AppService's cached
            // user info has none, which requires getUserInfo() to return an object even when
            // nobody is logged in.
            mPtbTv.setText("0");
            cashTv.setText("0");
            mCoinTv.setText("0");
            if (TextUtils.isEmpty(AppService.getUserInfo().getDuanyu())) {
                mUserNameTv.setText("先干必须做的事，再干喜欢做的事");
            } else {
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
        // 290: 退出登录
        if (eventCenter.getEventCode() == 290) {
            // Resets balances, nickname, VIP badge and avatar, but leaves the motto and the login
            // name in tvName untouched. onResume's logged-out branch sets those the next time the
            // screen resumes.
            mPtbTv.setText("0");
            cashTv.setText("0");
            mCoinTv.setText("0");
            mNikeNameTv.setText("请先登陆");
            vipIv.setVisibility(View.INVISIBLE);
            userIcon.setImageResource(R.mipmap.task_avatar);
        }
    }

    /**
     * Fetches the profile off the main thread and fills the views on it. doInBackground reads the
     * stored "uid" and calls the network layer. onPostExecute runs on the main thread and expects
     * a non-null UserInfo.
     */
    private void getGetUserInfo() {
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getGetUserInfo(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @SuppressLint("CheckResult")
            @Override
            protected void onPostExecute(UserInfo data) {
                super.onPostExecute(data);
                // Caches the profile before updating any view. The logged-out branch of onResume
                // reads its motto from this cache.
                AppService.setUserInfo(data);
                mPtbTv.setText(data.getPtb());
                cashTv.setText(data.getCash());
                mCoinTv.setText(data.getGoldcoin() + "");
                mUserNameTv.setText(data.getDuanyu());
                mNikeNameTv.setText(data.getUser_nicename());
                tvName.setText("(" + data.getUser_login() + ")");
                // The badge shows only when the expiry text is neither empty nor "0". For example,
                // "0" hides it and any other non-empty text shows it, because no date comparison
                // is made.
                if (TextUtils.isEmpty(data.getMembership_expiry_time()) ||
                        "0".equals(data.getMembership_expiry_time())) {
                    vipIv.setVisibility(View.INVISIBLE);
                } else {
                    vipIv.setVisibility(View.VISIBLE);
                }
                // With an empty avatar URL the view keeps its current image. Otherwise Glide shows
                // the default avatar while loading and on error, caches both the source and the
                // transformed image on disk, and rounds the corners with a 25 px radius.
                if (!TextUtils.isEmpty(data.getAvatar())) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.task_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                            .transform(new RoundedCorners(25))//设置圆角
                            .error(R.mipmap.task_avatar);
                    Glide.with(context).load(data.getAvatar()).apply(options).into(userIcon);
                }
            }
        }.execute();
    }

    /**
     * 初始化底部弹窗
     */
    @SuppressLint("InflateParams")
    private void intiDialogBottom(Context context) {
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        // Cancelable lets the back key dismiss the dialog. Each of its buttons reports to this
        // activity's onClick.
        dialogBottom.setCancelable(true);
        // Inflated with no parent, so the root's own layout_ size attributes are not applied; the
        // window size is set explicitly below instead.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        root.findViewById(R.id.shooting).setOnClickListener(this);
        root.findViewById(R.id.album).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // 设置视图
        dialogBottom.setContentView(root);

        Window win = dialogBottom.getWindow();
        // Bottom gravity with zero x and y offsets pins the window to the screen's bottom edge,
        // and its width is forced to the full display width.
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = 0;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        lp.width = screenWidth;
// 测量root的高度
        root.measure(0, 0);
        // measure(0, 0) passes an UNSPECIFIED MeasureSpec (spec value 0) for both dimensions. The
        // height is therefore the layout's natural content height rather than one constrained by
        // the screen.
        lp.height = root.getMeasuredHeight();
        // An alpha of 0.9 makes the whole dialog window slightly translucent.
        lp.alpha = 0.9f;
// 设置坐标及宽高
        win.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. The rest dispatch on the request code. The
        // album branch returns early when no Intent came back.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case START_ALBUM_REQUEST_CODE:
                dealAlbumData(data);
                break;
            // The camera result Intent is not read. The camera wrote the image to
            // temporaryCameraFile through EXTRA_OUTPUT, and dealCameraData decodes that file.
            case START_CAMERA_REQUEST_CODE:
                dealCameraData();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_PERMISSION_REQUEST_CODE:
                // Opens the album only when the first result is a grant. An empty result array, as
                // with a cancelled request, or a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityAlbum();
                }
                break;
        }
    }

    /**
     * 展示底部弹窗
     */
    private void dialogShow() {
        // Guards against a missing dialog and against calling show() again while it is already
        // visible.
        if (dialogBottom != null) {
            if (!dialogBottom.isShowing()) {
                dialogBottom.show();
            }

        }
    }

    /**
     * 取消底部弹窗
     */
    private void dialogCancel() {
        // Called at the start of both the camera and album paths, so the dialog is closed before a
        // permission screen or system app appears.
        if (dialogBottom != null) {
            if (dialogBottom.isShowing()) {
                dialogBottom.cancel();
            }

        }
    }

    /**
     * 相册选择照片
     * 首先申请权限
     */
    private void startAlbum() {
        dialogCancel();
        // Album picking checks only WRITE_EXTERNAL_STORAGE. Only onFinish opens the picker.
        if (!HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//是否有文件读写权限
            List<PermissionItem> permissions = new ArrayList<>();
            PermissionItem readPermissionItem = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_storage);
            permissions.add(readPermissionItem);
            // The callback runs later, after the user answers the permission screen. This method
            // returns at once, and only the callback continues to the picker.
            HiPermission.create(context.getApplicationContext())
                    .permissions(permissions)
                    .checkMutiPermission(new PermissionCallback() {

                        @Override
                        public void onClose() {
                            // Closing the permission screen shows a toast and ends the album path
                            // without opening the picker.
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
                            // onFinish follows once every permission is granted.
                        }
                    });
            return;
        }
        startActivityAlbum();
    }

    /**
     * 开启相册
     */
    private void startActivityAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }

    /**
     * 拍照
     * 首先检查权限
     */
    private void startCameraBefore() {
        dialogCancel();
        // First link of the camera chain. When CAMERA is already granted, it passes straight to
        // checkStoryPermission.
        if (!HiPermission.checkPermission(context, Manifest.permission.CAMERA)) {//是否有拍照权限
            List<PermissionItem> permissions = new ArrayList<>();
            PermissionItem cameraPermissionItem = new PermissionItem(Manifest.permission.CAMERA, "拍照权限", R.drawable.permission_ic_storage);
            permissions.add(cameraPermissionItem);
            HiPermission.create(context.getApplicationContext())
                    .permissions(permissions)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            Util.toast(context, "用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {
                            // Only onFinish continues the chain. When one permission is granted,
                            // both callbacks may fire, so onGuarantee does nothing here.
                            checkStoryPermission();
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                            // onFinish follows once every permission is granted.
                        }
                    });
            return;
        }
        checkStoryPermission();
    }

    /**
     * 检查内存卡读写权限
     */
    private void checkStoryPermission() {
        // Second link of the camera chain. It requests READ_EXTERNAL_STORAGE if missing and calls
        // startCamera either directly or from onFinish.
        if (!HiPermission.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            List<PermissionItem> permissions = new ArrayList<>();
            PermissionItem readPermissionItem = new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_storage);
            permissions.add(readPermissionItem);
            HiPermission.create(context.getApplicationContext())
                    .permissions(permissions)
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
                            // onFinish follows once every permission is granted.
                        }
                    });
            return;
        }
        startCamera();
    }

    /**
     * 启动手机相机拍照
     */
    private void startCamera() {
        //创建用于保存照片的文件
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(),
                "temporary_camera" + ".jpeg");
        // Deleting and recreating the file gives the camera an empty file at the external storage
        // root each time. An IOException here is only printed, and the camera still launches.
        try {
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUriFromFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUriFromFile = FileProvider.getUriForFile(context, APPUtil.getPackageName(context) + ".fileProvider", temporaryCameraFile);
        } else {
            imageUriFromFile = Uri.fromFile(temporaryCameraFile);
        }
        // EXTRA_OUTPUT makes the camera app write the full-size image to that Uri instead of
        // returning a thumbnail in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromFile);
        startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
    }

    /**
     * Builds fresh decode options for the album path from the bounds in options. The ratio is
     * taken along the longer side only when that side exceeds the request. For example, 4000×3000
     * with reqWidth 200 gives 4000 / 200 = 20, while a square image, or one already within bounds,
     * keeps 1. The returned object sets only inSampleSize, a full decode and RGB_565, which stores
     * 2 bytes per pixel with no alpha.
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        // Calculate inSampleSize
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        if (width > height && width > reqWidth) {//压缩比按宽度的比
            inSampleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {//压缩比按高度的比
            inSampleSize = height / reqHeight;
        }

        if (inSampleSize < 0) {
            inSampleSize = 1;
        }
        // BitmapFactory rounds the sample size down to a power of two, so 20 decodes at 1/16 of
        // each side.
        options1.inSampleSize = inSampleSize;
        //设置为false以加载图片
        options1.inJustDecodeBounds = false;
        options1.inPreferredConfig = Bitmap.Config.RGB_565;
        return options1;
    }

    /**
     * Writes the bitmap as JPEG at quality 100. Any exception, including a null bitmap from a
     * failed decode, deletes the file, so callers test exists() afterwards to decide whether to
     * upload. A null filePath only logs.
     */
    public void saveBitmapToFile(Bitmap bitmap, File filePath) {
        try {
            if (filePath == null) {
                Log.i("wishes", "file is null in saveBitmapToFile ");
                return;
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            filePath.delete();
        }
    }

    /**
     * 对图片进行压缩处理
     */
    public Bitmap compressBitmap(File file, int reqWidth, int reqHeight) {
        //第一次解析将inJustDecodeBounds设置为true，获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // The bounds-only pass fills outWidth and outHeight without allocating pixels. If the
            // file cannot be decoded, BitmapFactory reports a width of -1, getSimpleSize then
            // returns 1, and the second decodeFile returns null.
            BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            return null;
        }
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = getSimpleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        //设置为false以加载图片
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 加载图片并返回
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /*
     * 计算像素的缩放比例
     *
     * @param outWidth  图片原始宽度
     * @param outHeight 图片原始高度
     * @param reqWidth  压缩到的宽度
     * @param reqHeight 压缩到的高度
     */
    public int getSimpleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        // Same rule as dealOptions, but returns the number. For example, 3000×4000 with reqHeight
        // 150 gives 4000 / 150 = 26. Results of 0 or below become 1.
        int width = outWidth;
        int height = outHeight;
        int inSampleSize = 1;
        if (width > height && width > reqWidth) {//压缩比按宽度的比例
            inSampleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {//压缩比按高度的比例
            inSampleSize = height / reqHeight;
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    /**
     * 处理拍照获取的数据
     */
    private void dealCameraData() {
        // portraitSaveFileCreate runs first, so portraitFile is non-null for saveBitmapToFile and
        // for the exists check. The target size is the avatar view's current pixel size.
        portraitSaveFileCreate();
        Bitmap bitmap = compressBitmap(temporaryCameraFile, userIcon.getWidth(), userIcon.getHeight());
        saveBitmapToFile(bitmap, portraitFile);
        // A missing file means creation or the save failed and the file was removed, so nothing is
        // uploaded.
        if (!portraitFile.exists()) {
            return;
        }
        //上传到服务器，再回调，显示到头像处
        uploadUserPortrait(portraitFile);
    }

    /**
     * 处理相册中选择照片获取到的数据
     */
    private void dealAlbumData(Intent data) {
        if (data == null) {
            return;
        }
        Uri imageUriFromAlbum = data.getData();
        try {
            if (imageUriFromAlbum == null) {
                Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
                return;
            }
            portraitSaveFileCreate();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The URI is opened twice because the bounds-only decode consumes the first stream.
            // The second decode uses the options from dealOptions. A URI that cannot be opened
            // raises FileNotFoundException, which is printed and ends the method without an
            // upload.
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageUriFromAlbum), null, options);
            options = dealOptions(options, userIcon.getWidth(), userIcon.getHeight());
            saveBitmapToFile(BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageUriFromAlbum), null, options), portraitFile);
            if (!portraitFile.exists()) {
                return;
            }
            uploadUserPortrait(portraitFile);
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传用户头像到服务器,并回调显示到界面
     */
    private void uploadUserPortrait(File portraitFile) {
        // Sends the file with the stored uid. On success the view shows the returned URL and both
        // file fields are cleared, so the next photo starts fresh. On failure a toast appears and
        // the fields keep their files.
        GetDataImpl.getInstance(context).uploadPortrait(SaveUserInfoManager.getInstance(context).get("uid"),
                portraitFile, new GetDataImpl.headPortraitLoadCallback() {
                    @Override
                    public void success(String portraitUrl) {
                        userIcon.setImageURI(Uri.parse(portraitUrl));
                        // The parameter shadows the field, so the qualified name is needed to
                        // clear the field rather than the local.
                        FunctionActivity.this.portraitFile = null;
                        temporaryCameraFile = null;
                    }

                    @Override
                    public void failure(String message) {
                        Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 创建或获取图片保存文件
     */
    public void portraitSaveFileCreate() {
        // Reuses portrait.jpeg at the external storage root. An old copy is deleted and an empty
        // file created, so an earlier image is not uploaded in place of the new one.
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

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
