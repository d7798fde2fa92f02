// Stand-in for JVerification (one-tap sign-in by phone number): always refuses.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /** The failure code: one-tap sign-in is not available here. */
    private static final int CODE_UNAVAILABLE = 8004;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_UNAVAILABLE, "one-tap sign-in is not available");
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    /** No sign-in page is ever shown, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }
}
