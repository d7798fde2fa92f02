/*
 * Hosts the app's five-tab home screen: a pager that cannot be swiped, driven by a custom bottom
 * bar whose clicks go through onClick to selectTab. On creation it stores a device identifier and
 * builds the fragments and pager. It then asks for storage permission, and only after that runs
 * the first-install game jump and the update check. An accepted update downloads the package,
 * which is installed only when its package name and signatures match this app's. It also shows a
 * server notice at most once a day, requests a tab display setting once the OAID arrives, and
 * refreshes the unread badge on each resume.
 */
package com.box.aiqu.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.NetWorkErrorActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.ApkModel;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.UpdateResult;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.fragment.deal.TabDealFragment;
import com.box.aiqu.fragment.function.TabUserFragment;
import com.box.aiqu.fragment.main.TabMainFragment;
import com.box.aiqu.fragment.task.TaskCenterFragment;
import com.box.aiqu.fragment.video.VideoFragment;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DateUtils;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.box.aiqu.util.helpers.DevicesIDsHelper;
import com.box.aiqu.view.NotSlideViewpager;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener, DevicesIDsHelper.AppIdsUpdater {

    /**
     * Static and public so other classes can reach the pager; it is reassigned each time initView
     * runs.
     */
    public static NotSlideViewpager mViewPager;//不可滑动的ViewPager
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;//存放Fragment
    private TabMainFragment mainFragment;
    private TabDealFragment tabDealFragment;
    private VideoFragment videoFragment;
    private TabUserFragment tabUserFragment;
    private TaskCenterFragment taskFragment;
    private LinearLayout mTabGame;//游戏Tab
    private LinearLayout mTabGift;//礼包Tab
    private LinearLayout mVideo;//视频Tab
    private LinearLayout mTabMessage;//消息Tab
    private LinearLayout mTabUser;//用户Tab
    private ImageView mImgGame;
    private ImageView mImgGift;
    private ImageView mImgMessage;
    private ImageView mImgUser;
    private ImageView mIvVideo;

    private LinearLayout mBottom;

    /**
     * Tab labels in bottom-bar order: tv1 game, tv2 gift, tv3 message, tv4 user, tv5 video;
     * selectTab paints the active one in the primary color.
     */
    private TextView tv1, tv2, tv3, tv4, tv5;
    private View v1;
    /**
     * Unread badge filled by getUserInfo; it is shown only for a positive count and kept
     * INVISIBLE, not GONE, otherwise.
     */
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    private DevicesIDsHelper mDevicesIDsHelper;

    /**
     * Time of the last back press; starting at 0 makes the first press always exceed the 2000 ms
     * window, so the first press only warns.
     */
    private long exitTime = 0;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }


    /**
     * Returns false, which matches onEventComming being empty below.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Lets a fragment or view observe every touch on the screen; dispatchTouchEvent calls it
     * before normal dispatch and cannot consume the event.
     */
    public interface TouchListener {
        public void touchEvent(MotionEvent event);
    }

    private TouchListener touchListener;

    /**
     * Callback from DevicesIDsHelper once the OAID is read. The value is stored first because
     * getMainTabShowType reads "OAID" back from storage, so the request only goes out after an
     * OAID is saved.
     */
    @Override
    public void OnIdsAvalid(String oaid) {
        LogUtils.e("oaid = "+oaid);
        SaveUserInfoManager.getInstance(this).save("OAID",oaid);
        getMainTabShowType();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Order matters: the device id must be stored before any request reads "imei", fragments must
     * exist before initData adds them, and views must be found before initEvents attaches
     * listeners.
     */
    @Override
    protected void initView() {
        setToolBarColor(R.color.full_transparent);

        //生成唯一的标记
        TelephonyManager tm = (TelephonyManager) MyApplication.getContext().getSystemService(TELEPHONY_SERVICE);
        String tmDevice, androidId;
        // The hardware id is read only with phone-state permission, using getImei on API 26+ and
        // getDeviceId below it; without permission it is left empty to force the fallback below.
        if (HiPermission.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tmDevice = tm.getImei();
            } else {
                tmDevice = tm.getDeviceId();
            }
        }
        else {
            tmDevice="";
        }
        // No hardware id: from API 29 the Android ID is used, and below 29 the previously stored
        // "imei" is reused.
        if (TextUtils.isEmpty(tmDevice)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            else {
                androidId=SaveUserInfoManager.getInstance(context).get("imei");
            }
            // An empty stored "imei" overrides either choice with a generated id. So a first run
            // stores a generated value, and later runs below API 29 keep reusing it, while API 29+
            // rewrites it with the Android ID.
            if (TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("imei"))){
                androidId= APPUtil.genarateImei();
            }
            SaveUserInfoManager.getInstance(context).save("imei",androidId);
        }
        else {
            SaveUserInfoManager.getInstance(context).save("imei",tmDevice);
        }


        /**
         * 创建ViewPager所需要的Fragment
         */
        mainFragment = new TabMainFragment();
        tabDealFragment = new TabDealFragment();
        videoFragment = new VideoFragment();
        tabUserFragment = new TabUserFragment();
        taskFragment = new TaskCenterFragment();

        /**
         * 找到所需要的控件
         */
        mViewPager = (NotSlideViewpager) findViewById(R.id.vp_content);
        mImgGame = (ImageView) findViewById(R.id.ib_game);
        mImgGift = (ImageView) findViewById(R.id.ib_gift);
        mImgMessage = (ImageView) findViewById(R.id.ib_message);
        mImgUser = (ImageView) findViewById(R.id.ib_user);
        mIvVideo = (ImageView) findViewById(R.id.iv_video);
        mTabGame = (LinearLayout) findViewById(R.id.ll_game);
        mTabGift = (LinearLayout) findViewById(R.id.ll_gift);
        mTabMessage = (LinearLayout) findViewById(R.id.ll_message);
        mTabUser = (LinearLayout) findViewById(R.id.ll_user);
        mVideo = (LinearLayout) findViewById(R.id.ll_video);
        mBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv1 = (TextView) findViewById(R.id.tv_game);
        tv2 = (TextView) findViewById(R.id.tv_gift);
        tv3 = (TextView) findViewById(R.id.tv_message);
        tv4 = (TextView) findViewById(R.id.tv_user);
        tv5 = (TextView) findViewById(R.id.tv_function);
        v1 = findViewById(R.id.v1);

        /**
         * 设置各个点击的颜色和图标
         */
        tv1.setTextColor(getResources().getColor(R.color.new_primary_color));
        mImgGame.setImageResource(R.mipmap.bottom_homepage_selected);
        mImgGift.setImageResource(R.mipmap.bottom_game_normal);
        mImgMessage.setImageResource(R.mipmap.bottom_chat_normal);
        mImgUser.setImageResource(R.mipmap.bottom_message_normal);

        initEvents();
        initData();
        // The notice is shown when no show time is stored, or when at least 86400000 ms (24 hours)
        // have passed since the stored one. Example: stored 1000, now 86401000 gives a difference
        // of exactly 86400000, so it is shown.
        if (!TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("main_show_notice_time"))){
            if ((DateUtils.getTime(new Date()) - Long.valueOf(SaveUserInfoManager.getInstance(context).get("main_show_notice_time")))>=86400000L){
                showNotice();
            }
        }
        else {
            showNotice();
        }
        // Sends this device's push registration id to the server; both callbacks are empty, so
        // failure goes unnoticed.
        NetWork.getInstance().getJpushUrl(JPushInterface.getRegistrationID(getApplicationContext()), "android", "", "box", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });

        // Each time connectivity drops, it posts sticky event code 350 and opens
        // NetWorkErrorActivity; regaining the connection does nothing here.
        setNetworkChangeListener(new NetworkChangeListener() {
            @Override
            public void networkChange(boolean isConnect) {
                // A lost connection posts a sticky event and opens the network error page.
                if (!isConnect) {
                    EventBus.getDefault().postSticky(new EventCenter<String>(350));
                    Util.skip((Activity) context, NetWorkErrorActivity.class);
                }
            }
        });
        // Starts the asynchronous OAID lookup last; its result comes back through OnIdsAvalid.
        getOAID();

    }

    /**
     * The helper is kept in a field so the lookup's owner stays referenced while it runs; this
     * activity is passed as the AppIdsUpdater callback.
     */
    public void getOAID(){
        mDevicesIDsHelper=new DevicesIDsHelper(this);
        mDevicesIDsHelper.getOAID(this);
    }

    /**
     * Reports the stored "imei", the Android ID, the agent id and the stored OAID to the server;
     * the reply is ignored by both callbacks.
     */
    private void getMainTabShowType(){
        NetWork.getInstance().getMainTabShowType(SaveUserInfoManager.getInstance(context).get("imei"),Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID),APPUtil.getAgentId(context),SaveUserInfoManager.getInstance(this).get("OAID"), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult response) {

            }
        });
    }

    /**
     * Refreshes the unread badge each time the screen returns to the foreground, but only while
     * logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppService.isLogined) {
            getUserInfo();
        }
    }

    /**
     * Fetches the user record for the stored "uid" off the main thread; onPostExecute runs on the
     * UI thread, so it can touch the badge. Example: weidu "3" shows the badge with "3", while "0"
     * or empty hides it. A null result leaves the badge as it was.
     */
    private void getUserInfo(){
        new AsyncTask<Void,Void, UserInfo>(){
            @Override
            protected UserInfo doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getGetUserInfo(SaveUserInfoManager.getInstance(context).get("uid"));

            }

            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getWeidu())){
                        if (Integer.valueOf(userInfo.getWeidu())>0){
                            tvMessageCount.setVisibility(View.VISIBLE);
                            tvMessageCount.setText(userInfo.getWeidu());
                        }
                        else{
                            tvMessageCount.setVisibility(View.INVISIBLE);
                        }
                    }
                    else{
                        tvMessageCount.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }.execute();
    }
    /**
     * All five tabs share this activity's onClick, which tells them apart by view id.
     */
    private void initEvents() {
        mTabGame.setOnClickListener(this);
        mTabGift.setOnClickListener(this);
        mTabMessage.setOnClickListener(this);
        mTabUser.setOnClickListener(this);
        mVideo.setOnClickListener(this);
    }


    /**
     * Adapter positions equal list indexes, so position 0 is main, 1 deal, 2 video, 3 task and 4
     * user, matching the numbers passed by onClick. With five pages, an offscreen limit of 4 keeps
     * every fragment alive whatever tab is current.
     */
    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(mainFragment);//添加主界面
        mFragments.add(tabDealFragment);//添加交易
        mFragments.add(videoFragment);//添加视频
        mFragments.add(taskFragment);//添加任务
        mFragments.add(tabUserFragment);//添加用户


        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {//得到fragment中的位置
                return mFragments.get(position);
            }

            @Override
            public int getCount() {//获得fragment中的数目
                return mFragments.size();
            }

            // Only delegates to the default behavior, which reuses a fragment already attached
            // under this position's tag.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                return super.instantiateItem(container, position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(4);
        //申请存储权限，申请流程结束后再执行后续操作
        if (!HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //进行申请
            List<PermissionItem> permissionItemList = new ArrayList<PermissionItem>();
            permissionItemList.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_storage));
            HiPermission.create(context.getApplicationContext()).permissions(permissionItemList).checkMutiPermission(new PermissionCallback() {
                @Override
                public void onClose() {
                    Util.toast(context, "用户关闭权限申请");
                }

                @Override
                public void onFinish() {
                    doSomething();
                }

                @Override
                public void onDeny(String s, int i) {

                }

                @Override
                public void onGuarantee(String s, int i) {

                }
            });
        } else {
            doSomething();
        }
    }

    /**
     * The game detail jump happens only when "isFirstInstalled" is unset and
     * AppService.startGameId is non-empty; saving the flag first makes it a one-time jump. The
     * update check runs in every case.
     */
    private void doSomething() {
        //判断首次安装，跳转游戏详情
        String isFisrtInstalled = SaveUserInfoManager.getInstance(context).get("isFirstInstalled");
        if ((isFisrtInstalled != null && !isFisrtInstalled.equals("")) || TextUtils.isEmpty(AppService.startGameId)) {

        } else {
            SaveUserInfoManager.getInstance(context).save("isFirstInstalled", "false");
            GameDetailActivity.startSelf(context, AppService.startGameId, "BT");
        }
        update();
    }

    /**
     * 获取版本更新信息
     */
    private void update() {

        NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(context), AppService.phoneType, new OkHttpClientManager.ResultCallback<UpdateResult>() {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(UpdateResult response) {

                if (response.getA().equals("1")) {

                    if (APPUtil.getVersionCode(MainActivity.this) < Integer.valueOf(response.getC().getVersion())) {
                        DialogUtil.updateDialog(context, response.getC().getText(), new DialogUtil.UpdateBack() {

                            // Any earlier task under the same URL is removed first so a new
                            // download starts instead of resuming an old record. The URL doubles
                            // as task key and listener tag, and any exception here is swallowed
                            // with no feedback.
                            public void onOkClick(ProgressBar progressBar, final AlertDialog alertDialog, TextView textView) {
                                try {
                                    String apkurl = response.getC().getDownload_url();
                                    OkDownload.getInstance().removeTask(apkurl);
                                    if (apkurl != null) {
                                        ApkModel item = new ApkModel();
                                        item.name = "yxhz";
                                        item.url = apkurl;
                                        OkDownload.request(apkurl, OkGo.<File>get(item.url)).priority(item.priority)//
                                                .extra1(item)
                                                .save().register(new GameDownloadListener(apkurl, progressBar, alertDialog, textView, apkurl)).start();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                    } else {
                        LogUtils.e("你的版本已经是最新的了");

                    }

                } else {
                    LogUtils.e(response.getB());
                }

            }

        });

    }

    /**
     * Binds one download's progress to the update dialog's bar and label. The url field is kept so
     * the finished task can be looked up again to find the saved file.
     */
    private class GameDownloadListener extends DownloadListener {

        private ProgressBar progressBar;
        private TextView textView;
        private String url;
        private AlertDialog alertDialog;

        public GameDownloadListener(Object tag, ProgressBar progressBar, AlertDialog alertDialog, TextView textView, String url) {
            super(tag);
            this.progressBar = progressBar;
            this.alertDialog = alertDialog;
            this.textView = textView;
            this.url = url;
        }

        @Override
        public void onStart(Progress progress) {
        }

        /**
         * The bar is set to fraction × 10000. Example: fraction 0.4567 puts the bar at 4567 and
         * the label at "已下载45.67%". Paused, idle and failed states all show the resume label.
         */
        @Override
        public void onProgress(Progress progress) {
            ApkModel item = (ApkModel) progress.extra1;
            progressBar.setProgress((int) (progress.fraction * 10000));
            switch (progress.status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                    textView.setText("继续下载");
                    break;
                case Progress.WAITING:
                    textView.setText("等待");
                    break;
                case Progress.LOADING:
                    textView.setText(String.format("已下载%.2f%%", progress.fraction * 100f));
                    break;
                // The file path is read from the task stored under url. The package is installed
                // only when hasSameSignature accepts it; otherwise the file is deleted.
                case Progress.FINISH:
                    DownloadTask task = OkDownload.getInstance().getTask(url);
                    File apk = new File(task.progress.filePath);
                    if (hasSameSignature(apk)) {
                        APPUtil.installApk(context, apk);
                    } else {
                        apk.delete();
                    }
                    break;
            }

        }

        /**
         * Closes the update dialog once the download completes; installing is handled in
         * onProgress's FINISH case.
         */
        @Override
        public void onFinish(File file, Progress progress) {
            alertDialog.dismiss();
        }

        /**
         * Failures are only printed; the dialog stays open with the label set by onProgress.
         */
        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * The archive must parse, carry at least one signature and declare this app's package name.
     * Its signature array must then equal the installed app's element by element, in the same
     * order. Any exception, such as an unreadable file, yields false.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(archive.signatures, own.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Vibrates for 100 ms when "is_shake" is unset or "1", and skips it for any other value. Each
     * case then sets all five icons, the label colors, the bar background and divider, and moves
     * the pager. The video tab (2) uses white icons on a black bar, hides the divider and posts
     * sticky event code 400.
     */
    private void selectTab(int position) {
        //在这个地方进行震动
        if (TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("is_shake"))) {
            ((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(100);
        } else if ("1".equals(SaveUserInfoManager.getInstance(context).get("is_shake"))) {
            ((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(100);
        }
        switch (position) {
            case 0:
                setToolBarColor(R.color.full_transparent);
                mImgGame.setImageResource(R.mipmap.bottom_homepage_selected);
                mImgGift.setImageResource(R.mipmap.bottom_game_normal);
                mImgMessage.setImageResource(R.mipmap.bottom_chat_normal);
                mImgUser.setImageResource(R.mipmap.bottom_message_normal);
                mIvVideo.setImageResource(R.mipmap.bottom_function);

                tv1.setTextColor(getResources().getColor(R.color.new_primary_color));
                tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv5.setTextColor(getResources().getColor(R.color.common_text_gray_l));

                mBottom.setBackgroundColor(Color.WHITE);
                v1.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(position);
                break;
            case 1:
                setToolBarColor(R.color.full_transparent);
                mImgGame.setImageResource(R.mipmap.bottom_homepage_normal);
                mImgGift.setImageResource(R.mipmap.bottom_game_selected);
                mImgMessage.setImageResource(R.mipmap.bottom_chat_normal);
                mImgUser.setImageResource(R.mipmap.bottom_message_normal);
                mIvVideo.setImageResource(R.mipmap.bottom_function);

                tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv2.setTextColor(getResources().getColor(R.color.new_primary_color));
                tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv5.setTextColor(getResources().getColor(R.color.common_text_gray_l));

                mBottom.setBackgroundColor(Color.WHITE);
                v1.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(position);
                break;
            case 2:
                setToolBarColor(R.color.full_transparent);
                mImgGame.setImageResource(R.mipmap.bottom_homepage_white);
                mImgGift.setImageResource(R.mipmap.bottom_game_white);
                mImgMessage.setImageResource(R.mipmap.bottom_chat_white);
                mImgUser.setImageResource(R.mipmap.bottom_message_white);
                mIvVideo.setImageResource(R.mipmap.bottom_function_choose);

                mBottom.setBackgroundColor(Color.BLACK);
                v1.setVisibility(View.GONE);
                tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv5.setTextColor(getResources().getColor(R.color.new_primary_color));

                mViewPager.setCurrentItem(position);
                //推送视频点击事件
                EventBus.getDefault().postSticky(new EventCenter<String>(400));
                break;
            case 3:
                setToolBarColor(R.color.full_transparent);
                mImgGame.setImageResource(R.mipmap.bottom_homepage_normal);
                mImgGift.setImageResource(R.mipmap.bottom_game_normal);
                mImgMessage.setImageResource(R.mipmap.bottom_chat_selected);
                mImgUser.setImageResource(R.mipmap.bottom_message_normal);
                mIvVideo.setImageResource(R.mipmap.bottom_function);


                tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv3.setTextColor(getResources().getColor(R.color.new_primary_color));
                tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));

                mBottom.setBackgroundColor(Color.WHITE);
                v1.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(position);
                break;
            case 4:
                setToolBarColor(R.color.full_transparent);
                mImgGame.setImageResource(R.mipmap.bottom_homepage_normal);
                mImgGift.setImageResource(R.mipmap.bottom_game_normal);
                mImgMessage.setImageResource(R.mipmap.bottom_chat_normal);
                mImgUser.setImageResource(R.mipmap.bottom_message_selected);
                mIvVideo.setImageResource(R.mipmap.bottom_function);

                tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                tv4.setTextColor(getResources().getColor(R.color.new_primary_color));
                tv5.setTextColor(getResources().getColor(R.color.common_text_gray_l));

                mBottom.setBackgroundColor(Color.WHITE);
                v1.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(position);
                break;

        }
    }

    /**
     * The listener sees the event before the views do, and the result still comes from normal
     * dispatch, so observing never blocks touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.touchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }



    /**
     * Maps each tab container to the pager position of its fragment; the order must stay in step
     * with initData's list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_game://游戏栏
                selectTab(0);
                break;
            case R.id.ll_gift://礼包
                selectTab(1);
                break;
            case R.id.ll_video://视频
                selectTab(2);
                break;
            case R.id.ll_message://消息
                selectTab(3);
                break;
            case R.id.ll_user://用户
                selectTab(4);
                break;
            default:
                break;
        }
    }

    /**
     * A second back press within 2000 ms finishes the activity and ends the process. Example: a
     * press at 10000 warns and records it; a press at 11500 (1500 ms later) exits, but one at
     * 12500 would warn again. Every back press is consumed here by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No events are handled here.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Releases the immersive status bar state tied to this activity after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Plain launcher that passes no extras.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * 显示公告
     */
    private void showNotice() {
        NetWork.getInstance().getBoxNotice(new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("获取公告错误");
            }

            @Override
            public void onResponse(ABCResult response) {
                if (response == null) return;
                if (response.getA().equals("1")) {
                    String notice = response.getC();
                    DialogUtil.noticeDialog(context, notice);
                    SaveUserInfoManager.getInstance(context).save("main_show_notice_time",String.valueOf(DateUtils.getTime(new Date())));
                }
            }

        });
    }
}
