// Stand-in for JPush: no push server is reachable, so the device is never registered.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    /** The failure code given to tag/alias callbacks: the device is not registered. */
    private static final int CODE_NOT_REGISTERED = 6001;

    public static void init(Context context) {
    }

    /** Tags cannot be stored without registration, so the callback gets a failure code. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(CODE_NOT_REGISTERED, null, tags);
        }
    }

    /** An empty id: the device has not registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
