/*
 * Shows the signed-in user's profile tab (balances, nickname, account name, membership badge,
 * unread-message badge and avatar) and routes taps to other screens, sending signed-out users to
 * LoginActivity for most entries. lazyLoad looks up the views by hand, and mPtbTv being non-null
 * is what setUserVisibleHint, onResume and onEventComming treat as proof that the views exist
 * before filling them. Profile data comes from getUserInfo's background task, which also stores it
 * in AppService. Changing the avatar runs from the bottom dialog through a camera or album pick,
 * the permission callbacks and onActivityResult, then a downscale into portrait.jpeg on external
 * storage and an upload through GetDataImpl.
 */
package com.box.aiqu.fragment.function;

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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.box.aiqu.activity.deal.DealServiceActivity;
import com.box.aiqu.activity.function.BuyCashActivity;
import com.box.aiqu.activity.function.CashExchangeActivity;
import com.box.aiqu.activity.function.CoinExchangeActivity;
import com.box.aiqu.activity.function.ComplaintFeedBackActivity;
import com.box.aiqu.activity.function.DeductionRecordActivity;
import com.box.aiqu.activity.function.InvateActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.MessageActivity;
import com.box.aiqu.activity.function.MessageCenterActivity;
import com.box.aiqu.activity.function.MouthCardActivity;
import com.box.aiqu.activity.function.MyGiftActivity;
import com.box.aiqu.activity.function.PtbActivity;
import com.box.aiqu.activity.function.RebateActivity;
import com.box.aiqu.activity.function.ScrollImageViewActivity;
import com.box.aiqu.activity.function.SnatchTreaSureMainActivity;
import com.box.aiqu.activity.function.UerAgreementActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.activity.main.GameManageActivity;
import com.box.aiqu.activity.main.TransferActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TabUserFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * These layouts are looked up and given this fragment as click listener in lazyLoad, so they
     * stay null until it has run.
     */
    private LinearLayout mPayRecordLl;
    private LinearLayout mSettingLl;
    private LinearLayout mZhuanYouLl;
    private LinearLayout mYeYouLl;
    private LinearLayout llJb;
    private LinearLayout llPtb;
    private LinearLayout llCash;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    @Override
    protected int setContentView() {
        return R.layout.fragment_user_air;
    }

    /**
     * Returning true opts this fragment into the events that onEventComming handles.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.tv_message_count)
    TextView messageCountTv;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Found in lazyLoad together with the layouts above; a non-null mPtbTv is the check used
     * elsewhere to tell that these text views are ready.
     */
    private TextView mNikeNameTv;
    private TextView mPhoneNumberTv;
    private TextView cashTv;
    private TextView mCoinTv;
    private TextView mPtbTv;


    @OnClick({R.id.iv_center, R.id.iv_icon, R.id.iv_mouth_card,
            R.id.tv_reward, R.id.ll_customer_service,
            R.id.tv_setting, R.id.ll_7, R.id.ll_8, R.id.ll_9,
            R.id.tv_agreement1, R.id.tv_agreement2,
            R.id.ll_complaint_feedback, R.id.rl_message, R.id.tv_invite})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invite:
                if (AppService.isLogined) {
                    startActivity(new Intent(mActivity, InvateActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.iv_center:
            case R.id.iv_user_center:
            case R.id.tv_setting:
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                } else {
                    Util.skip(mActivity, UserSettingActivity.class);
                }
                break;
            case R.id.iv_icon:
                //选择头像
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                } else {
                    dialogShow();
                }
                break;
            case R.id.iv_mouth_card:
                //超级会员
                if (AppService.isLogined) {
                    startActivity(new Intent(mActivity, MouthCardActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_reward:
            case R.id.tv_reward:
                //得奖滚动
                Util.skip(mActivity, ScrollImageViewActivity.class);
                break;
            case R.id.ll_customer_service:
                //联系在线客服
                if (AppService.isLogined) {
                    startActivity(new Intent(mActivity, DealServiceActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_7:
                //抵扣记录
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                } else {
                    // A server setting of exactly "0" shows a toast in place of the record screen;
                    // any other value, null included, opens DeductionRecordActivity.
                    if ("0".equals(AppService.getMboxSettingBean().getIsdkj())) {
                        Util.toast(mActivity, "正在开发中...");
                    } else {
                        Util.skip(mActivity, DeductionRecordActivity.class);
                    }
                }
                break;
            case R.id.ll_8:
                //我的礼包
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                } else {
                    Util.skip(mActivity, MyGiftActivity.class);
                }
                break;
            case R.id.rl_message:
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                } else {
                    Util.skip(mActivity, MessageCenterActivity.class);
                }
                break;
            case R.id.ll_9:
                //我的消息
                Util.skip(mActivity, MessageActivity.class);
                break;
            case R.id.tv_agreement1:
                //用户协议
                Intent intent = new Intent(mActivity, UerAgreementActivity.class);
                intent.putExtra("url", HttpUrl.agreement_url);
                mActivity.startActivity(intent);
                break;
            case R.id.tv_agreement2:
                //隐私协议
                Intent intentp = new Intent(mActivity, UerAgreementActivity.class);
                intentp.putExtra("url", HttpUrl.privacy_agreement_url);
                mActivity.startActivity(intentp);
                break;
            case R.id.ll_complaint_feedback:
                //投诉反馈
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                } else {
                    Util.skip(mActivity, ComplaintFeedBackActivity.class);
                }
                break;

        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 290 resets every field to the signed-out look, and event 50 refreshes from the
        // cached profile. The null check skips both while lazyLoad has not yet found the views.
        if (eventCenter.getEventCode() == 290) {
            if (mPtbTv != null) {
                mPtbTv.setText("0");
                cashTv.setText("0");
                mCoinTv.setText("0");
                mNikeNameTv.setText("请先登陆");
                vipIv.setVisibility(View.INVISIBLE);
                userIcon.setImageResource(R.mipmap.task_avatar);
                tvName.setText(APPUtil.getAppName(mActivity) + "，欢迎您~");
                mPhoneNumberTv.setText("");
                // Glide runs after setImageResource, so the default avatar shows at once and is
                // then replaced by the circle-cropped version of the same resource.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.task_avatar)
                        .error(R.mipmap.task_avatar).circleCrop();
                Glide.with(mActivity).load(R.mipmap.task_avatar).apply(options).into(userIcon);
            }
        } else if (eventCenter.getEventCode() == 50) {
            if (mNikeNameTv != null) {
                // Cached AppService values are shown immediately; getUserInfo then overwrites them
                // with fresh server data when its task finishes.
                mNikeNameTv.setText(AppService.getUserInfo().getUser_nicename());
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.task_avatar)
                        .error(R.mipmap.task_avatar).circleCrop();
                Glide.with(mActivity).load(AppService.getUserInfo().getAvatar()).apply(options).into(userIcon);
                getUserInfo();
            }
        }
    }

    /**
     * Builds the avatar-source dialog once, with its three buttons handled by onClick. The window
     * sits at the bottom, spans the full screen width, is 90% opaque, and takes its height from
     * the inflated root's own measurement.
     */
    private void intiDialogBottom(Context context) {
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_head_choose, null);
        root.findViewById(R.id.shooting).setOnClickListener(this);
        root.findViewById(R.id.album).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);

        dialogBottom.setContentView(root);

        Window dialogWindow = dialogBottom.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // A measure spec of 0 means UNSPECIFIED, so the root reports its natural height, which
        // becomes the window height on the next line.
        root.measure(0, 0);

        lp.height = root.getMeasuredHeight();
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Runs the view lookups that the rest of the fragment depends on. The dialog is also built
     * here, so dialogShow does nothing before this point.
     */
    @Override
    protected void lazyLoad() {
        setToolBarColor(R.color.full_transparent);
        mPayRecordLl = (LinearLayout) findViewById(R.id.ll_pay_record);
        mPayRecordLl.setOnClickListener(this);
        mSettingLl = (LinearLayout) findViewById(R.id.ll_gonggao);
        mSettingLl.setOnClickListener(this);
        mZhuanYouLl = (LinearLayout) findViewById(R.id.ll_zhuan_you);
        mZhuanYouLl.setOnClickListener(this);
        mYeYouLl = (LinearLayout) findViewById(R.id.ll_vip);
        mYeYouLl.setOnClickListener(this);
        llJb = (LinearLayout) findViewById(R.id.function_ll_jb);
        llJb.setOnClickListener(this);
        llPtb = (LinearLayout) findViewById(R.id.function_ll_ptb);
        llPtb.setOnClickListener(this);
        llCash = (LinearLayout) findViewById(R.id.function_ll_cash);
        llCash.setOnClickListener(this);
        mNikeNameTv = (TextView) findViewById(R.id.tv_nike_name);
        mNikeNameTv.setOnClickListener(this);
        mPhoneNumberTv = (TextView) findViewById(R.id.tv_phone_number);
        mCoinTv = (TextView) findViewById(R.id.tv_coin);
        mPtbTv = (TextView) findViewById(R.id.tv_ptb);
        cashTv = (TextView) findViewById(R.id.tv_cash);
        // Under any package name other than com.box.aiqu the ll_9 entry is made INVISIBLE; it
        // keeps its space in the layout.
        if (!"com.box.aiqu".equals(APPUtil.getPackageName(mActivity))) {
            ll_9.setVisibility(View.INVISIBLE);
        }
        intiDialogBottom(mActivity);
    }

    /**
     * May be called before lazyLoad has found the views, hence the mPtbTv check. When signed in it
     * refetches the profile, otherwise it shows zero balances, the app-name greeting and the
     * default avatar.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mPtbTv != null) {
            if (AppService.isLogined) {
                getUserInfo();
            } else {
                mPtbTv.setText("0");
                cashTv.setText("0");
                mCoinTv.setText("0");
                mPhoneNumberTv.setText("");
                tvName.setText(APPUtil.getAppName(mActivity) + "，欢迎您~");
                mNikeNameTv.setText("请先登录");
                vipIv.setVisibility(View.INVISIBLE);
                userIcon.setImageResource(R.mipmap.task_avatar);
            }
        }
    }

    /**
     * Repeats the visibility-hint refresh so returning from another screen, such as login or
     * settings, shows the current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPtbTv != null) {
            if (AppService.isLogined) {
                getUserInfo();
            } else {
                mPtbTv.setText("0");
                cashTv.setText("0");
                mCoinTv.setText("0");
                mPhoneNumberTv.setText("");
                tvName.setText(APPUtil.getAppName(mActivity) + "，欢迎您~");
                mNikeNameTv.setText("请先登录");
                vipIv.setVisibility(View.INVISIBLE);
                userIcon.setImageResource(R.mipmap.task_avatar);
            }
        }
    }

    /**
     * Fetches the profile off the main thread. onPostExecute fills the views only while they still
     * exist; a failed request yields an empty UserInfo, never null.
     */
    private void getUserInfo() {
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... voids) {
                // The network call runs on the background thread with the uid stored in
                // SaveUserInfoManager.
                return GetDataImpl.getInstance(mActivity).getGetUserInfo(SaveUserInfoManager.getInstance(mActivity).get("uid"));
            }

            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);
                // The result is stored in AppService before the isDestory check, so the shared
                // profile is updated even when the views are gone.
                AppService.setUserInfo(userInfo);
                if (isDestory()) return;
                mPtbTv.setText(userInfo.getPtb());
                cashTv.setText(userInfo.getCash());
                // Concatenating with "" converts the gold-coin value to the String setText needs.
                mCoinTv.setText("" + userInfo.getGoldcoin());
                // With no mobile number the phone line keeps its previous text, which the
                // signed-out paths clear to "".
                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                    mPhoneNumberTv.setText("绑定手机：" + userInfo.getMobile());
                }
                // Unread badge: empty hides it, a positive count shows it (e.g. "3" shows "3"),
                // and zero or a negative number hides it.
                if (TextUtils.isEmpty(userInfo.getWeidu())) {
                    messageCountTv.setVisibility(View.INVISIBLE);
                } else {
                    if (Integer.valueOf(userInfo.getWeidu()) > 0) {
                        messageCountTv.setVisibility(View.VISIBLE);
                        messageCountTv.setText(userInfo.getWeidu());
                    } else {
                        messageCountTv.setVisibility(View.INVISIBLE);
                    }
                }
                mNikeNameTv.setText(userInfo.getUser_nicename());
                tvName.setText("用户账号：" + userInfo.getUser_login());
                // The VIP badge depends only on whether an expiry value is present and not "0";
                // the date itself is not compared with the current time.
                if (TextUtils.isEmpty(userInfo.getMembership_expiry_time()) || "0".equals(userInfo.getMembership_expiry_time())) {
                    vipIv.setVisibility(View.INVISIBLE);
                } else {
                    vipIv.setVisibility(View.VISIBLE);
                }
                // An empty avatar field keeps whatever image is already shown rather than
                // resetting it to the default.
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.task_avatar)
                            .error(R.mipmap.task_avatar).circleCrop();
                    Glide.with(mActivity).load(userInfo.getAvatar()).apply(options).into(userIcon);
                    AppService.getUserInfo().setAvatar(userInfo.getAvatar());
                }

            }
        }.execute();
    }

    /**
     * Handles the dialog buttons and the layouts registered in lazyLoad. Login is checked again
     * here for the camera and album actions before either flow starts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shooting:
                if (AppService.isLogined) {
                    startCameraBefore();
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.album:
                if (AppService.isLogined) {
                    startAlbum();
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.btn_cancel:
                dialogCancel();
                break;
            case R.id.function_ll_jb:
                if (AppService.isLogined) {
                    Util.skip(mActivity, CoinExchangeActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.function_ll_ptb:
            case R.id.ll_ptb:
                if (AppService.isLogined) {
                    Util.skip(mActivity, PtbActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.function_ll_cash:
                if (AppService.isLogined) {
                    Util.skip(mActivity, CashExchangeActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.iv_change_info:
                if (AppService.isLogined) {
                    Util.skip(mActivity, UserSettingActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.ll_shantui:
                //闪推
                if (AppService.isLogined) {
                    TransferActivity.startself(mActivity);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.ll_gonggao:
                //夺宝
                if (AppService.isLogined) {
                    Util.skip(mActivity, SnatchTreaSureMainActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.ll_zhuan_you:
                //转游
                Util.skip(mActivity, GameManageActivity.class);
                break;
            case R.id.ll_vip:
                if (AppService.isLogined) {
                    Util.skip(mActivity, MouthCardActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.ll_message:
                if (AppService.isLogined) {
                    Util.skip(mActivity, MyGiftActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.ll_pay_record:
                if (AppService.isLogined) {
                    Util.skip(mActivity, RebateActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.ll_first_pay:
                if (AppService.isLogined) {
                    Util.skip(mActivity, BuyCashActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            // Tapping the nickname does something only when signed out, by opening LoginActivity.
            case R.id.tv_nike_name:
            if (!AppService.isLogined) {
                Util.skip(mActivity, LoginActivity.class);
            }
            break;
        }
    }



    /**
     * Upload source, created lazily by portraitSaveFileCreate and reused across picks; a
     * successful upload sets it and temporaryCameraFile back to null.
     */
    private File portraitFile;
    private File temporaryCameraFile;

    /**
     * The permission codes 16/17 and the activity codes 32/33 each select a branch in their
     * callback's switch. The camera flow uses code 16 for both its CAMERA and
     * READ_EXTERNAL_STORAGE requests.
     */
    public final int CAMERA_PERMISSION_REQUEST_CODE = 16;
    public final int READ_PERMISSION_REQUEST_CODE = 17;
    public final int START_CAMERA_REQUEST_CODE = 32;
    public final int START_ALBUM_REQUEST_CODE = 33;
    private Dialog dialogBottom;
    /**
     * Name of the file created at the external storage root that holds the downscaled image before
     * upload.
     */
    private String portraitFileName = "portrait.jpeg";


    /**
     * A camera result is processed only when it is RESULT_OK; a cancelled album pick carries no
     * data and is skipped in dealAlbumData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_CAMERA_REQUEST_CODE:
                // Because the camera intent sets EXTRA_OUTPUT, the photo comes from
                // temporaryCameraFile rather than from the result Intent.
                if (resultCode == Activity.RESULT_OK) {
                    dealCameraData();
                }
                break;
            case START_ALBUM_REQUEST_CODE:
                dealAlbumData(data);
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //Camera permission
            case CAMERA_PERMISSION_REQUEST_CODE:
                // A granted permission continues the camera flow.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-entering startCameraBefore checks the permissions again. After CAMERA is
                    // granted, a missing READ_EXTERNAL_STORAGE is requested next under the same
                    // code, and a second grant finally opens the camera. A denial ends the flow
                    // with no message.
                    startCameraBefore();
                }
                break;
            //Read permission
            case READ_PERMISSION_REQUEST_CODE:
                // A granted read permission opens the picker; a denial or an empty result array
                // does nothing.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startActivityAlbum();
                    }
                }
                break;
        }
    }

    /**
     * 用户头像 拍照输出数据处理
     */
    private void dealCameraData() {
        // The portrait file is first recreated empty, and the photo is then decoded at roughly the
        // icon's current pixel size before being written as JPEG and uploaded.
        portraitSaveFileCreate();
        final Bitmap bitmap = compressBitmap(temporaryCameraFile, userIcon.getWidth(), userIcon.getHeight());
        saveBitmapToFile(bitmap, portraitFile);

        uploadUserPortrait(portraitFile);
    }

    /**
     * 用户头像 大图选择数据处理
     *
     * @param data 结果数据
     */
    private void dealAlbumData(Intent data) {
        // Backing out of the picker delivers no Intent, and the method returns.
        if (data == null) {
            return;
        }
        Uri uri = data.getData();

        if (uri != null) {
            try {
                portraitSaveFileCreate();
                //获取图片宽高
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // This first pass only reads the image's dimensions into outWidth/outHeight. The
                // stream is opened a second time below because the first decode has consumed it.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(uri), null, bitmapOptions);
                // dealOptions returns a new Options object with inJustDecodeBounds off, so the
                // second decode produces real pixels.
                bitmapOptions = dealOptions(bitmapOptions, userIcon.getWidth(), userIcon.getHeight());
                Bitmap bitmap = BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(uri), null, bitmapOptions);

                saveBitmapToFile(bitmap, portraitFile);
                uploadUserPortrait(portraitFile);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when the picker returned an Intent that carries no image Uri.
            Toast.makeText(mActivity, "data.getData() return null!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @BindView(R.id.iv_icon)
    ImageView userIcon;
    @BindView(R.id.ll_customer_service)
    LinearLayout llService;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;
    @BindView(R.id.ll_9)
    LinearLayout ll_9;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.user_ll_vip)
    ImageView vipIv;

    /**
     * Sends the file with the stored uid. On success the callback's string is parsed as a Uri,
     * loaded into the icon, and both file references are cleared; on failure a short toast is
     * shown and the references are kept.
     */
    private void uploadUserPortrait(File file) {
        GetDataImpl.getInstance(mActivity).uploadPortrait(SaveUserInfoManager.getInstance(mActivity).get("uid"), file, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String data) {
                Glide.with(mActivity).load(Uri.parse(data)).into(userIcon);
                portraitFile = null;
                temporaryCameraFile = null;
            }

            @Override
            public void failure(String data) {
                Toast.makeText(mActivity, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Delete-then-create means each pick starts from an empty file at the same path. An
     * IOException is only printed, and callers still go on to write and upload.
     */
    public void portraitSaveFileCreate() {
        if (portraitFile == null) {
            portraitFile = new File(Environment.getExternalStorageDirectory(), this.portraitFileName);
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

    /**
     * 用户头像 选择方式
     * 打开并加载dialog
     */
    private void dialogShow() {
        // Guards against a dialog not built yet (before lazyLoad) and against calling show on one
        // already showing.
        if ((null != dialogBottom) && (!dialogBottom.isShowing())) {
            dialogBottom.show();
        }
    }

    /**
     * 取消dialog
     */
    private void dialogCancel() {
        if ((null != dialogBottom) && (dialogBottom.isShowing())) {
            dialogBottom.cancel();
        }
    }


    /**
     * Closes the dialog first. From Lollipop up a missing READ_EXTERNAL_STORAGE permission is
     * requested, and the album continues from onRequestPermissionsResult; otherwise the picker
     * opens directly.
     */
    private void startAlbum() {
        dialogCancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_PERMISSION_REQUEST_CODE);
            } else {
                startActivityAlbum();
            }
        } else {
            startActivityAlbum();
        }
    }

    private void startActivityAlbum() {
        // ACTION_PICK limited to image MIME types; the chosen item arrives in onActivityResult
        // under START_ALBUM_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }

    /**
     * Permission requests are asynchronous, so a missing permission is requested and the camera
     * flow continues from onRequestPermissionsResult once it is granted.
     */
    private void startCameraBefore() {
        dialogCancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
                return;
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }

        // A fixed file at the external storage root is deleted and recreated on every shot, so the
        // camera always writes into an empty file at a known path.
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            //如果文件已存在，先删除。
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCamera();
    }

    private void startCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //使用 provider的方式
            photoUri = FileProvider.getUriForFile(mActivity, APPUtil.getPackageName(mActivity) + ".fileProvider", temporaryCameraFile);
        } else {
            photoUri = Uri.fromFile(temporaryCameraFile);
        }
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(openCameraIntent, START_CAMERA_REQUEST_CODE);
    }

    /**
     * Builds fresh decode options for the album path from the bounds-only pass; only the longer
     * side is compared. Example: a 4000x3000 photo into a 200x200 icon gives scaleX = 4000/200 =
     * 20, so inSampleSize is 20. A square image is scaled by its width.
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options bitmapOptions, int width, int height) {

        // Starting from a fresh Options leaves inJustDecodeBounds false and drops the bounds-only
        // state of the argument.
        BitmapFactory.Options options = new BitmapFactory.Options();

        int imgWidth = bitmapOptions.outWidth;
        int imgHeight = bitmapOptions.outHeight;

        //计算压缩比例 宽度比例和高度压缩比例 ；取较大的比例进行 压缩
        int scaleX = 1;
        int scaleY = 1;
        // Only one branch can run. For a 1080x1920 portrait photo and a 200x200 icon, height is
        // larger and 1920 > 200, so scaleY = 1920/200 = 9 and scale is 9; an image no bigger than
        // the target keeps scale 1.
        if (imgWidth >= imgHeight && imgWidth > width) {
            scaleX = imgWidth / width;
        } else if (imgWidth < imgHeight && imgHeight > height) {
            scaleY = imgHeight / height;
        }
        int scale = scaleX > scaleY ? scaleX : scaleY;
        if (scale < 0) {
            scale = 1;
        }

        //缩放比例
        options.inSampleSize = scale;

        //解码完整图片
        options.inJustDecodeBounds = false;
        //RGB565 格式
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return options;
    }

    /**
     * 保存bitmap 到文件
     */
    public void saveBitmapToFile(Bitmap bitmap, File file) {
        try {
            // A null file is logged and skipped; any exception during the write, including a null
            // bitmap, is swallowed silently.
            if (file == null) {
                Log.i("wishes", "file is null in saveBitmapToFile ");
                return;
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps the most JPEG detail; the size reduction comes from the earlier
            // sampling, not from compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
        }
    }

    /**
     * 从文件压缩bitmap
     *
     * @param file      bitmap的file
     * @param reqWidth  请求的宽度
     * @param reqHeight 请求的高度
     * @return 压缩后的bitmap，读取失败时为null
     */
    public Bitmap compressBitmap(File file, int reqWidth, int reqHeight) {

        // Two-pass decode: the first pass reads only the dimensions, getSimpleSize picks the
        // sample size, and the second pass decodes the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            return null;
        }

        // For a 3000x4000 photo and a 150x150 icon, height is larger, so 4000/150 = 26 becomes the
        // sample size.
        options.inSampleSize = getSimpleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * 获得图片压缩率
     *
     * @param width  该图片宽度
     * @param height 该图片高度
     * @param reqW   请求的宽度
     * @param reqH   请求的高度
     * @return 压缩率
     */
    public int getSimpleSize(int width, int height, int reqW, int reqH) {
        // Same rule as dealOptions, but works on plain ints: only the longer side is compared with
        // its requested size. A 500x500 image into 100x100 takes the width branch and gives 5; an
        // 80x60 image into 100x100 matches neither branch and gives 1.
        int size = 1;
        int widthRatio = 1;
        int heightRatio = 1;

        if (width >= height && width > reqW) {
            widthRatio = width / reqW;
        } else if (width < height && height > reqH) {
            heightRatio = height / reqH;
        }

        size = widthRatio > heightRatio ? widthRatio : heightRatio;

        // Clamps a zero or negative result to 1, which means decoding at full size.
        if (size <= 0) {
            size = 1;
        }
        return size;
    }


    /**
     * Uses the fragment's requestPermissions so the result reaches this fragment's
     * onRequestPermissionsResult rather than only the activity's.
     */
    private void requestPermission(int request, String... permission) {
        requestPermissions(permission, request);
    }


}
