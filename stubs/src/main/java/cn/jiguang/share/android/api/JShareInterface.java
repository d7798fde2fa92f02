// Stand-in for JShare: no platform app exists here, so every share ends in onError.
package cn.jiguang.share.android.api;

import android.content.Context;

public class JShareInterface {

    /** The error code given when the target platform's app is not installed. */
    private static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, PlatformConfig config) {
    }

    /**
     * Ignores params and reports the error before returning, whereas JShare sends this content to
     * the platform's app.
     */
    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        if (listener != null) {
            listener.onError(new Platform(), Platform.ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                    new IllegalStateException(platformName + " is not installed"));
        }
    }
}
