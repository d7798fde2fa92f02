// Write tasks run one at a time on their own executor; clearQueue() drops the ones still waiting.
package cn.zensaro.data.write;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WriteTask {
    /**
     * One core thread, one maximum thread and an unbounded queue: tasks run one at a time in
     * submission order and are never rejected for lack of room.
     */
    private static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    public static void clearQueue() {
        // Only tasks still waiting are dropped; one that has already started runs to the end.
        executor.getQueue().clear();
    }
}
