// Callbacks kept by request id for the signed-in user; cleared when the user is reset.
package cn.zensaro.biz.callback;

import cn.jpush.im.api.BasicCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CallbackStore {
    private static CallbackStore instance;
    /**
     * A concurrent map, so callbacks can be added and cleared from several threads without the
     * instance lock.
     */
    private final Map<Long, BasicCallback> callbacks = new ConcurrentHashMap<>();

    public static synchronized CallbackStore getInstance() {
        if (instance == null) {
            instance = new CallbackStore();
        }
        return instance;
    }

    public void clear() {
        callbacks.clear();
    }
}
