/*
 * Keeps static, process-wide callback state in two maps: each numeric id owns a three-slot array
 * of callbacks, and each id is also filed under a text key built from user name, app key and
 * target type. register fills both maps. The single-id getters read one slot by id, and the plural
 * getters collect that slot for every id filed under a key. unregister drops a key and the
 * callback array of each id under it. Entries stay until unregister is called for their key.
 */
package cn.zensaro.biz.callback;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CallbackRegistry {

    private static final String[] z;
    /**
     * Maps a key from buildKey to the ids registered under it; HashMap allows a null key, which
     * gathers every registration whose app key is null or whose user name is empty.
     */
    private static Map<String, Set<Integer>> keyToIds;
    /**
     * Each array has fixed slots: 0 progress callback, 1 secondary progress callback, 2 basic
     * callback; unfilled slots hold null.
     */
    private static SparseArray<Object[]> callbacksById;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        // Each table entry is decoded once at class load, before the maps exist, so z is ready for
        // the first log call.
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        z = decoded;
        keyToIds = new HashMap<>();
        callbacksById = new SparseArray<>();
    }

    // XORs each char with a key chosen by its position (cycle of 5).
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                case 2:
                    key = 124;
                    break;
                case 1:
                    key = 48;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Returns slot 0 for the id, or null if the id is unknown or the slot is empty; only a hit is
     * logged.
     */
    public static ProgressUpdateCallback getProgressCallback(int id) {
        Object[] callbacks = callbacksById.get(id);
        if (callbacks != null && (callbacks[0] instanceof ProgressUpdateCallback)) {
            Logger.debug(z[0], z[10] + id + z[7] + callbacks[0].toString());
            return (ProgressUpdateCallback) callbacks[0];
        }
        return null;
    }

    /**
     * Returns null when the key has no ids, but an empty list when ids exist and none has a
     * progress callback; order follows HashSet iteration, so it is unspecified.
     */
    public static Collection<ProgressUpdateCallback> getProgressCallbacks(String userName, String appKey, int targetType) {
        String key = buildKey(userName, appKey, targetType);
        Set<Integer> ids = keyToIds.get(key);
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        Collection<ProgressUpdateCallback> callbacks = new ArrayList<>();
        for (Integer id : ids) {
            ProgressUpdateCallback callback = getProgressCallback(id.intValue());
            if (callback != null) {
                callbacks.add(callback);
            }
        }
        return callbacks;
    }

    /**
     * Merges rather than replaces: a null argument leaves that slot as it was, so registering id 7
     * first with only a progress callback and later with only a basic callback leaves both in its
     * array.
     */
    public static void register(String userName, String appKey, int targetType, int id, ProgressUpdateCallback progressCallback, ProgressUpdateCallback secondaryProgressCallback, BasicCallback basicCallback) {
        Logger.debug(z[0], z[6] + userName + z[3] + targetType + z[8] + id + z[7] + progressCallback + secondaryProgressCallback + basicCallback);
        String key = buildKey(userName, appKey, targetType);
        Set<Integer> ids = keyToIds.get(key);
        if (ids == null) {
            ids = new HashSet<>();
        }
        // An id may also be filed under other keys, since nothing here removes it from another
        // key's set.
        ids.add(id);
        // put matters only for a new set; an existing set was already changed in place.
        keyToIds.put(key, ids);
        Object[] callbacks = callbacksById.get(id);
        if (callbacks == null) {
            callbacks = new Object[3];
        }
        if (progressCallback != null) {
            callbacks[0] = progressCallback;
        }
        if (secondaryProgressCallback != null) {
            callbacks[1] = secondaryProgressCallback;
        }
        if (basicCallback != null) {
            callbacks[2] = basicCallback;
        }
        callbacksById.put(id, callbacks);
    }

    /**
     * Unlike the other single-id getters, this one logs nothing.
     */
    public static ProgressUpdateCallback getSecondaryProgressCallback(int id) {
        Object[] callbacks = callbacksById.get(id);
        if (callbacks == null || !(callbacks[1] instanceof ProgressUpdateCallback)) {
            return null;
        }
        return (ProgressUpdateCallback) callbacks[1];
    }

    public static Collection<ProgressUpdateCallback> getSecondaryProgressCallbacks(String userName, String appKey, int targetType) {
        String key = buildKey(userName, appKey, targetType);
        Set<Integer> ids = keyToIds.get(key);
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        Collection<ProgressUpdateCallback> callbacks = new ArrayList<>();
        for (Integer id : ids) {
            ProgressUpdateCallback callback = getSecondaryProgressCallback(id.intValue());
            if (callback != null) {
                callbacks.add(callback);
            }
        }
        return callbacks;
    }

    public static BasicCallback getBasicCallback(int id) {
        Object[] callbacks = callbacksById.get(id);
        if (callbacks != null && (callbacks[2] instanceof BasicCallback)) {
            Logger.debug(z[0], z[9] + id + z[7] + callbacks[2].toString());
            return (BasicCallback) callbacks[2];
        }
        return null;
    }

    /**
     * Same empty-versus-null rules as getProgressCallbacks, reading slot 2.
     */
    public static Collection<BasicCallback> getBasicCallbacks(String userName, String appKey, int targetType) {
        String key = buildKey(userName, appKey, targetType);
        Set<Integer> ids = keyToIds.get(key);
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        Collection<BasicCallback> callbacks = new ArrayList<>();
        for (Integer id : ids) {
            BasicCallback callback = getBasicCallback(id.intValue());
            if (callback != null) {
                callbacks.add(callback);
            }
        }
        return callbacks;
    }

    public static void unregister(String userName, String appKey, int targetType) {
        Logger.debug(z[0], z[2] + userName + z[3] + targetType);
        String key = buildKey(userName, appKey, targetType);
        Set<Integer> ids = keyToIds.get(key);
        // The key is removed before its ids are checked, so the mapping is gone even when the
        // warning path returns early.
        keyToIds.remove(key);
        if (ids == null || ids.isEmpty()) {
            Logger.warn(z[0], z[1]);
            return;
        }
        // If an id is also filed under another key, that key's set keeps the id, but its lookups
        // then skip it because callbacksById no longer holds it.
        for (Integer id : ids) {
            callbacksById.remove(id.intValue());
        }
    }

    private static String buildKey(String userName, String appKey, int targetType) {
        // Returns null when appKey is null or userName is null or empty.
        if (appKey == null || TextUtils.isEmpty(userName)) {
            Logger.debug(z[0], z[5] + appKey + z[4] + userName + z[3] + targetType);
            return null;
        }
        // Parts are joined with nothing between them, e.g. user "bob", app key "k1" and type 3
        // give "bobk13".
        return userName + "" + appKey + "" + targetType;
    }
}
