/*
 * Handles a group member mute or unmute push once the names of the members involved are loaded.
 * onMembersLoaded forwards the event fields to updateSilence, which first updates the cached mute
 * flag of the target members and then decides whether the local user should see a notification in
 * the group conversation. When a conversation is available, a notification message is inserted and
 * announced through MessageNotifier; otherwise the skip is only logged. The messages array, filled
 * once in the static block, supplies the group-flag query argument, message fields and log text.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.chatroom.GroupEventNotification;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.conversation.ContactStore;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;

import java.util.List;

/**
 *  handle multiple silence model push
 */
public class GroupSilenceHandler extends MemberListHandler {

    public GroupSilenceHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    /**
     * Synchronized on the handler instance, so calls on the same handler do not interleave their
     * cache and conversation updates; separate handler instances are not serialised against each
     * other.
     */
    private synchronized void updateSilence(final long operatorUserId, final long groupId,
            final long seq,
            final List<Long> targetUserList,
            final List<String> targetUserNameList,
            final long operateTime,
            final int subEventType) {
        // update local cache
        Boolean state;
        // Sub type 1 sets the mute flag and 2 clears it; any other value leaves state null so the
        // cache is left untouched.
        if (subEventType == 1) {
            state = true;
        } else if (subEventType == 2) {
            state = false;
        } else {
            state = null;
        }

        if (state != null) {
            GroupCache.getInstance().updateMemberMute(groupId, targetUserList, state);

        }

        // Insert local message , send broadcast
        //conversation exist or current user in the mute list
        boolean mute = false;
        // A targeted local user gets the notification even when the relation check below fails.
        if (targetUserList.contains(AppContext.getUid())) {
            mute = true;
        }

        LocalConversation conversation = ConversationManager.getInstance()
                .obtainGroupConversation(groupId);
        // A relation value of 0 is the other condition that allows a notification.
        int relation = ContactStore.queryGroupFlag(groupId, messages[0]);
        // The fallback lookup runs only when the first one found nothing and a notification will
        // follow, so it is skipped when nothing would be inserted.
        if (conversation == null && (relation == 0 || mute)) {
            conversation = ConversationManager.getInstance().getGroupConversation(groupId);
        }

        if (conversation != null && (relation == 0 || mute)) {
            // For sub types other than 1 or 2 the notification type passed is null; the message is
            // inserted only if create returns non-null.
            GroupEventNotification notification = GroupEventNotification.create(groupId,
                    operatorUserId,
                    subEventType == 1 ?
                            EventNotificationContent.EventNotificationType.group_member_keep_silence :
                            subEventType == 2
                                    ? EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel :
                                    null,
                    targetUserList,
                    targetUserNameList, null);
            if (notification != null) {
                // The event id is passed as the sequence number and the event creation time as the
                // message time.
                Message message = conversation.insertReceivedMessage(notification, "",
                        messages[2], "", operateTime, seq, "");
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(0,
                        messages[3], message);
            }
        } else {
            Logger.info(logTag3, messages[1]);
        }
    }

    @Override
    protected final void onMembersLoaded(final List<String> memberList) {
        // memberList becomes the target name list, in the order the name lookup returned it; the
        // target uids come straight from the event.
        updateSilence(mEvent.getFromUid(), mEvent.getGid(), mEvent.getEventId(),
                mEvent.getToUidList(), memberList, mEvent.getCtime(), mEvent.getSubType());
    }

    private static final String logTag3 = GroupSilenceHandler.class.getSimpleName();
    /**
     * Four entries: index 0 is the group-flag query argument, 1 the log text when no notification
     * is shown, and 2 and 3 are arguments to the insert and post calls.
     */
    private static final String[] messages;

    static {
        // XOR-decode the string constants
        String[] temp = new String[4];
        String[] encoded = {"", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            char[] ca = encoded[index].toCharArray();
            for (int x = 0; x < ca.length; x++) {
                char c;
                switch (x % 5) {
                case 0:
                    c = 14;
                    break;
                case 1:
                    c = 5;
                    break;
                case 2:
                    c = 60;
                    break;
                case 3:
                    c = 107;
                    break;
                default:
                    c = 39;
                }
                ca[x] = (char) (ca[x] ^ c);
            }
            temp[index] = new String(ca).intern();
        }
        messages = temp;
    }
}
