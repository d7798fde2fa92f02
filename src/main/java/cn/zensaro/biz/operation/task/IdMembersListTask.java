// Request task: a profile list action on a target; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import java.util.List;

public class IdMembersListTask extends RequestTask {
    private final long targetId;
    private final List<Long> ids;

    /**
     * Takes uid before rid, the reverse of RequestTask. The list is stored by reference.
     */
    public IdMembersListTask(long targetId, List<Long> ids, long uid, long rid) {
        super(rid, uid);
        this.targetId = targetId;
        this.ids = ids;
    }
}
