/*
 * Base for handlers that need the display names of the users an event touches before they can act.
 * process collects the target uids plus the sender, asks UserInfoManager for their names, and
 * hands the result to the subclass through onMembersLoaded; a failed lookup or a null list only
 * logs a warning. isCached and updateCache key the duplicate check on group id and event id, so
 * the same event for the same group is recognised again.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.callback.UserInfoManager;
import cn.zensaro.biz.cache.MemberCache;
import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description : processing event requires user name list of the event's users
 *
 */
public abstract class MemberListHandler extends EventHandler {
    private static final String logTag = (("").intern());
    /**
     * Package-private, so only handlers in this package can extend it.
     */
    MemberListHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    /**
     * Called only when the name lookup reports success with a non-null list.
     */
    protected abstract void onMembersLoaded(List<String> memberList);

    @Override
    protected final void process() {
        List<Long> uids = new ArrayList<Long>();
        uids.addAll(mEvent.getToUidList());
        long fromUid = mEvent.getFromUid();
        // A sender uid of 0 is treated as no sender and left out of the lookup; the list holds the
        // targets first, then the sender.
        if (fromUid != 0) {
            uids.add(fromUid);
        }
        UserInfoManager.getUserNames(uids, new UserInfoManager.UserListCallback(false) {
            // Text pieces for this callback, filled by the instance initializer: indexes 2, 3 and
            // 0 frame the debug line and index 1 is the failure warning.
            private final String[] messages;

            {
                // XOR-decode the string constants
                String[] temp = new String[4];
                String[] encoded = {"", "", "", ""};
                for (int index = 0; index < encoded.length; index++) {
                    char[] ca = encoded[index].toCharArray();
                    for (int x = 0; x < ca.length; x++) {
                        char c;
                        switch (x % 5) {
                        case 0:
                            c = 69;
                            break;
                        case 1:
                            c = 57;
                            break;
                        case 2:
                            c = 98;
                            break;
                        case 3:
                            c = 104;
                            break;
                        default:
                            c = 70;
                        }
                        ca[x] = (char) (ca[x] ^ c);
                    }
                    temp[index] = new String(ca).intern();
                }
                messages = temp;
            }

            @Override
            public final void gotResult(final int status, final String desc, final List<String> memberList) {

                Logger.debug(logTag, messages[2] + mEvent.getToUidList() + messages[3] + memberList
                        + messages[0] + mEvent.getEventType());
                // Status 0 with a non-null list is the only success case; anything else drops the
                // event after logging.
                if (status == 0 && memberList != null) {
                    onMembersLoaded(memberList);
                } else {
                    Logger.warn(logTag, messages[1]);
                }
            }
        });
    }

    @Override
    protected final boolean isCached() {
        // The event counts as already handled when this group id and event id pair has been
        // recorded.
        return MemberCache.getInstance().isMember(mEvent.getGid(), mEvent.getEventId());
    }

    @Override
    protected final void updateCache() {
        // Records the group id and event id pair along with the event creation time.
        MemberCache.getInstance().addMember(mEvent.getGid(), mEvent.getEventId(), mEvent.getCtime());
    }
}
