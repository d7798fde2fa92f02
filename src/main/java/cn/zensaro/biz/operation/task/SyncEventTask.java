// Request task: the heartbeat's sync of messages, events and receipts from their sync keys; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class SyncEventTask extends RequestTask {
    private final long syncKey;
    private final long eventSyncKey;
    private final long receiptSyncKey;
    private final int syncVersion;

    /**
     * The three keys are where the message, event and receipt syncs start from; syncVersion is
     * stored with them as given.
     */
    public SyncEventTask(long syncKey, long eventSyncKey, long receiptSyncKey, int syncVersion, long rid, long uid) {
        super(rid, uid);
        this.syncKey = syncKey;
        this.eventSyncKey = eventSyncKey;
        this.receiptSyncKey = receiptSyncKey;
        this.syncVersion = syncVersion;
    }
}
