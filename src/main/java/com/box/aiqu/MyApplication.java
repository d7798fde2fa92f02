/*
 * Sets up process-wide state when the app starts. onCreate stores the application context, starts
 * the app service with an empty UserInfo, and initialises analytics with a crash handler, social
 * sharing, phone-number verification, OkGo, and OkDownload with restored tasks. The static getters
 * choose one of two sets of WeChat and QQ credentials by package name. They read mContext, so they
 * only work after onCreate has assigned it.
 */
package com.box.aiqu;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.box.aiqu.domain.GlobalInfo;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;

public class MyApplication extends Application {
    public static final String JIGUANG_APPID = "";
    /**
     * Null until onCreate runs, so getContext and the credential getters depend on onCreate having
     * run first.
     */
    private static Context mContext;

    private static final String NORMAL_WX_APPID = "";
    private static final String NORMAL_WX_SECRET = "";
    private static final String NORMAL_QQ_APPID = "";
    private static final String NORMAL_QQ_APP_KEY = "";

    private static final String ZF_WX_APPID = "";
    private static final String ZF_WX_SECRET = "";
    private static final String ZF_QQ_APPID = "";
    private static final String ZF_QQ_APP_KEY = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before JShareInterface.init below, whose credential getters read this field.
        mContext = getApplicationContext();
        APPUtil.getAgentId(mContext);

        AppService.startService(mContext);

        UserInfo userInfo = new UserInfo();
        AppService.setUserInfo(userInfo);
        AppService.getMboxSettingBean().setPackageName(APPUtil.getPackageName(mContext));
        JAnalyticsInterface.setDebugMode(false);
        JAnalyticsInterface.init(mContext);            //初始化 JAnalytics
        JAnalyticsInterface.initCrashHandler(this);     //初始化CrashHandler
        JShareInterface.setDebugMode(true);
        JShareInterface.init(this,
                        new PlatformConfig()
                                .setWechat(getWxAppid(),getWxAppSecret())
                                .setQQ(getQQAppid(),getQQAppKey())
                );

        JVerificationInterface.setDebugMode(false);
        final long start = System.currentTimeMillis();
        // Logs the result code and the milliseconds elapsed since start once the SDK reports back.
        JVerificationInterface.init(this, new RequestCallback<String>() {
                    @Override
                    public void onResult(int code, String result) {
                        Log.d("MyApp", "[init] code = " + code + " result = " + result + " consists = " + (System.currentTimeMillis() - start));
                    }
                }
        );
        GlobalInfo.init();

        OkGo.getInstance().init(this);

        // Downloads go to the Download folder on external storage, with 3 core threads.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
        // Re-registers every task saved in the OkGo download database, so downloads from earlier
        // runs are tracked again.
        OkDownload.restore(DownloadManager.getInstance().getAll());
    }


    public static String getWxAppid() {
        // The package "com.box.aiqu" gets the ZF credentials and any other package name gets the
        // NORMAL set. The other three getters apply the same rule.
        String packageName = APPUtil.getPackageName(mContext);
        if("com.box.aiqu".equals(packageName)){
            return ZF_WX_APPID;
        } else {
            return NORMAL_WX_APPID;
        }
    }

    public static String getWxAppSecret() {
        String packageName = APPUtil.getPackageName(mContext);
        if("com.box.aiqu".equals(packageName)){
            return ZF_WX_SECRET;
        } else {
            return NORMAL_WX_SECRET;
        }
    }

    public static String getQQAppid() {
        String packageName = APPUtil.getPackageName(mContext);
        if("com.box.aiqu".equals(packageName)){
            return ZF_QQ_APPID;
        } else {
            return NORMAL_QQ_APPID;
        }
    }

    public static String getQQAppKey() {
        String packageName = APPUtil.getPackageName(mContext);
        if("com.box.aiqu".equals(packageName)){
            return ZF_QQ_APP_KEY;
        } else {
            return NORMAL_QQ_APP_KEY;
        }
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the classes in secondary dex files can be loaded by the time
        // onCreate uses the SDKs.
        MultiDex.install(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        JAnalyticsInterface.stopCrashHandler(this);
    }
}
