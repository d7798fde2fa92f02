// The IM layer's short-form log: Logger2's levels, and an error with its throwable.
package cn.zensaro.common.log;

import android.util.Log;

public final class Logger extends Logger2 {

    private Logger() {
    }

    /**
     * Same output as Logger2.error with a throwable.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
