// Request task: a profile action on one id; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class SyncNoticeTask extends RequestTask {
    private final long targetId;

    /**
     * Takes uid before rid, but RequestTask still gets them as (rid, uid).
     */
    public SyncNoticeTask(long targetId, long uid, long rid) {
        super(rid, uid);
        this.targetId = targetId;
    }
}
