// A first-in first-out queue of items waiting to be processed, safe across threads.
package cn.zensaro.storage;

import java.util.LinkedList;

public final class TaskQueue {

    private final LinkedList<Object> items = new LinkedList<>();
    /**
     * Copy of items.size(), written only inside the synchronized methods, so readers can check it
     * without taking the lock.
     */
    public volatile int size;

    public synchronized void add(Object item) {
        items.add(item);
        size = items.size();
    }

    public synchronized Object poll() {
        // Null when the queue is empty; size then stays 0.
        Object item = items.poll();
        size = items.size();
        return item;
    }

    public synchronized boolean hasPending() {
        return !items.isEmpty();
    }

    public synchronized void clear() {
        items.clear();
        size = 0;
    }
}
