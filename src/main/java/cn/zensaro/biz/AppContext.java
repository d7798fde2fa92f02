/*
 * Keeps the signed-in account's state in static fields that are read and written only through
 * synchronized static methods, so every access holds the class lock and sees the latest write from
 * any thread. The many uid getters all route through getUid, so they can never disagree. The three
 * sync-key maps answer 0 for an id with no entry, and the context is not held here but read from
 * UnreadCounter.
 */
package cn.zensaro.biz;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;

import java.util.HashMap;
import java.util.Map;

// The signed-in IM account's state (uid, name, session, sync keys, notification settings), held in memory.
public final class AppContext {
    /**
     * 0 means no account is signed in; isLoggedIn tests exactly this value.
     */
    private static long uid;
    private static String userName = "";
    private static String sessionKey = "";
    private static String sessionToken = "";
    private static int globalSwitch;
    private static int notifyMode;
    private static int notifyFlags;
    private static int notifyId;
    private static int syncVersion;
    private static long syncedServerTime;
    private static long syncLocalTime;
    /**
     * Each map goes from an id to its latest sync key and is touched only inside synchronized
     * methods; the three kinds of key are kept apart.
     */
    private static final Map<Long, Long> syncKeys = new HashMap<Long, Long>();
    private static final Map<Long, Long> eventSyncKeys = new HashMap<Long, Long>();
    private static final Map<Long, Long> receiptSyncKeys = new HashMap<Long, Long>();

    private AppContext() {
    }

    /**
     * Not synchronized: it reads UnreadCounter's static field as it stands, which is null until
     * that field is set.
     */
    public static Context getContext() {
        return UnreadCounter.appContext;
    }

    public static synchronized long getUid() {
        return uid;
    }

    public static synchronized void setUid(long id) {
        uid = id;
    }

    public static long getMyUid() {
        return getUid();
    }

    public static long getCurrentUid() {
        return getUid();
    }

    public static long getUserId() {
        return getUid();
    }

    public static long getLoggedInUid() {
        return getUid();
    }

    public static long getLoginUserId() {
        return getUid();
    }

    /**
     * Judged from the locally stored uid alone, so it can be true while isOnline is false, for
     * example after sign-in but before the connection core registers.
     */
    public static boolean isLoggedIn() {
        return getUid() != 0L;
    }

    // Online while the connection core holds a registration.
    public static boolean isOnline() {
        return JCoreInterface.getUid() != 0L;
    }

    public static synchronized String getUserName() {
        return userName;
    }

    public static synchronized void setUserName(String name) {
        userName = name;
    }

    public static synchronized void setSessionKey(String key) {
        sessionKey = key;
    }

    public static synchronized void setSessionToken(String token) {
        sessionToken = token;
    }

    public static synchronized void setGlobalSwitch(int value) {
        globalSwitch = value;
    }

    public static synchronized int notifyMode() {
        return notifyMode;
    }

    public static synchronized int notifyFlags() {
        return notifyFlags;
    }

    public static synchronized int getNotifyId() {
        return notifyId;
    }

    /**
     * A missing id gives 0 rather than null, e.g. getSyncKey(7) with no key stored for 7 returns
     * 0L.
     */
    public static synchronized long getSyncKey(long id) {
        Long key = syncKeys.get(id);
        return key == null ? 0L : key;
    }

    public static synchronized long getEventSyncKey(long id) {
        Long key = eventSyncKeys.get(id);
        return key == null ? 0L : key;
    }

    public static synchronized long getReceiptSyncKey(long id) {
        Long key = receiptSyncKeys.get(id);
        return key == null ? 0L : key;
    }

    public static synchronized int getSyncVersion() {
        return syncVersion;
    }

    public static synchronized long getSyncedServerTime() {
        return syncedServerTime;
    }

    public static synchronized long getSyncLocalTime() {
        return syncLocalTime;
    }
}
