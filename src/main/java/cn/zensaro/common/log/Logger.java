// The IM layer's log: every level goes to android.util.Log.
package cn.zensaro.common.log;

import android.util.Log;

/**
 * Every method forwards its arguments unchanged to android.util.Log; the names differ only in the
 * level they choose, and the Always variants behave the same as the plain ones.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Verbose level, through Log.v.
     */
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * d, debug and debugAlways all write at debug level through Log.d.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void debugAlways(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * i, info, infoAlways and notice all write at info level.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void infoAlways(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void notice(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * w, ww, warn, warning and warnAlways all write at warn level.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void ww(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warnAlways(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * e, error and errorAlways write at error level; the Throwable overloads pass it on so Log
     * prints its stack trace.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void errorAlways(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * logThrowable and errorWithThrowable make the same call; Task and TaskRunner use logThrowable
     * for exceptions their callables throw.
     */
    public static void logThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
