// Request task: approving group join requests; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import cn.jpush.im.android.api.event.GroupApprovalEvent;
import java.util.Collection;

public class ApproveJoinTask extends RequestTask {
    private final Collection<GroupApprovalEvent> events;

    /**
     * Takes uid before rid, the reverse of RequestTask. The events collection is kept by
     * reference.
     */
    public ApproveJoinTask(Collection<GroupApprovalEvent> events, long uid, long rid) {
        super(rid, uid);
        this.events = events;
    }
}
