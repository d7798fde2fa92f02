// Request task: an id list action on a target; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import java.util.List;

public class AddFriendsTask extends RequestTask {
    private final long targetId;
    private final List<Long> ids;

    /**
     * Takes rid then uid, matching RequestTask. The ids list is stored by reference, not copied.
     */
    public AddFriendsTask(long targetId, List<Long> ids, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.ids = ids;
    }
}
