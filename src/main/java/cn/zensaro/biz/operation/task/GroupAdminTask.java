// Request task: a group admin request about one id; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class GroupAdminTask extends RequestTask {
    private final long targetId;

    /**
     * Takes rid then uid, the same order RequestTask uses.
     */
    public GroupAdminTask(long targetId, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
    }
}
