// Request task: setting one id as admin of a target; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class SetAdminTask extends RequestTask {
    private final long targetId;
    private final long otherId;

    /**
     * targetId and otherId are both long, so their order matters. Takes rid then uid.
     */
    public SetAdminTask(long targetId, long otherId, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.otherId = otherId;
    }
}
