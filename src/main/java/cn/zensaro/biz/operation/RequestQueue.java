// Queue of the IM request tasks that ApiDispatcher hands on for sending, each with its cancel token.
package cn.zensaro.biz.operation;

import cn.zensaro.biz.operation.task.RequestTask;
import cn.zensaro.storage.CancelToken;

import java.util.ArrayDeque;
import java.util.Queue;

public final class RequestQueue {
    /**
     * Static and unbounded. ArrayDeque is not thread-safe, so enqueue locks on the class.
     */
    private static final Queue<Entry> queue = new ArrayDeque<>();

    public static synchronized void enqueue(RequestTask task, CancelToken cancelToken) {
        queue.add(new Entry(task, cancelToken));
    }

    /**
     * Pairs a task with the token that can cancel it.
     */
    private static final class Entry {
        final RequestTask task;
        final CancelToken cancelToken;

        Entry(RequestTask task, CancelToken cancelToken) {
            this.task = task;
            this.cancelToken = cancelToken;
        }
    }
}
