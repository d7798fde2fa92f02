// Request task: a sync request for a pair of ids, with no request id; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class SyncRequestTask extends RequestTask {
    private final long targetId;
    private final long otherId;

    public SyncRequestTask(long targetId, long otherId, long uid) {
        // The request id is always 0 here; the two ids keep their order.
        super(0L, uid);
        this.targetId = targetId;
        this.otherId = otherId;
    }
}
