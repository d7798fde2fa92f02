// Local state values of the signed-in user; cleared when the user is reset.
package cn.zensaro.biz.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalState {
    /**
     * A concurrent map, so clear() needs no outer lock from any thread.
     */
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    public static void clear() {
        values.clear();
    }
}
