// Stand-in for JCore (the push/IM connection core): never registered, so no uid and no app key.
package cn.jiguang.api;

public class JCoreInterface {

    /** 0: this device was never registered with a push server. */
    public static long getUid() {
        return 0L;
    }

    public static String getAppKey() {
        return "";
    }
}
