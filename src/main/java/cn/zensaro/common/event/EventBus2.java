// The IM layer's event bus: posts events to the receivers registered through JMessageClient.
package cn.zensaro.common.event;

import cn.jpush.im.android.api.ImServer;

public final class EventBus2 {

    private static EventBus2 instance;

    private EventBus2() {
    }

    public static synchronized EventBus2 getDefault() {
        if (instance == null) {
            instance = new EventBus2();
        }
        return instance;
    }

    /**
     * Same singleton as getDefault.
     */
    public static EventBus2 getInstance() {
        return getDefault();
    }

    /**
     * The event goes straight to ImServer.deliver on the calling thread.
     */
    public void post(Object event) {
        ImServer.deliver(event);
    }
}
