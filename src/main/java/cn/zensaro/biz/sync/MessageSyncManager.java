// Message sync manager: its scheduled sync work runs on its handler; stop() drops what is scheduled.
package cn.zensaro.biz.sync;

import android.os.Handler;
import android.os.Looper;

public final class MessageSyncManager {
    private static MessageSyncManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily under the class lock, so all callers share one instance.
     */
    public static synchronized MessageSyncManager getInstance() {
        if (instance == null) {
            instance = new MessageSyncManager();
        }
        return instance;
    }

    /**
     * Removes every pending callback and message on the main-looper handler; a sync already
     * running finishes.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
