// Request task: an on/off flag for a list of members of a target; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import java.util.List;

public class AddMembersFlagTask extends RequestTask {
    private final long targetId;
    private final boolean enabled;
    private final List<Long> ids;

    /**
     * One flag covers the whole list. Takes rid then uid, as RequestTask does, and stores the list
     * by reference.
     */
    public AddMembersFlagTask(long targetId, boolean enabled, List<Long> ids, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.enabled = enabled;
        this.ids = ids;
    }
}
