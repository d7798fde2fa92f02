/*
 * Shows the signed-in user's profile tab: account name, balances, membership icon, unread-message
 * badge and avatar, along with entries that open other screens. lazyLoad finds the plain views,
 * makes this class their click listener and builds the avatar-choice dialog, while ButterKnife
 * binds the annotated views and routes their clicks to onViewClick. Visibility changes, onResume
 * and event-bus events either reset the views to a signed-out look or fetch fresh user data
 * through getUserInfo, depending on the global AppService.isLogined flag. Changing the avatar runs
 * through several steps: dialog, permission check, camera or picker, downscale, a JPEG written to
 * external storage, then upload. Request codes tie each asynchronous result back to its step.
 */
package com.alneto.aiqu.fragment.function;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.deal.DealServiceActivity;
import com.alneto.aiqu.activity.function.BuyCashActivity;
import com.alneto.aiqu.activity.function.CashExchangeActivity;
import com.alneto.aiqu.activity.function.CoinExchangeActivity;
import com.alneto.aiqu.activity.function.ComplaintFeedBackActivity;
import com.alneto.aiqu.activity.function.DeductionRecordActivity;
import com.alneto.aiqu.activity.function.InvateActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.MessageActivity;
import com.alneto.aiqu.activity.function.MessageCenterActivity;
import com.alneto.aiqu.activity.function.MouthCardActivity;
import com.alneto.aiqu.activity.function.MyGiftActivity;
import com.alneto.aiqu.activity.function.PtbActivity;
import com.alneto.aiqu.activity.function.RebateActivity;
import com.alneto.aiqu.activity.function.ScrollImageViewActivity;
import com.alneto.aiqu.activity.function.SnatchTreaSureMainActivity;
import com.alneto.aiqu.activity.function.UerAgreementActivity;
import com.alneto.aiqu.activity.function.UserSettingActivity;
import com.alneto.aiqu.activity.main.GameManageActivity;
import com.alneto.aiqu.activity.main.TransferActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.UserInfo;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.HttpUrl;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements View.OnClickListener, so one onClick method handles both the views wired in lazyLoad
 * and the three buttons of the bottom dialog.
 */
public class TabUserFragment extends LazyLoadFragment implements View.OnClickListener {

    private LinearLayout mPayRecordLl;

    private LinearLayout mSettingLl;
    private LinearLayout mZhuanYouLl;
    private LinearLayout mYeYouLl;
    private LinearLayout llJb;
    private LinearLayout llPtb;
    private LinearLayout llCash;

    /**
     * These text views stay null until lazyLoad runs. mPtbTv serves as the marker for that, so the
     * refresh paths test only it before touching the rest.
     */
    private TextView mNikeNameTv, mPhoneNumberTv;
    private TextView mCoinTv;
    private TextView mPtbTv,cashTv;

    /**
     * Injected by ButterKnife, unlike the fields above, which lazyLoad looks up by hand with
     * findViewById.
     */
    @BindView(R.id.iv_icon)
    ImageView userIcon;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.user_ll_vip)
    ImageView vipIv;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.ll_customer_service)
    LinearLayout llService;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;
    @BindView(R.id.tv_message_count)
    TextView messageCountTv;

    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;

    @Override
    protected int setContentView() {
        return R.layout.fragment_user_air;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Handles two event codes and ignores all others. For 290 the views go back to the signed-out
     * look. For 50 the name and avatar come from AppService's cached user, followed by a network
     * refresh. Each branch first checks a view field, because an event can arrive before lazyLoad
     * has found the views.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        //退出登录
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
                // The default avatar is loaded again through Glide so it gets the same circle crop
                // as a real avatar; setImageResource alone would show it uncropped.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.task_avatar)
                        .error(R.mipmap.task_avatar)
                        .circleCrop();
                Glide.with(mActivity).load(R.mipmap.task_avatar).apply(options).into(userIcon);
            }
        } else if(eventCenter.getEventCode()==50){
            if(mNikeNameTv!=null) {
                mNikeNameTv.setText(AppService.getUserInfo().getUser_nicename());

                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.task_avatar)
                        .error(R.mipmap.task_avatar)
                        .circleCrop();
                Glide.with(mActivity).load(AppService.getUserInfo().getAvatar()).apply(options).into(userIcon);
                // getUserInfo later overwrites these views with server data, so the cached values
                // set just above are only shown until that request finishes.
                getUserInfo();
            }
        }
    }


    @OnClick({R.id.iv_center, R.id.tv_setting, R.id.ll_complaint_feedback, R.id.tv_reward
            , R.id.ll_7, R.id.ll_customer_service, R.id.tv_invite, R.id.ll_8, R.id.ll_9, R.id.rl_message, R.id.iv_icon, R.id.tv_agreement1
            ,R.id.tv_agreement2})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                //修改头像
                if(!AppService.isLogined){
                    Util.skip(mActivity,LoginActivity.class);
                    return;
                }
                // Shows the bottom dialog built in lazyLoad; its camera, album and cancel buttons
                // report back through onClick, not this method.
                dialogShow();
                break;
            case R.id.iv_center://编辑信息
            case R.id.iv_user_center:
            case R.id.tv_setting://设置信息
                if(!AppService.isLogined){
                    Util.skip(mActivity,LoginActivity.class);
                    return;
                }
                Util.skip(mActivity, UserSettingActivity.class);
                break;
            case R.id.ll_reward://奖励
            case R.id.tv_reward:
                Util.skip(mActivity, ScrollImageViewActivity.class);
                break;
            case R.id.ll_complaint_feedback://吐槽反馈
                if(!AppService.isLogined){
                    Util.skip(mActivity,LoginActivity.class);
                    return;
                }
                Util.skip(mActivity, ComplaintFeedBackActivity.class);
                break;
            case R.id.ll_customer_service://客服
                if(AppService.isLogined) {
                    Intent in_customer = new Intent(mActivity, DealServiceActivity.class);
                    startActivity(in_customer);
                }
                else
                {
                    Intent in_login = new Intent (mActivity,LoginActivity.class);
                    startActivity(in_login);
                }
                break;
            case R.id.ll_7://抵扣券
                if(!AppService.isLogined){
                    Util.skip(mActivity,LoginActivity.class);
                    return;
                }
                // The voucher screen opens only when getIsdkj() returns something other than "0";
                // a null value also opens it, because "0".equals(null) is false.
                if ("0".equals(AppService.getMboxSettingBean().getIsdkj())) {
                    Util.toast(mActivity,"正在开发中...");
                } else {
                    Util.skip(mActivity, DeductionRecordActivity.class);
                }
                break;
            case R.id.ll_8:
                if(!AppService.isLogined){
                    Util.skip(mActivity,LoginActivity.class);
                    return;
                }
                Util.skip(mActivity, MyGiftActivity.class);
                break;
            case R.id.ll_9://消息中心
                // Compares the running package name with a fixed literal: the message screen opens
                // only on a match, and any other package name gets a toast.
                if("com.box.aiqu".equals(APPUtil.getPackageName(mActivity))) {
                    Util.skip(mActivity, MessageActivity.class);
                }else{
                    Util.toast(mActivity,"正在开发中");
                }
                break;
            case R.id.tv_invite:
                if(AppService.isLogined) {
                    Intent in_invate = new Intent(mActivity, InvateActivity.class);
                    startActivity(in_invate);
                }
                else
                {
                    Intent in_login = new Intent (mActivity,LoginActivity.class);
                    startActivity(in_login);
                }

                break;
            case R.id.rl_message:
                if(!AppService.isLogined){
                    Util.skip(mActivity,LoginActivity.class);
                    return;
                }
                Util.skip(mActivity,MessageCenterActivity.class);
                break;
            case R.id.tv_agreement1:
                Intent intentAg1 = new Intent(mActivity,UerAgreementActivity.class);
                // The agreement screen receives the page address through the "url" extra; both
                // links use the same activity and differ only in that extra.
                intentAg1.putExtra("url",HttpUrl.agreement_url);
                mActivity.startActivity(intentAg1);
                break;
            case R.id.tv_agreement2:
                Intent intentAg2 = new Intent(mActivity,UerAgreementActivity.class);
                intentAg2.putExtra("url", HttpUrl.privacy_agreement_url);
                mActivity.startActivity(intentAg2);
                break;
        }

    }

    /**
     * Built once in lazyLoad and reused; null before that, in which case dialogShow and
     * dialogCancel do nothing.
     */
    private Dialog dialogBottom;

    /**
     * Builds the bottom sheet with camera, album and cancel buttons, whose clicks go to onClick.
     * measure(0, 0) passes unspecified specs, so the layout reports its natural height, which then
     * sets the window height. The width is the full screen width, and an alpha of 0.9 makes the
     * sheet slightly see-through.
     */
    private void intiDialogBottom(Context context) {
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        layout.findViewById(R.id.shooting).setOnClickListener(this);
        layout.findViewById(R.id.album).setOnClickListener(this);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogBottom.setContentView(layout);
        Window window = dialogBottom.getWindow();
        // Gravity BOTTOM with x and y at 0 pins the dialog to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) getResources().getDisplayMetrics().widthPixels;
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 0.9f;
        window.setAttributes(lp);
    }


    /**
     * Looks up the hand-wired views, makes this class their listener and builds the avatar dialog.
     * Once it has run, mPtbTv is non-null, which is the signal the refresh methods test before
     * updating views.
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

        mNikeNameTv=(TextView)findViewById(R.id.tv_nike_name);
        mNikeNameTv.setOnClickListener(this);
        mPhoneNumberTv = (TextView) findViewById(R.id.tv_phone_number);
        mCoinTv = (TextView) findViewById(R.id.tv_coin);
        mPtbTv = (TextView) findViewById(R.id.tv_ptb);
        cashTv = (TextView) findViewById(R.id.tv_cash);



        // Creating the dialog here is what lets dialogShow find it later; before this call a tap
        // on the avatar shows nothing.
        intiDialogBottom(mActivity);
    }

    /**
     * Runs whenever the tab is shown or hidden; isVisibleToUser is not checked, so both cases
     * refresh. It uses the same signed-in or signed-out split as onResume. The null check skips
     * calls that come before lazyLoad has found the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(mPtbTv==null){
            return;
        }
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

    /**
     * Repeats the refresh from setUserVisibleHint, so returning from another screen, such as login
     * or settings, shows current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mPtbTv==null){
            return;
        }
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

    //获取用户信息
    private void getUserInfo() {
        // Fetches the user by the stored uid off the main thread, then applies it to the views in
        // onPostExecute on the main thread. Each call starts a new task, so overlapping refreshes
        // can finish in any order, and the last one to finish decides what is shown.
        new AsyncTask<Void, Void, UserInfo>() {

            @Override
            protected UserInfo doInBackground(Void... params) {
                GetDataImpl instance = GetDataImpl.getInstance(mActivity);
                // The uid comes from SaveUserInfoManager's local store, not from the cached
                // AppService user.
                UserInfo userInfo = instance.getGetUserInfo(SaveUserInfoManager.getInstance(mActivity).get("uid"));
                return userInfo;
            }

            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);
                // The global user is replaced before the destroyed check, so AppService is updated
                // even when this fragment is gone and no view may be touched.
                AppService.setUserInfo (userInfo);
                if (isDestory()) return;
                mPtbTv.setText(userInfo.getPtb());
                cashTv.setText(userInfo.getCash());
                // Concatenating with an empty string turns whatever getGoldcoin returns into a
                // String for setText; getPtb and getCash are passed directly.
                mCoinTv.setText(userInfo.getGoldcoin() + "");
                // The phone line is set only when a number exists. Otherwise its previous text
                // stays, which after a signed-out reset is empty.
                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                    mPhoneNumberTv.setText("绑定手机：" + userInfo.getMobile());
                }
                // Shows the unread badge only for a positive count and hides it for an empty value
                // or a value of 0 or below. Example: "3" shows the badge reading 3, while "0"
                // hides it.
                if(!TextUtils.isEmpty(userInfo.getWeidu())){
                    if(Integer.valueOf(userInfo.getWeidu())>0){
                        messageCountTv.setVisibility(View.VISIBLE);
                        messageCountTv.setText(userInfo.getWeidu());
                    }else{
                        messageCountTv.setVisibility(View.INVISIBLE);
                    }
                }else{
                    messageCountTv.setVisibility(View.INVISIBLE);
                }
                mNikeNameTv.setText(userInfo.getUser_nicename());
                tvName.setText("用户账号：" + userInfo.getUser_login());
                // Membership counts as active when the expiry field is non-empty and not "0"; the
                // field is not compared with the current time here.
                if (!TextUtils.isEmpty(userInfo.getMembership_expiry_time()) && !"0".equals(userInfo.getMembership_expiry_time())) {
                    vipIv.setVisibility(View.VISIBLE);
                } else {
                    vipIv.setVisibility(View.INVISIBLE);
                }

                // With an empty avatar field the view keeps whatever image it already shows.
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.task_avatar)
                            .error(R.mipmap.task_avatar)
                            .circleCrop();
                    Glide.with(mActivity).load(userInfo.getAvatar())
                            .apply(requestOptions)
                            .into(userIcon);

                    // Copies the avatar address into AppService's user, which is where the handler
                    // for event code 50 reads it from.
                    AppService.getUserInfo().setAvatar(userInfo.getAvatar());
                }
            }
        }.execute();
    }

    /**
     * Serves both the views wired in lazyLoad and the dialog buttons. Most cases open a screen
     * only for a signed-in user and send others to LoginActivity. The game-manage entry opens
     * regardless, and a tap on the nickname acts only when signed out.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.function_ll_ptb:
            case R.id.ll_ptb://平台币
                if (AppService.isLogined) {
                    Util.skip(mActivity, PtbActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.function_ll_jb://金币兑换
                if (AppService.isLogined) {
                    Util.skip(mActivity, CoinExchangeActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.function_ll_cash://现金
                if (AppService.isLogined) {
                    Util.skip(mActivity, CashExchangeActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.ll_shantui:
                if (AppService.isLogined) {
                    TransferActivity.startself(mActivity);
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
            case R.id.iv_change_info://编辑信息
                if (AppService.isLogined) {
                    Util.skip(mActivity, UserSettingActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }

                break;
            case R.id.ll_pay_record:
                if(AppService.isLogined){
                    Util.skip(mActivity,RebateActivity.class);
                }else{
                    Util.skip(mActivity,LoginActivity.class);
                }
                break;
            case R.id.ll_gonggao:
                if (AppService.isLogined) {
                    Util.skip(mActivity, SnatchTreaSureMainActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.ll_message:
                //礼物中心
                if (AppService.isLogined) {
                    Util.skip(mActivity, MyGiftActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }

                break;
            case R.id.ll_vip:
                //月游卡
                if (AppService.isLogined) {
                    Util.skip(mActivity, MouthCardActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.ll_zhuan_you:
                //转游管家
                Util.skip(mActivity, GameManageActivity.class);
                break;
            case R.id.tv_nike_name:
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            // Each picture source closes the dialog first, inside startCameraBefore or startAlbum,
            // before any permission prompt or other screen appears.
            case R.id.shooting:
                if(!AppService.isLogined){
                    Util.skip(mActivity,LoginActivity.class);
                    return;
                }
                startCameraBefore();
                break;
            case R.id.album:
                if(AppService.isLogined){
                    startAlbum();
                }else{
                    Util.skip(mActivity,LoginActivity.class);
                }
                break;
            case R.id.btn_cancel:
                dialogCancel();
                break;
        }
    }



    //用户头像

    public final int CAMERA_PERMISSION_REQUEST_CODE = 16;
    /**
     * Permission codes and activity codes are distinct values, so onRequestPermissionsResult and
     * onActivityResult can each tell their flows apart. Both camera-flow permissions share code
     * 16, so either grant re-enters startCameraBefore.
     */
    public final int READ_PERMISSION_REQUEST_CODE = 17;
    public final int START_CAMERA_REQUEST_CODE = 32;
    public final int START_ALBUM_REQUEST_CODE = 33;

    /**
     * The file the camera app writes into; set in startCameraBefore and set back to null after a
     * successful upload.
     */
    private File temporaryCameraFile;
    /**
     * Target JPEG for the downscaled avatar. It is created lazily in portraitSaveFileCreate and
     * set back to null after an upload, so the next change builds it afresh.
     */
    private File portraitFile;

    private String portraitFileName = "portrait.jpeg";



    /**
     * Dispatches on request code. A successful camera result reads the temp file the camera was told to
     * write to; an album result reads the picked Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_CAMERA_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    dealCameraData();
                }
                break;
            case START_ALBUM_REQUEST_CODE:
                // Album results are passed on whatever the result code; dealAlbumData returns
                // early when the Intent is null.
                dealAlbumData(data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The read permission continues by opening the picker. A granted camera flow permission
        // continues the camera flow.
        if (requestCode == READ_PERMISSION_REQUEST_CODE) {
            // A denied grant or an empty result array, as an interrupted request returns, ends the
            // flow without any message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityAlbum();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraBefore();
            }
        }
    }

    /**
     * Downscales the camera shot to roughly the avatar view's size on screen, writes it as a JPEG
     * into portraitFile and uploads it. portraitSaveFileCreate must run first so that portraitFile
     * is non-null and empty before saveBitmapToFile opens it.
     */
    private void dealCameraData() {
        portraitSaveFileCreate();
        Bitmap bitmap = compressBitmap(temporaryCameraFile, userIcon.getWidth(), userIcon.getHeight());
        saveBitmapToFile(bitmap, portraitFile);
        uploadUserPortrait(portraitFile);
    }

    private void dealAlbumData(Intent data) {
        // A cancelled pick can deliver no Intent at all; nothing happens then.
        if (data == null) {
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            Toast.makeText(mActivity, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            portraitSaveFileCreate();
            // Decodes in two passes. The first, with inJustDecodeBounds, reads only the size;
            // dealOptions turns that into a sample size; the second pass decodes the pixels. Each
            // pass opens its own stream, because the first pass has already read through its
            // stream.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(uri), null, options);
            options = dealOptions(options, userIcon.getWidth(), userIcon.getHeight());

            Bitmap bitmap = BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(uri), null, options);
            saveBitmapToFile(bitmap, portraitFile);
            uploadUserPortrait(portraitFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file with the stored uid. On success the returned path is shown in the avatar view
     * and both file fields are cleared. On failure a toast appears and the fields keep their
     * files.
     */
    private void uploadUserPortrait(File file){
        GetDataImpl.getInstance(mActivity).uploadPortrait(SaveUserInfoManager.getInstance(mActivity).get("uid"), file, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String portraitPath) {
                Glide.with(mActivity).load(Uri.parse(portraitPath)).into(userIcon);
                portraitFile = null;
                temporaryCameraFile = null;
            }

            @Override
            public void failure(String errorInfo) {
                Toast.makeText(mActivity, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //创建文件
    public void portraitSaveFileCreate() {
        // The same external-storage path is reused for every change, so the old portrait is
        // deleted and an empty file is created. A failure to create it is only logged, and the
        // later FileOutputStream creates the file itself.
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


    /**
     * Shows the dialog only if lazyLoad has built it and it is not already up, so repeated taps
     * open it just once.
     */
    private void dialogShow() {
        if (dialogBottom != null) {
            if (!dialogBottom.isShowing()) {
                dialogBottom.show();
            }
        }
    }

    /**
     * Closes the dialog if it is showing, and does nothing when it is absent or already hidden.
     */
    private void dialogCancel() {
        if (dialogBottom != null) {
            if (dialogBottom.isShowing()) {
                dialogBottom.cancel();
            }
        }
    }

    /**
     * From Lollipop on, asks for READ_EXTERNAL_STORAGE before opening the picker; a grant
     * continues in onRequestPermissionsResult under code 17. Below Lollipop the picker opens
     * directly.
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
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }

    /**
     * The permission requests are asynchronous, so the flow resumes from onRequestPermissionsResult
     * once a missing permission is granted. The temp file is recreated empty so the camera writes into a
     * clean file.
     */
    private void startCameraBefore() {
        dialogCancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // -1 is the value of PackageManager.PERMISSION_DENIED. Camera is asked for first, then
            // storage. Each grant re-runs this method, so the checks repeat until both pass or one
            // is refused.
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == -1) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
                return;
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }
        // The file sits at the root of external storage under a fixed name, so each capture
        // replaces the previous one.
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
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
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mActivity, APPUtil.getPackageName(mActivity) + ".fileProvider", temporaryCameraFile);
        } else {
            uri = Uri.fromFile(temporaryCameraFile);
        }
        // With EXTRA_OUTPUT set, the camera writes to this Uri instead of returning the image in
        // the result Intent, which is why dealCameraData reads the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
    }

    /**
     * Returns new options for the second decode pass. The sample size follows the longer side.
     * Example: 2000x1000 with reqWidth 200 gives 2000/200 = 10, and the decoder rounds this down
     * to a power of two, 8. A square image is scaled by its width. RGB_565 uses 2 bytes per pixel,
     * with no alpha, to save memory.
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        BitmapFactory.Options newOptions = new BitmapFactory.Options();
        int simpleSize = 1;
        int w = options.outWidth;
        int h = options.outHeight;
        if (w >= h && w > reqWidth)
            simpleSize = w / reqWidth;
        else if (w < h && h > reqHeight)
            simpleSize = h / reqHeight;
        // Only negative values are mapped to 1 here. A zero from the division passes through, and
        // the decoder treats any inSampleSize below 1 as 1.
        simpleSize = simpleSize < 0 ? 1 : simpleSize;
        newOptions.inSampleSize = simpleSize;
        newOptions.inJustDecodeBounds = false;
        newOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return newOptions;
    }

    /**
     * bitmap 保存到file
     *
     * @param bitmap 输出的图片
     * @param output 目标文件
     */
    public void saveBitmapToFile(Bitmap bitmap, File output) {
        // Writes the bitmap as a JPEG at quality 100 into output. Any exception, including one
        // from a null bitmap, ends the method without logging, so the caller gets no sign of
        // whether the file holds an image.
        BufferedOutputStream bufferedOutputStream;
        try {
            if (output == null) {
                Log.i("wishes", "file is null in saveBitmapToFile ");
                return;
            }
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(output));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 压缩图片
     *
     * @param bitmapFile bitmap文件
     * @param reqWidth   目标宽度
     * @param reqHeight  目标高度
     */
    public Bitmap compressBitmap(File bitmapFile, int reqWidth, int reqHeight) {
        // Decodes in two passes like dealAlbumData: first the bounds, then the pixels with the
        // sample size from getSimpleSize and RGB_565. If the file cannot be decoded, the bounds
        // pass leaves outWidth and outHeight at -1, getSimpleSize returns 1, and the second
        // decodeFile returns null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(bitmapFile.getPath(), options);
        } catch (Exception e) {
            return null;
        }
        int w = options.outWidth;
        int h = options.outHeight;

        options.inSampleSize = getSimpleSize(w, h, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(bitmapFile.getPath(), options);
    }

    /**
     * Divides the longer side by its target when that side exceeds it. Example: 1200x3000 with
     * reqHeight 300 gives 10. Results of 0 or below become 1. Equal sides are divided by the width;
     * sides within the targets give 1.
     */
    public int getSimpleSize(int w, int h, int reqWidth, int reqHeight) {
        int simpleSize = 1;
        if (w >= h && w > reqWidth)
            simpleSize = w / reqWidth;
        else if (w < h && h > reqHeight)
            simpleSize = h / reqHeight;
        simpleSize = simpleSize <= 0 ? 1 : simpleSize;
        return simpleSize;
    }


    /**
     * Puts the request code first and takes the permissions as varargs; results arrive in
     * onRequestPermissionsResult.
     */
    private void requestPermission(int request, String... permissions) {
        requestPermissions(permissions, request);
    }
}
