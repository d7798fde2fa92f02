/*
 * Runs the app's five-tab home screen: a non-swiping ViewPager holds the home, deal, video,
 * task-center and user fragments, and the bottom bar's shared click handler goes through selectTab
 * to recolour the bar and switch pages. initView first settles a device identifier, stored under
 * "imei". It then wires the tabs, builds the pager and gates the first-install jump and the update
 * check behind the storage permission. It may also show a notice at most once per interval. An
 * OAID, whether it comes from the AppLog observer or from OnIdsAvalid, is saved and triggers the
 * tab-type request. onResume refreshes the unread badge while logged in, and an inner listener
 * drives the update dialog's progress and installs the downloaded APK.
 */
package com.alneto.aiqu.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.alneto.aiqu.MyApplication;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.NetWorkErrorActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.ApkModel;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.UpdateResult;
import com.alneto.aiqu.domain.UserInfo;
import com.alneto.aiqu.fragment.deal.TabDealFragment;
import com.alneto.aiqu.fragment.function.TabUserFragment;
import com.alneto.aiqu.fragment.main.TabMainFragment;
import com.alneto.aiqu.fragment.task.TaskCenterFragment;
import com.alneto.aiqu.fragment.video.VideoFragment;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DateUtils;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.util.helpers.DevicesIDsHelper;
import com.alneto.aiqu.view.NotSlideViewpager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener, DevicesIDsHelper.AppIdsUpdater {

    /**
     * Public and static, so it is reachable without an instance; each initView overwrites it with
     * the pager of the newest MainActivity.
     */
    public static NotSlideViewpager mViewPager;

    /**
     * Created once in initView and put into mFragments in the order that gives the pager indices
     * selectTab uses: 0 main, 1 deal, 2 video, 3 task center, 4 user.
     */
    private TabMainFragment mainFragment;
    private TabDealFragment tabDealFragment;
    private VideoFragment videoFragment;
    private TabUserFragment tabUserFragment;

    /**
     * Bottom-bar icons; mIvVideo belongs to the middle tab, index 2, whose selection swaps every
     * other icon to a white variant.
     */
    private ImageView mImgGame;
    private ImageView mImgGift;
    private ImageView mImgMessage;
    private ImageView mImgUser;
    private ImageView mIvVideo;

    private LinearLayout mTabGame;
    private LinearLayout mTabGift;
    private LinearLayout mTabMessage;
    private LinearLayout mTabUser;
    private LinearLayout mVideo;
    private LinearLayout mBottom;
    /**
     * Shown on every tab except index 2, where it is set to GONE together with the black bar
     * background.
     */
    private View v1;

    /**
     * Tab labels: tv1 is index 0, tv2 index 1, tv3 index 3, tv4 index 4, and tv5 the middle index
     * 2; the selected one gets the primary colour, the rest gray.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;

    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always show the toast, since the gap is far above 2000 ms.
     */
    private long exitTime = 0;
    private TaskCenterFragment taskFragment;

    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;

    private DevicesIDsHelper mDevicesIDsHelper;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.full_transparent);

        // Whatever identifier is settled here is persisted under "imei" and later sent by
        // getMainTabShowType.
        String imei = "";// 获取设备id imei

        String android_id = "";

        TelephonyManager mTelephonyManager = (TelephonyManager) MyApplication.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // The hardware ID is read only when READ_PHONE_STATE is already granted; otherwise imei
        // stays empty and the fallback below runs. getImei is used from API 26, getDeviceId before
        // that.
        if (HiPermission.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = mTelephonyManager.getImei();
            } else {
                imei = mTelephonyManager.getDeviceId();
            }
        }

        // Fallback when no hardware ID was read: android_id is only fetched on API 29+. With
        // nothing stored yet, a generated ID is used; otherwise a non-empty android_id replaces
        // the stored value, else the stored value is kept. Example: a first launch on API 29
        // without the permission stores a generated ID; the next launch finds it and, if
        // android_id is non-empty, stores android_id instead.
        if (TextUtils.isEmpty(imei)) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                android_id = Settings.System.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("imei"))) {
                imei = APPUtil.genarateImei();
            } else {
                imei = TextUtils.isEmpty(android_id) ? SaveUserInfoManager.getInstance(context).get("imei") : android_id;
            }
            SaveUserInfoManager.getInstance(context).save("imei", imei);
        } else {
            // A hardware ID that was read overwrites whatever was stored before.
            SaveUserInfoManager.getInstance(context).save("imei", imei);
        }

        // The fragments must exist before initData puts them into the adapter list.
        mainFragment = new TabMainFragment();
        tabDealFragment = new TabDealFragment();
        videoFragment = new VideoFragment();
        tabUserFragment = new TabUserFragment();
        taskFragment = new TaskCenterFragment();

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
        v1 = (View) findViewById(R.id.v1);

        // The starting look matches tab 0 but is set directly, so startup skips selectTab's
        // vibration.
        tv1.setTextColor(getResources().getColor(R.color.new_primary_color));

        mImgGame.setImageResource(R.mipmap.bottom_homepage_selected);
        mImgGift.setImageResource(R.mipmap.bottom_game_normal);
        mImgMessage.setImageResource(R.mipmap.bottom_chat_normal);
        mImgUser.setImageResource(R.mipmap.bottom_message_normal);


        // initEvents only attaches listeners; initData relies on the fragment fields and
        // mViewPager above, and also starts the permission request that leads to the update check.
        initEvents();
        initData();


        //弹出公告栏
        //没有弹出过,直接弹
        if (!TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("main_show_notice_time"))) {
            // The notice shows when no time was ever stored, or when at least 86400000 separates
            // the value saved by showNotice from the current DateUtils.getTime value. Example:
            // stored 1000, now 86401000 gives a difference of exactly 86400000, so it shows. A
            // stored value that is not a number makes Long.valueOf throw.
            long time = DateUtils.getTime(new Date());
            long last = Long.valueOf(SaveUserInfoManager.getInstance(context).get("main_show_notice_time"));
            if (time - last >= 86400000L) {
                showNotice();
            }
        } else {
            showNotice();
        }

        //推送上报-->url上报
        NetWork.getInstance().getJpushUrl(JPushInterface.getRegistrationID(getApplicationContext()), "android", "", "box",
            new OkHttpClientManager.ResultCallback<String>() {
                // Both outcomes of the push registration report are ignored and nothing is
                // retried.
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {

                }
            });

        // Every reported change, whatever isConnection holds, posts sticky event 350 and opens
        // NetWorkErrorActivity; being sticky, the event still reaches a subscriber that registers
        // afterwards.
        setNetworkChangeListener(new NetworkChangeListener() {
            @Override
            public void networkChange(boolean isConnection) {
                EventBus.getDefault().postSticky(new EventCenter(350));
                Util.skip((Activity) context, NetWorkErrorActivity.class);
            }
        });

        //获取oaid
        getOAID();
    }

    /**
     * Registers an observer with AppLog and hands the work to the UI thread through runOnUiThread.
     * Each load saves "OAID" and then calls getMainTabShowType. OnIdsAvalid does the same, so the
     * tab-type request can be sent more than once.
     */
    public void getOAID() {
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("oaid = " + oaid.id);
                        SaveUserInfoManager.getInstance(context).save("OAID", oaid.id);
                        getMainTabShowType();
                    }
                });


            }
        });
    }

    /**
     * Same save-then-request sequence as the AppLog path, but it runs on whatever thread the
     * caller uses.
     */
    @Override
    public void OnIdsAvalid(String oaid) {
        LogUtils.e("oaid = " + oaid);
        SaveUserInfoManager.getInstance(this).save("OAID", oaid);
        getMainTabShowType();
    }

    /**
     * Sends the stored imei, ANDROID_ID, agent ID and stored OAID; both callers save "OAID" before
     * calling, so the freshly loaded value is the one sent.
     */
    private void getMainTabShowType() {
        NetWork.getInstance().getMainTabShowType(SaveUserInfoManager.getInstance(context).get("imei"), Settings.System.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID), APPUtil.getAgentId(context), SaveUserInfoManager.getInstance(MainActivity.this).get("OAID"), new OkHttpClientManager.ResultCallback<ABCResult>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(ABCResult response) {

                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the badge refreshes after returning from
        // other screens, but only while AppService.isLogined is set.
        if (AppService.isLogined) {
            getUserInfo();
        }

    }

    /**
     * Fetches user info off the main thread with the stored uid, then sets the badge in
     * onPostExecute on the main thread. An empty or non-positive Weidu hides it: "3" shows 3, "0"
     * hides it. A non-numeric value makes Integer.valueOf throw, and a null result leaves the
     * badge as it was.
     */
    private void getUserInfo() {
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... arg0) {

                return GetDataImpl.getInstance(context).getGetUserInfo(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(UserInfo result) {
                super.onPostExecute(result);
                if (result != null) {

                    if (TextUtils.isEmpty(result.getWeidu())) {
                        tvMessageCount.setVisibility(View.INVISIBLE);
                    } else if (Integer.valueOf(result.getWeidu()) > 0) {
                        tvMessageCount.setVisibility(View.VISIBLE);
                        tvMessageCount.setText(result.getWeidu());
                    } else {
                        tvMessageCount.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }.execute();
    }

    /**
     * All five tabs share onClick, which maps each view ID to a pager index.
     */
    private void initEvents() {
        mTabGame.setOnClickListener(this);
        mTabGift.setOnClickListener(this);
        mTabMessage.setOnClickListener(this);
        mTabUser.setOnClickListener(this);
        mVideo.setOnClickListener(this);
    }

    /**
     * The list order fixes the page indices used by selectTab. The adapter hands back these
     * pre-built instances, and FragmentPagerAdapter only asks getItem for a position that its
     * FragmentManager does not already hold.
     */
    private void initData() {
        mFragments = new ArrayList<Fragment>();
        mFragments.add(mainFragment);
        mFragments.add(tabDealFragment);
        mFragments.add(videoFragment);
        mFragments.add(taskFragment);
        mFragments.add(tabUserFragment);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }


        };

        mViewPager.setAdapter(mAdapter);
        // A limit of 4 with 5 pages keeps every page alive from any position, so switching tabs
        // does not rebuild the fragments.
        mViewPager.setOffscreenPageLimit(4);//设置缓存页数

        // The storage permission gates doSomething: it runs at once if the permission is already
        // granted, otherwise from onFinish after the request. Closing the request only shows a
        // toast, so the first-install jump and the update check do not run on that launch.
        if (!HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_storage));

            HiPermission.create(context.getApplicationContext())
                .permissions(permissionItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Util.toast(context, "用户关闭权限申请");
                    }

                    @Override
                    public void onFinish() {
                        doSomething();
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
        } else {
            doSomething();
        }
    }

    /**
     * The first-install jump happens once: when the flag is unset and AppService.startGameId is
     * non-empty, the flag is saved as "false" and the game detail screen opens. If startGameId is
     * empty the flag stays unset, so a later launch can still jump. The update check runs either
     * way.
     */
    private void doSomething() {
        String isF = SaveUserInfoManager.getInstance(context).get("isFirstInstalled");
        if ((isF == null || isF.equals("")) && !TextUtils.isEmpty(AppService.startGameId)) {
            SaveUserInfoManager.getInstance(context).save("isFirstInstalled", "false");
            GameDetailActivity.startSelf(context, AppService.startGameId, "BT");
        }
        update();
    }

    /**
     * With success code "1" and a remote version above the installed version code, the update
     * dialog opens. Example: installed 12 with remote "13" shows it, while remote "12" only logs.
     * OK removes any existing download task for the URL and queues a fresh one.
     */
    private void update() {
        NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(context), AppService.phoneType, new OkHttpClientManager.ResultCallback<UpdateResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(final UpdateResult response) {
                if (response.getA().equals("1")) {
                    if (APPUtil.getVersionCode(MainActivity.this) < Integer.valueOf(response.getC().getVersion())) {
                        DialogUtil.updateDialog(context, response.getC().getText(), new DialogUtil.UpdateBack() {

                            @Override
                            public void onOkClick(final ProgressBar bar, final AlertDialog dialog, final TextView updateCount) {
                                try {
                                    String url = response.getC().getDownload_url();
                                    OkDownload.getInstance().removeTask(url);
                                    if (url != null) {

                                        ApkModel item = new ApkModel();
                                        item.name = "yxhz";
                                        item.url = url;
                                        // The listener is registered before start so the dialog's
                                        // bar and label receive the first progress updates; the
                                        // URL is both the task key and the listener tag.
                                        OkDownload.request(url, OkGo.get(item.url))
                                            .priority(item.priority)
                                            .extra1(item)
                                            .save()
                                            .register(new GameDownloadListener(url, bar, dialog, updateCount, url))
                                            .start();
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else {
                        LogUtils.e("你的版本已经是最新的了");
                    }
                } else {
                    // Any code other than "1" is logged with the message carried in B.
                    LogUtils.e(response.getB());
                }
            }
        });
    }

    /**
     * Vibrates for 100 ms when "is_shake" is unset or "1"; any other stored value turns vibration
     * off. Each case resets all five icons and labels, so only the chosen label ends up in the
     * primary colour.
     */
    private void selectTab(int i) {

        //震动
        if (TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("is_shake"))){
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }else if ("1".equals(SaveUserInfoManager.getInstance(context).get("is_shake"))){
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }

        switch (i) {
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

                mViewPager.setCurrentItem(i);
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

                mViewPager.setCurrentItem(i);
                break;
            // Video tab: the bar turns black with white icons, v1 is hidden, and this is the only
            // case that posts sticky event 400.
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

                mViewPager.setCurrentItem(i);
                EventBus.getDefault().postSticky(new EventCenter(400));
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
                tv5.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                mBottom.setBackgroundColor(Color.WHITE);

                v1.setVisibility(View.VISIBLE);

                mViewPager.setCurrentItem(i);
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

                mViewPager.setCurrentItem(i);
                break;
            default:
                break;
        }

    }

    /**
     * A single optional listener: setting a new one replaces the old one, and null turns
     * forwarding off.
     */
    private TouchListener touchListener;

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        void touchEvent(MotionEvent event);
    }

    /**
     * Forwards every touch before the view tree handles it, then dispatches as usual; touchEvent
     * returns nothing, so the listener cannot consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.touchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    /**
     * ll_message maps to index 3 and ll_video to index 2, matching the list order in which video
     * sits at 2 and the task center at 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_game:
                selectTab(0);
                break;
            case R.id.ll_gift:
                selectTab(1);
                break;
            case R.id.ll_message:
                selectTab(3);
                break;
            case R.id.ll_user:
                selectTab(4);
                break;
            case R.id.ll_video:
                selectTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * Double-press exit: a back press more than 2000 ms after the last toast shows the toast again
     * and records the time, while one within 2000 ms finishes and ends the process with
     * System.exit(0). Example: a toast at 10000, then a press at 11500 exits, but a press at 12500
     * toasts again. Returning true stops the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity after the base class has run its
        // own teardown.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Launches MainActivity from the given context with no extras or flags.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));

    }

    /**
     * Ties one download task to the update dialog's bar, label and dialog; url is also the key
     * used to look up the finished task's file.
     */
    private class GameDownloadListener extends DownloadListener {

        private ProgressBar progressBar;
        private AlertDialog alertDialog;
        private TextView textView;
        private String url;

        public GameDownloadListener(Object tag, ProgressBar progressBar, AlertDialog alertDialog, TextView textView, String url) {
            super(tag);
            this.progressBar = progressBar;
            this.alertDialog = alertDialog;
            this.textView = textView;
            this.url = url;
        }

        /**
         * 这里是回调
         */
        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            ApkModel applicationInfo = (ApkModel) progress.extra1;
            // The bar works in hundredths of a percent: fraction 0.4567 becomes 4567 and the label
            // reads 45.67%, so the bar fills completely only when its max is 10000.
            progressBar.setProgress((int) (progress.fraction * 10000));

            switch (progress.status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                    textView.setText("继续下载");
                    break;

                case Progress.LOADING:
                    textView.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                    break;

                case Progress.WAITING:
                    textView.setText("等待");
                    break;


                // On FINISH, the file path is taken from the task registered under url and
                // installation is started; onFinish separately dismisses the dialog.
                case Progress.FINISH:
                    DownloadTask task = OkDownload.getInstance().getTask(url);
                    APPUtil.installApk(context, new File(task.progress.filePath));
                    break;
            }
        }

        @Override
        public void onError(Progress progress) {
            // Download errors are only printed; the dialog stays open.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            alertDialog.dismiss();
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    /**
     * Fetches the notice. Only on code "1" is the dialog shown and the current time stored, which
     * restarts the interval checked in initView. A failure or any other code stores nothing, so
     * the next launch asks again.
     */
    private void showNotice() {
        NetWork.getInstance().getBoxNotice(new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("获取公告错误");
            }

            @Override
            public void onResponse(ABCResult response) {
                if (response == null) {
                    return;
                }
                if (response.getA().equals("1")) {
                    String text = response.getC();
                    DialogUtil.noticeDialog(context, text);
                    SaveUserInfoManager.getInstance(context).save("main_show_notice_time", String.valueOf(DateUtils.getTime(new Date())));
                }
            }
        });
    }
}
