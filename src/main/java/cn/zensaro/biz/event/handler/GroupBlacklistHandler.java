/*
 * Turns a group blacklist push into a GroupBlackListChangedEvent posted on the shared event bus.
 * The inherited process step first resolves names for the event's users; once they load,
 * onMembersLoaded builds one change entry from the event's sub type and posts it with the group
 * id. Sub types other than the two recognised ones produce no entry, and nothing is posted.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.event.GroupBlackListChangedEvent;
import cn.jpush.im.android.api.event.GroupBlackListChangedEvent.ChangeEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupBlacklistHandler extends MemberListHandler {
    public GroupBlacklistHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    /**
     * Static, so an entry can be built from any event message without a handler instance. Sub type
     * 89 maps to the added type and 90 to the deleted type; any other value is logged and null is
     * returned, so callers must check the result.
     */
    public static ChangeEntity buildChangeEntity(MessageProto.EventMessage event) {
        ChangeEntity entity = null;
        switch (event.getSubType()) {
        case 89:
            // The entry takes the operator uid, the affected uid list and the event creation time
            // from the event.
            entity = new ChangeEntity(event.getFromUid(),
                    ChangeEntity.Type.users_added_into_blackList,
                    event.getToUidList(), event.getCtime());
            break;
        case 90:
            entity = new ChangeEntity(event.getFromUid(),
            		ChangeEntity.Type.users_deleted_from_blackList,
                    event.getToUidList(), event.getCtime());
             break;

        default:
            Logger.info(logTag2, invalidTypeMessage + event.getSubType());
        }

        return entity;
    }

    @Override
    protected final void onMembersLoaded(List<String> memberList) {
        ChangeEntity changeEntity = buildChangeEntity(mEvent);
        if (changeEntity != null) {
            // The posted event carries a list, but each push contributes exactly one entry.
            List<ChangeEntity> list = new ArrayList<ChangeEntity>();
            list.add(changeEntity);
            GroupBlackListChangedEvent event = new GroupBlackListChangedEvent(mEvent.getGid(), list);
            EventBus2.getDefault().post(event);
        }
    }

    /**
     * Declared below the method that uses it; the class's static initialisation still completes
     * before buildChangeEntity can run, so the tag is ready.
     */
    private static final String logTag2 = GroupBlacklistHandler.class.getSimpleName();
    private static final String invalidTypeMessage;

    static {
        // XOR-decode the string constant
        char[] ca = "".toCharArray();
        for (int x = 0; x < ca.length; x++) {
            char c;
            switch (x % 5) {
            case 0:
                c = 102;
                break;
            case 1:
                c = 85;
                break;
            case 2:
                c = 72;
                break;
            case 3:
                c = 84;
                break;
            default:
                c = 53;
            }
            ca[x] = (char) (ca[x] ^ c);
        }
        invalidTypeMessage = new String(ca).intern();
    }
}
