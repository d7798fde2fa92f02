/*
 * A background service that also serves as a static holder for app-wide login and user state.
 * startService launches it only when isServiceRunning reports no match, and it stores the given
 * Context in mContext, which logout later uses. While the service runs, onCreate registers the
 * inner Receiver for package added and removed broadcasts, and onDestroy unregisters it.
 * getUserInfo or setUserInfo creates the static UserInfo lazily. setUserInfo copies fields into
 * that one shared object rather than replacing it, so references handed out earlier see the new
 * values.
 */
package com.box.aiqu.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.BoxSetting;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.util.LogUtils;

import java.util.List;

public class AppService extends Service {
    public static final String TAG = "AppService";

    private Receiver mReceiver;
    /**
     * AppInstallReceiver reads this as the path of the file to delete after an install, and resets
     * it to empty after a confirmed delete.
     */
    public static String packageName = "";
    public static String startGameId = "";
    public static String phoneType = "0";//0:默认
    private static Context mContext;
    public static String appId = "cps001";//CPS  登录必要信息
    public static String gameId = "cps001";//CPS  登录必要信息
    public static String appkey = "123456";//CPS  登录必要信息

    private static UserInfo mUserInfo;
    public static boolean isLogined = false;
    private static BoxSetting mboxSettingBean;

    /**
     * Never returns null: a blank UserInfo is created on the first call.
     */
    public static UserInfo getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        return mUserInfo;
    }

    /**
     * Copies the listed fields one by one into the shared instance, and fields not listed keep
     * their old values. userInfo must be non-null, since each getter is called on it.
     */
    public static void setUserInfo(UserInfo userInfo) {
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        mUserInfo.setAvatar(userInfo.getAvatar());
        mUserInfo.setA(userInfo.getA());
        mUserInfo.setCash(userInfo.getCash());
        mUserInfo.setDeletePackageType(userInfo.getDeletePackageType());
        mUserInfo.setDuanyu(userInfo.getDuanyu());
        mUserInfo.setGoldcoin(userInfo.getGoldcoin());
        mUserInfo.setIs_real(userInfo.getIs_real());
        mUserInfo.setMembership_expiry_time(userInfo.getMembership_expiry_time());
        mUserInfo.setMobile(userInfo.getMobile());
        mUserInfo.setMoney(userInfo.getMoney());
        mUserInfo.setMonthcard_expiry_time(userInfo.getMonthcard_expiry_time());
        mUserInfo.setMonthcard_surplus_number(userInfo.getMonthcard_surplus_number());
        mUserInfo.setMothcard(userInfo.getMothcard());
        mUserInfo.setPtb(userInfo.getPtb());
        mUserInfo.setTotal_money(userInfo.getTotal_money());
        mUserInfo.setUser_nicename(userInfo.getUser_nicename());
        mUserInfo.setUser_login(userInfo.getUser_login());
        mUserInfo.setWeidu(userInfo.getWeidu());
    }

    public static BoxSetting getMboxSettingBean() {
        if (mboxSettingBean == null) {
            // Looked up once and cached, so later calls return the same BoxSetting.
            mboxSettingBean = BoxSetting.getInstance();
        }
        return mboxSettingBean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mReceiver = new Receiver(this);
        // Each call registers the same receiver again under its own single-action filter.
        mReceiver.registerAction(Intent.ACTION_PACKAGE_ADDED);
        mReceiver.registerAction(Intent.ACTION_PACKAGE_REMOVED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the one receiver instance removes both filters added in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * 判断service 服务是否开启
     * @param context 上下文
     * @return
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running_services = manager
                .getRunningServices(Integer.MAX_VALUE);
        // When no running services are reported, the method returns false.
        if (running_services == null || running_services.size() == 0)
            return false;

        // Walks each running-service entry and returns true at the first one that matches this
        // class.
        for (int i = 0; i < running_services.size(); i++) {
            if (running_services.get(i).service.equals(AppService.class.getName()))
                return true;
        }
        return false;
    }

    public static void startService(Context context) {
        if (!isServiceRunning(context)) {
            // The Context is recorded only on this start path, and logout depends on it having
            // been set.
            AppService.mContext = context;
            Intent intent = new Intent(context, AppService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(intent);
            LogUtils.e("startService:::AppService服务启动");
        }else {
            LogUtils.e("startService:::wancms服务在运行");
        }
    }

    @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("onStartCommand" );
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so any bindService call ends in this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Clears login state in memory and in SaveUserInfoManager. It needs mContext from startService
     * and an existing mUserInfo from getUserInfo or setUserInfo. The user object is kept, but its
     * login and nickname are set to the sign-in prompt text and phoneType returns to its default
     * "0".
     */
    public static void logout() {
        isLogined = false;
        SaveUserInfoManager.getInstance(mContext).save("isLogined", "0");
        SaveUserInfoManager.getInstance(mContext).save("uid", "");

        mUserInfo.setUser_login("点击立即登陆");
        mUserInfo.setUser_nicename("点击立即登陆");
        phoneType = "0";
    }

    /**
     * An inner, non-static receiver: each register method adds a new single-action filter on the
     * Context passed to the constructor.
     */
    class Receiver extends BroadcastReceiver {

        Context mContext;

        public Receiver(Context context) {
            mContext = context;
        }

        public void registerAction(String action) {
            IntentFilter messageFilter = new IntentFilter();
            messageFilter.addAction(action);
            mContext.registerReceiver(this, messageFilter);
        }

        /**
         * Adding a data scheme makes this filter match only intents whose data URI carries that
         * scheme.
         */
        public void registerActionAndScheme(String action, String scheme) {
            IntentFilter messageFilter = new IntentFilter();
            messageFilter.addAction(action);
            messageFilter.addDataScheme(scheme);
            mContext.registerReceiver(this, messageFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both branches only write a debug log under TAG and do no other work.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                Log.d(TAG, "sdcard has been ejected");
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Log.d(TAG, "sdcard has been removed");
            }
        }
    }

}
