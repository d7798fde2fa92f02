// Request task: a batch of members under a pair of ids; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import java.util.List;

public class GroupMembersTask extends RequestTask {
    private final long targetId;
    private final long otherId;
    private final List<Long> ids;

    /**
     * Takes uid before rid, the reverse of RequestTask. targetId and otherId are both long, so
     * their order matters.
     */
    public GroupMembersTask(long targetId, long otherId, List<Long> ids, long uid, long rid) {
        super(rid, uid);
        this.targetId = targetId;
        this.otherId = otherId;
        this.ids = ids;
    }
}
