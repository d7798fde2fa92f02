// Stand-in for the JMessage IM API's event that a join request to a group was approved.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.ImServer;
import cn.zensaro.biz.operation.proto.MessageProto;

import java.util.List;

public class GroupApprovedNotificationEvent {
    private final boolean agreed;
    private final long approvalEventID;
    private final long groupID;
    private final long operatorUid;
    private final List<Long> approvedUids;

    public GroupApprovedNotificationEvent(boolean agreed, long approvalEventID, long groupID, long operatorUid, List<Long> approvedUids) {
        this.agreed = agreed;
        this.approvalEventID = approvalEventID;
        this.groupID = groupID;
        this.operatorUid = operatorUid;
        this.approvedUids = approvedUids;
    }

    /** Tells the registered receivers that the event message's users were approved into its group. */
    public static void processAndSendGroupApprovedEvent(MessageProto.EventMessage event) {
        ImServer.deliver(new GroupApprovedNotificationEvent(true, event.getEventId(), event.getGid(), event.getFromUid(), event.getToUidList()));
    }
}
