// Request task: a typed request about one target; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class IntRequestTask extends RequestTask {
    private final long targetId;
    private final int type;

    /**
     * type may be any int. Takes rid then uid, matching RequestTask's order.
     */
    public IntRequestTask(long targetId, int type, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.type = type;
    }
}
