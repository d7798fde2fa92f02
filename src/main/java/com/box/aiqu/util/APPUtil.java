package com.box.aiqu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Window;

import com.box.aiqu.domain.MyAppInfo;
import com.box.aiqu.service.AppService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class APPUtil {
    /**
     * A channel build carries an empty entry META-INF/channel_<agent id> in its package.
     */
    private static final String CHANNEL_ENTRY = "META-INF/channel_";
    private static String agentId;

    /**
     * The agent (channel) id of this install, read once from the installed package and kept;
     * without a channel entry it is the box's own CPS id, AppService.appId.
     */
    public static String getAgentId(Context context) {
        // Kept in a static field, so the package file is scanned at most once per process while
        // the id is non-null.
        if (agentId == null) {
            agentId = readChannel(context);
        }
        return agentId;
    }

    private static String readChannel(Context context) {
        String channel = AppService.appId;
        String apk = context.getApplicationInfo().sourceDir;
        // Without a package path there is nothing to scan, and the default id is used.
        if (apk == null) {
            return channel;
        }
        try {
            ZipFile zip = new ZipFile(apk);
            try {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // An entry named just "META-INF/channel_" carries no id and is passed over.
                    // The first entry with an id wins.
                    if (name.startsWith(CHANNEL_ENTRY) && name.length() > CHANNEL_ENTRY.length()) {
                        channel = name.substring(CHANNEL_ENTRY.length());
                        break;
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            LogUtils.e("读取渠道失败:" + e.getMessage());
        }
        return channel;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the app's own package cannot be found. 0 then stands for "unknown".
            return 0;
        }
    }

    /**
     * Colours the status bar of the window with the colour resource.
     */
    public static void settoolbar(Window window, Activity activity, int colorId) {
        // setStatusBarColor exists from Android 5.0 on. Older devices keep their status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }

    /**
     * Hands the package file to the system installer, through the app's file provider from
     * Android 7 on.
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getPackageName(context) + ".fileProvider", apk);
            // Lets the installer read the content uri, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isApkFileExit(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isAPPInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the installed app; does nothing when it has no launcher screen.
     */
    public static void openOtherApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.e("没有安装:" + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks the system to uninstall the package; the user confirms.
     */
    public static void uninstallAPK(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens this app's page in the system settings, where permissions are granted.
     */
    public static void startSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The apps the user installed (no system apps, not this one): package name, label, icon.
     */
    public static List<MyAppInfo> scanLocalInstallAppList(PackageManager packageManager, Context context) {
        List<MyAppInfo> apps = new ArrayList<>();
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Packages without application info, system packages and this app itself are left out.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            MyAppInfo appInfo = new MyAppInfo();
            // appName holds the package name here, and gameName holds the visible label.
            appInfo.setAppName(info.packageName);
            appInfo.setGameName(app.loadLabel(packageManager).toString());
            appInfo.setImage(app.loadIcon(packageManager));
            apps.add(appInfo);
        }
        return apps;
    }

    /**
     * A made-up device number for phones that give none: 14 random digits and a Luhn check
     * digit, 15 in all like an IMEI.
     */
    public static String genarateImei() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        int sum = 0;
        for (int i = 0; i < 14; i++) {
            int digit = random.nextInt(10);
            sb.append(digit);
            // Luhn doubles every second digit counting leftwards from the check digit. Those are
            // the odd indices, 13 down to 1. A doubled 7 gives 14, which counts as 1 + 4 = 5.
            int value = i % 2 == 1 ? digit * 2 : digit;
            sum += value > 9 ? value - 9 : value;
        }
        // Example: a sum of 43 gives check digit 7. A sum of 40 gives 0, because of the outer %
        // 10.
        sb.append((10 - sum % 10) % 10);
        return sb.toString();
    }
}
