/*
 * Chat-room conversation that keeps no unread counts, owner data or message ids: those methods
 * only log and return 0, false or a finished task. Each message update method first passes a login
 * check, then applies its change through setters on the given ChatMessage. saveMessage passes a
 * message to ConversationManager as the new last message only when it is not older than the
 * current one. getTargetInfo lazily builds a ChatRoomDetail placeholder and starts an asynchronous
 * room-info request. TargetInfoCallback later fills that same object and the title, or clears
 * targetInfo on failure so the next call retries.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.operation.proto.ConversationProto;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class ChatRoomConversation extends LocalConversation {
    /**
     * Holds 30 log and check texts that methods pick by index, so reordering entries changes what
     * every method logs.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };
    /**
     * Package-visible so TargetInfoCallback logs under the same tag.
     */
    static final String LOG_TAG = ChatRoomConversation.class.getSimpleName();

    // Strings are kept XOR-obfuscated with a five-char repeating key and decoded at class load.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded texts share one pooled instance.
        return new String(chars).intern();
    }

    @Override
    protected final String resolveDisplayName() {
        // The name is only the title field, which TargetInfoCallback replaces with the fetched
        // room name, or the target id when that name is null.
        return this.title;
    }

    @Override
    public final Task<Long> addMessageId(long j, long j2) {
        // Message ids are not tracked for chat rooms; the task completes at once with 0 and
        // nothing is stored.
        Logger.debug(LOG_TAG, STRINGS[28]);
        return Task.forResult(0L);
    }

    @Override
    public final void setOwnerName(String str) {
        // Owner name and key are ignored for chat rooms; the value is only logged.
        Logger.debug(LOG_TAG, STRINGS[0]);
    }

    @Override
    public final void setOwnerKey(String str) {
        Logger.debug(LOG_TAG, STRINGS[13]);
    }

    @Override
    protected final boolean addUnreadCount(int i) {
        // Unread counting is off here: this reports no change, and the getters and setters below
        // report 0 or false no matter what was received.
        Logger.debug(LOG_TAG, STRINGS[18]);
        return false;
    }

    @Override
    public int getUnReadMsgCnt() {
        Logger.debug(LOG_TAG, STRINGS[19]);
        return 0;
    }

    @Override
    public synchronized boolean resetUnreadCount() {
        Logger.debug(LOG_TAG, STRINGS[5]);
        return false;
    }

    @Override
    public synchronized boolean setUnReadMessageCnt(int i) {
        Logger.debug(LOG_TAG, STRINGS[24]);
        return false;
    }

    @Override
    public final synchronized int countUnreadMessages() {
        Logger.debug(LOG_TAG, STRINGS[25]);
        return 0;
    }

    @Override
    public final Task<Void> updateReceipts(Collection<ConversationProto.ConversationInfo> collection) {
        // Returns null instead of a Task when the check fails, so callers must handle a null
        // result.
        if (!BizUtils.checkInitializedAndLogin(STRINGS[29], null)) {
            return null;
        }
        // Only the latest message is compared; an info entry is applied only when its msg id
        // equals that message's server id, and other entries are skipped.
        for (ConversationProto.ConversationInfo conversationInfo : collection) {
            ChatMessage chatMessage = (ChatMessage) getLatestMessage();
            if (chatMessage != null && conversationInfo.getMsgId() == chatMessage.getServerMessageId().longValue()) {
                chatMessage.setUnreceiptCnt(conversationInfo.getUnreceiptCount());
                chatMessage.setUnreceiptMtime(conversationInfo.getUnreceiptMtime());
            }
        }
        return Task.forResult(null);
    }

    @Override
    public final boolean markMessagesRead(Collection<Long> collection) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[20], null)) {
            return false;
        }
        // Long.equals means a latest message without a server id never matches; the method returns
        // true even when no id matched or the collection is empty.
        for (Long l : collection) {
            ChatMessage chatMessage = (ChatMessage) getLatestMessage();
            if (chatMessage != null && l.equals(chatMessage.getServerMessageId())) {
                chatMessage.setReadFlag(1);
            }
        }
        return true;
    }

    @Override
    public final boolean updateUnreceiptCount(Message message, int i, long j) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[6], null)) {
            return false;
        }
        ChatMessage chatMessage = (ChatMessage) message;
        // Drops stale updates: with a stored time of 1000, j = 1000 returns false and j = 1001
        // sets the count and time.
        if (j <= chatMessage.getUnreceiptMtime()) {
            return false;
        }
        chatMessage.setUnreceiptCnt(i);
        chatMessage.setUnreceiptMtime(j);
        return true;
    }

    @Override
    public void retractMessage(Message message, BasicCallback basicCallback) {
        Logger.debug(LOG_TAG, STRINGS[8]);
        // Retraction is not supported for chat rooms; the callback always receives this fixed
        // error code and text.
        BizUtils.postResult(basicCallback, 871326, STRINGS[9]);
    }

    @Override
    public final boolean updateMessageStatus(Message message, MessageStatus messageStatus) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[16], null)) {
            return false;
        }
        // Null input is logged and rejected without touching the message.
        if (message == null || messageStatus == null) {
            Logger.warn(LOG_TAG, STRINGS[15] + message + STRINGS[14] + messageStatus);
            return false;
        }
        ((ChatMessage) message).setStatus(messageStatus);
        return true;
    }

    @Override
    public final boolean updateMessageContent(Message message, MessageContent messageContent) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[11], null)) {
            return false;
        }
        if (message == null || messageContent == null) {
            Logger.warn(LOG_TAG, STRINGS[10] + message + STRINGS[12] + messageContent);
            return false;
        }
        ChatMessage chatMessage = (ChatMessage) message;
        // The enum and its string form are set together so both stay in step with the new content.
        chatMessage.setContentType(messageContent.getContentType());
        chatMessage.setContentTypeString(messageContent.getContentType().toString());
        chatMessage.setContent(messageContent);
        return true;
    }

    @Override
    public final boolean updateMessageServerId(Message message, Long l) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[27], null)) {
            return false;
        }
        // Only positive ids are taken; 0 or a negative value is logged and rejected.
        if (message == null || 0 >= l.longValue()) {
            Logger.warn(LOG_TAG, STRINGS[15] + message + STRINGS[26] + l);
            return false;
        }
        ((ChatMessage) message).setServerMessageId(l);
        return true;
    }

    @Override
    public boolean updateMessageExtra(Message message, String str, String str2) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[2], null)) {
            return false;
        }
        // The three updateMessageExtra overloads share one check text and log format and differ
        // only in the typed setter, and each needs the message's content to be present.
        if (message == null || message.getContent() == null || str == null || str2 == null) {
            Logger.warn(LOG_TAG, STRINGS[4] + message + STRINGS[3] + str + STRINGS[1] + str2);
            return false;
        }
        ((ChatMessage) message).getContent().setStringExtra(str, str2);
        return true;
    }

    @Override
    public boolean updateMessageExtra(Message message, String str, Boolean bool) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[2], null)) {
            return false;
        }
        if (message == null || message.getContent() == null || str == null || bool == null) {
            Logger.warn(LOG_TAG, STRINGS[4] + message + STRINGS[3] + str + STRINGS[1] + bool);
            return false;
        }
        ((ChatMessage) message).getContent().setBooleanExtra(str, bool.booleanValue());
        return true;
    }

    @Override
    public boolean updateMessageExtra(Message message, String str, Number number) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[2], null)) {
            return false;
        }
        if (message == null || message.getContent() == null || str == null || number == null) {
            Logger.warn(LOG_TAG, STRINGS[4] + message + STRINGS[3] + str + STRINGS[1] + number);
            return false;
        }
        ((ChatMessage) message).getContent().setNumberExtra(str, number);
        return true;
    }

    @Override
    public boolean updateMessageExtras(Message message, Map<String, String> map) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[23], null)) {
            return false;
        }
        if (message == null || message.getContent() == null || map == null) {
            Logger.warn(LOG_TAG, STRINGS[22] + message + STRINGS[21] + map);
            return false;
        }
        ((ChatMessage) message).getContent().setExtras(map);
        return true;
    }

    @Override
    protected final Message saveMessage(ChatMessage chatMessage) {
        // A message created at 4999 while the last message date is 5000 is not promoted, but it is
        // still returned to the caller.
        if (chatMessage.getCreateTime() >= getLastMsgDate()) {
            ConversationManager.getInstance().updateLastMessage(this.type, this.targetId, this.targetAppKey, chatMessage);
        }
        return chatMessage;
    }

    @Override
    public final boolean updateMessageTimestamp(Message message, long j) {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[17], null)) {
            return false;
        }
        ((ChatMessage) message).setCreateTime(j);
        return true;
    }

    @Override
    public Object getTargetInfo() {
        if (!BizUtils.checkInitializedAndLogin(STRINGS[7], null)) {
            return null;
        }
        // Built once; later calls return the cached object until a failed fetch clears it.
        // targetId must parse as a long, or parseLong throws NumberFormatException.
        if (this.targetInfo == null) {
            ChatRoomDetail chatRoomDetail = new ChatRoomDetail(Long.parseLong(this.targetId));
            // When the title equals the id string, no name is set, so the placeholder carries no
            // name of its own.
            if (!this.targetId.equals(this.title)) {
                chatRoomDetail.setName(this.title);
            }
            // Stored before the request starts so TargetInfoCallback can fill this same object;
            // callers get the partial placeholder at once.
            this.targetInfo = chatRoomDetail;
            new GetChatRoomInfoTask(Collections.singleton(Long.valueOf(Long.parseLong(this.targetId))), new TargetInfoCallback(this), false).execute();
        }
        return this.targetInfo;
    }
}
