// Request task: a sync notice for a pair of ids, with no request id; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class SyncTwoTask extends RequestTask {
    private final long targetId;
    private final long otherId;

    public SyncTwoTask(long targetId, long otherId, long uid) {
        // The request id is always 0 here; the two ids keep their order.
        super(0L, uid);
        this.targetId = targetId;
        this.otherId = otherId;
    }
}
