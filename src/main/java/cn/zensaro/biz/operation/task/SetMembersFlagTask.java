// Request task: a typed on/off flag on one target; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class SetMembersFlagTask extends RequestTask {
    private final long targetId;
    private final int type;
    private final boolean enabled;

    /**
     * type and enabled are stored unchecked. Takes rid then uid, matching RequestTask's order.
     */
    public SetMembersFlagTask(long targetId, int type, boolean enabled, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.type = type;
        this.enabled = enabled;
    }
}
