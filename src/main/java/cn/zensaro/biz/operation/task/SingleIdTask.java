// Request task: a request about one id; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class SingleIdTask extends RequestTask {
    private final long targetId;

    /**
     * Only targetId is kept here; rid and uid go to RequestTask.
     */
    public SingleIdTask(long targetId, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
    }
}
