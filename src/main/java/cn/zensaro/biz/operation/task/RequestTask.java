// Base of the IM request tasks that ApiDispatcher builds and RequestQueue keeps: request id, user and the caller's callback.
package cn.zensaro.biz.operation.task;

import cn.jpush.im.api.BasicCallback;

public abstract class RequestTask {
    private final long rid;
    private final long uid;
    /**
     * Not final and not set by the constructor, so it stays null until setCallback runs.
     */
    private BasicCallback callback;

    protected RequestTask(long rid, long uid) {
        this.rid = rid;
        this.uid = uid;
    }

    public void setCallback(BasicCallback callback) {
        this.callback = callback;
    }
}
