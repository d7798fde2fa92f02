// Event sync manager: its scheduled sync work runs on its handler; stop() drops what is scheduled.
package cn.zensaro.biz.sync;

import android.os.Handler;
import android.os.Looper;

public final class EventSyncManager {
    private static EventSyncManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily under the class lock, so every caller gets one instance.
     */
    public static synchronized EventSyncManager getInstance() {
        if (instance == null) {
            instance = new EventSyncManager();
        }
        return instance;
    }

    /**
     * Removes every pending callback and message on the handler; work already running is not
     * stopped.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
