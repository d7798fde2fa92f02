/*
 * Applies a group join in three steps. Each target user is stored in GroupCache with the join
 * time, and a group_member_added notification is built. If the group is not shielded, that
 * notification is inserted into the group's conversation as a received message and announced
 * through MessageNotifier.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.chatroom.GroupEntry;
import cn.zensaro.biz.chatroom.GroupEventNotification;
import cn.zensaro.biz.chatroom.GroupMemberDetail;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.conversation.ContactStore;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.biz.operation.proto.MessageProto;
import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.model.Message;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * Description : members joined a group: they enter the cached member list and a
 * "members added" notice is put in the group's conversation
 *
 */
public class JoinGroupHandler extends MemberListHandler {
    private static final String logTag = JoinGroupHandler.class.getSimpleName();

    public JoinGroupHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void onMembersLoaded(List<String> memberList) {
        long gid = mEvent.getGid();
        List<Long> users = mEvent.getToUidList();

        Map<Long, GroupMemberDetail> details = new LinkedHashMap<Long, GroupMemberDetail>();
        for (long uid : users) {
            // ctime is divided by 1000 with integer division, so a ctime of 12345 gives a join
            // time of 12.
            details.put(uid, new GroupMemberDetail(uid, mEvent.getCtime() / 1000L));
        }
        GroupCache.getInstance().updateAllMembers(gid, details);

        GroupEntry group = GroupCache.getInstance().getGroup(gid);
        // If the group is still not cached after the update, the notification's member set falls
        // back to just the users who joined.
        Set<Long> members = group != null ? group.getMemberUids() : new HashSet<Long>(users);
        GroupEventNotification notification = GroupEventNotification.create(gid, mEvent.getFromUid(),
                EventNotificationType.group_member_added, users, memberList, members);

        LocalConversation conversation = ConversationManager.getInstance().obtainGroupConversation(gid);
        int shield = ContactStore.getShieldState(gid, logTag);
        // A second lookup through getGroupConversation is tried only when the first found nothing,
        // the shield state is 0 and a notification was built.
        if (conversation == null && shield == 0 && notification != null) {
            conversation = ConversationManager.getInstance().getGroupConversation(gid);
        }
        // A non-zero shield state, a null notification or a still missing conversation ends here.
        // The member cache stays updated, but no message or event is produced.
        if (conversation == null || shield != 0 || notification == null) {
            return;
        }

        Message msg = conversation.insertReceivedMessage(notification, "", "", "", mEvent.getCtime(),
                mEvent.getEventId(), "");
        MessageNotifier.postMessageEvent(0, "", msg);
    }
}
