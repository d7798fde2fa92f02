// Request task: an account action on one id; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class RemoveFriendTask extends RequestTask {
    private final long targetId;

    /**
     * Takes rid then uid, matching RequestTask's order.
     */
    public RemoveFriendTask(long targetId, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
    }
}
