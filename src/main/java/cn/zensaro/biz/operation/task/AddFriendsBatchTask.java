// Request task: a batch of ids added under a pair of ids; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import java.util.List;

public class AddFriendsBatchTask extends RequestTask {
    private final long targetId;
    private final long otherId;
    private final List<Long> ids;

    /**
     * Takes uid then rid, the reverse of RequestTask's order. Both are long, so swapped arguments
     * still compile.
     */
    public AddFriendsBatchTask(long targetId, long otherId, List<Long> ids, long uid, long rid) {
        super(rid, uid);
        this.targetId = targetId;
        this.otherId = otherId;
        this.ids = ids;
    }
}
