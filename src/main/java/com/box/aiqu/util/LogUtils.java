package com.box.aiqu.util;

import android.util.Log;

/**
 * Logging under one tag. It must not touch HttpUrl: it is called while the application starts,
 * before the package name that HttpUrl's addresses depend on is set.
 */
public class LogUtils {
    private static final String TAG = "aiqu";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null", because android.util.Log rejects null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
