/*
 * Holds one conversation's row fields, its messages sorted by creation time, and a set of server
 * message ids used to drop duplicates. createSendMessage, insertReceivedMessage and
 * onRoamingMessages each add messages through insertMessage. insertMessage rejects a server id it
 * has already seen, gives the message the next local id, and hands it to saveMessage. saveMessage
 * places the message by time and, when it is the newest, makes it the latest and reports it to
 * ConversationManager. Unread state is a counter plus lastReadTime. The target user or group is
 * looked up in the caches when first needed, and fetched in the background while missing.
 */
package cn.zensaro.biz.chatroom;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.conversation.ConversationStore;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.operation.proto.ConversationProto;
import cn.zensaro.common.task.Task;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// The IM layer's conversation: its row in the conversation table and its messages, kept in memory oldest first.
public class LocalConversation extends Conversation {
    private static final String TAG = LocalConversation.class.getSimpleName();

    protected String id;
    protected ConversationType type;
    protected String targetId;
    protected String targetAppKey;
    protected String title;
    protected String displayName;
    protected String ownerName;
    protected String ownerKey;
    protected String extra;
    protected String avatarPath;
    protected ContentType latestType;
    protected String latestText;
    protected long lastMsgDate;
    protected long lastReadTime;
    protected long readServerMsgId;
    protected int unreadCnt;
    /**
     * Once a cached user or group is found it is kept here, so later calls skip the cache lookup.
     */
    protected Object targetInfo;
    /**
     * May be null while messages exist; getLatestMessage then falls back to the last message in
     * the list.
     */
    protected Message latestMessage;
    /**
     * Kept sorted by creation time by saveMessage. Every method that reads or changes it is
     * synchronized on this object.
     */
    protected final List<Message> messages = new ArrayList<Message>();
    /** The server ids of the messages this conversation has taken. */
    protected final Set<Long> messageIds = new LinkedHashSet<Long>();

    public LocalConversation() {
    }

    /** The title, else (while the title is only the target id) the display name the last message gave. */
    protected String resolveDisplayName() {
        // Example: targetId "alice", title "alice", displayName "Alice W" gives "Alice W". A title
        // of "Team" gives "Team". An empty displayName always gives the title, even a null one.
        if ((TextUtils.isEmpty(title) || title.equals(targetId)) && !TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        return title;
    }

    @Override
    public String getTitle() {
        return resolveDisplayName();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public ConversationType getType() {
        return type;
    }

    public void setType(ConversationType type) {
        this.type = type;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public String getId() {
        return id;
    }

    public void setConversationId(String id) {
        this.id = id;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerKey() {
        return ownerKey;
    }

    public void setOwnerKey(String ownerKey) {
        this.ownerKey = ownerKey;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtraInfo(String extra) {
        this.extra = extra;
    }

    public File getAvatarFile() {
        // There is no check that the file exists.
        return avatarPath == null ? null : new File(avatarPath);
    }

    public void setAvatarFile(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setLatestType(ContentType latestType) {
        this.latestType = latestType;
    }

    public void setLatestText(String latestText) {
        this.latestText = latestText;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public void setLastMsgDate(long lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public long getReadServerMsgId() {
        return readServerMsgId;
    }

    public void setReadServerMsgId(long readServerMsgId) {
        this.readServerMsgId = readServerMsgId;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    /** The user of a single chat, the group of a group chat; while not cached, a stand-in that is fetched meanwhile. */
    @Override
    public Object getTargetInfo() {
        // The placeholder built below is not stored, so each call looks in the cache again and,
        // while it still misses, starts another fetch.
        if (targetInfo != null) {
            return targetInfo;
        }
        if (type == ConversationType.group) {
            // For a group chat the target id must be a decimal group id; any other text throws
            // NumberFormatException.
            long gid = Long.parseLong(targetId);
            GroupEntry group = GroupCache.getInstance().getGroup(gid);
            if (group == null) {
                // The fetch runs as a task; this method does not wait for it and returns the bare
                // placeholder at once.
                new GetGroupInfoTask(gid, null, false, false).execute();
                return new GroupEntry(gid);
            }
            targetInfo = group;
        } else if (type == ConversationType.single) {
            ChatUser user = UserCache.getInstance().getUserByName(targetId, targetAppKey);
            if (user == null) {
                new GetUserInfoTask(targetId, targetAppKey, null, false, false, true).execute();
                // The placeholder carries only the user name and app key.
                user = new ChatUser();
                user.setUserName(targetId);
                user.setAppKey(targetAppKey);
                return user;
            }
            targetInfo = user;
        }
        // For a conversation type other than group or single, this is null.
        return targetInfo;
    }

    public synchronized Message getLatestMessage() {
        if (latestMessage == null && !messages.isEmpty()) {
            // Being the last of the time-sorted list, this is the newest message by creation time.
            return messages.get(messages.size() - 1);
        }
        return latestMessage;
    }

    public synchronized void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    @Override
    public int getUnReadMsgCnt() {
        return unreadCnt;
    }

    protected synchronized boolean addUnreadCount(int count) {
        // There is no lower bound, so the negative delta that onRoamingMessages may pass lowers
        // the count, possibly below zero.
        unreadCnt += count;
        return true;
    }

    /** Marks everything up to the last message read. */
    public synchronized boolean resetUnreadCount() {
        unreadCnt = 0;
        // Setting lastReadTime to the last message date means countUnreadMessages and
        // insertReceivedMessage count only messages created strictly later. Example: lastMsgDate
        // 1000 leaves a message at 1000 read and one at 1001 unread.
        lastReadTime = lastMsgDate;
        // The counter stored by ConversationStore is cleared too, so both stay in step.
        ConversationStore.clearUnreadCount(type, targetId, targetAppKey);
        return true;
    }

    public synchronized boolean setUnReadMessageCnt(int count) {
        unreadCnt = count;
        return true;
    }

    /** The received messages, other than custom ones, newer than the last read time. */
    public synchronized int countUnreadMessages() {
        int count = 0;
        for (Message message : messages) {
            // Uses the same rule insertReceivedMessage applies when it decides whether to raise
            // the counter.
            if (message.getDirect() == MessageDirect.receive && message.getContentType() != ContentType.custom
                    && message.getCreateTime() > lastReadTime) {
                count++;
            }
        }
        return count;
    }

    /** Keeps the server id of a message taken; answers the id. */
    public synchronized Task<Long> addMessageId(long serverMsgId, long createTime) {
        // createTime is not used. Adding the same id twice has no effect, since this is a set.
        messageIds.add(serverMsgId);
        return Task.forResult(serverMsgId);
    }

    @Override
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<Message>(messages);
    }

    @Override
    public synchronized boolean deleteMessage(int messageId) {
        // Messages are matched by local id, with a linear scan.
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            if (message.getId() == messageId) {
                messages.remove(i);
                if (message == latestMessage) {
                    // The last list element is the newest remaining message. lastMsgDate is left
                    // unchanged.
                    latestMessage = messages.isEmpty() ? null : messages.get(messages.size() - 1);
                }
                return true;
            }
        }
        return false;
    }

    /** A new outgoing message from the logged-in user, kept in this conversation; sending it is the client's part. */
    @Override
    public Message createSendMessage(MessageContent content) {
        ChatMessage message = new ChatMessage();
        message.setTargetType(type);
        message.setTargetID(targetId);
        message.setTargetAppKey(targetAppKey);
        // getTitle resolves to the display name rules of resolveDisplayName.
        message.setTargetName(getTitle());
        message.setContent(content);
        message.setContentType(content.getContentType());
        message.setMsgType(content.getContentType().toString());
        message.setDirect(MessageDirect.send);
        // Sent by a user from this device's platform, the one platform the message converter takes.
        message.fromTypeCode = 1;
        message.platform = 1;
        message.setFromID(AppContext.getUserName());
        message.setFromAppKey(JCoreInterface.getAppKey());
        // The sender's name and user object are set only when the logged-in user is in the user
        // cache.
        ChatUser me = UserCache.getInstance().getUser(AppContext.getUid());
        if (me != null) {
            message.setFromName(me.getDisplayName(false));
            message.setFromUser(me);
        }
        // The time comes from BizUtils.getSyncedTime rather than the device clock, so it sorts
        // against server-stamped messages.
        message.setCreateTime(BizUtils.getSyncedTime());
        // No server id is set yet, so the duplicate check in insertMessage is skipped. A sent
        // message never raises the unread count.
        return insertMessage(message, false);
    }

    /** Keeps a message in time order, unless one with its server id is already here; null then. */
    public synchronized ChatMessage insertMessage(ChatMessage message, boolean unread) {
        Long serverId = message.getServerMessageId();
        // Ids that are null or not positive skip the check. add both tests and records a new id.
        // Example: if 42 was seen before, add returns false, null is returned, and nothing else
        // changes.
        if (serverId != null && serverId > 0 && !messageIds.add(serverId)) {
            return null;
        }
        // The local id is one more than the largest kept, starting at 1. Ids 1, 2, 5 give 6; an
        // empty list gives 1. Deleting the message with the largest id lets that id be given out
        // again.
        int nextId = 1;
        for (Message kept : messages) {
            nextId = Math.max(nextId, kept.getId() + 1);
        }
        message.setId(nextId);
        saveMessage(message);
        if (unread) {
            addUnreadCount(1);
        }
        return message;
    }

    /** A message made here (a prompt or a group event) as if received from the given sender. */
    public Message insertReceivedMessage(MessageContent content, String fromName, String fromId, String fromAppKey,
            long createTime, long serverMsgId, String targetName) {
        ChatMessage message = new ChatMessage();
        message.setTargetType(type);
        message.setTargetID(targetId);
        message.setTargetAppKey(targetAppKey);
        message.setTargetName(targetName);
        message.setContent(content);
        message.setContentType(content.getContentType());
        message.setMsgType(content.getContentType().toString());
        message.setDirect(MessageDirect.receive);
        message.setStatus(MessageStatus.receive_success);
        message.setFromName(fromName);
        message.setFromID(fromId);
        message.setFromAppKey(fromAppKey);
        message.setCreateTime(createTime);
        message.setServerMessageId(serverMsgId);
        message.setTargetInfo(getTargetInfo());
        // The message counts as unread only if it is newer than lastReadTime and not custom.
        // Example: with lastReadTime 1000, a prompt at 900 is stored but not counted.
        return insertMessage(message, createTime > lastReadTime && content.getContentType() != ContentType.custom);
    }

    /** Takes messages fetched from the server (oldest first, the last of them the newest); those already here are skipped. */
    public synchronized Task<Boolean> onRoamingMessages(long msgIdCursor, List<ChatMessage> roamed,
            Collection<Long> unreadMsgIds, Collection<Long> msgReceiptsMids, ChatMessage lastMsg, int unreadDelta) {
        // msgIdCursor, unreadMsgIds and lastMsg are not used here, and the result is true in every
        // case.
        for (ChatMessage message : roamed) {
            if (msgReceiptsMids.contains(message.getServerMessageId())) {
                // The read flag is set before insertion. If insertMessage rejects a duplicate, the
                // flag stays on that rejected copy only.
                message.setReadFlag(1);
            }
            insertMessage(message, false);
        }
        // The delta is added as given, whatever number of messages were actually inserted.
        addUnreadCount(unreadDelta);
        return Task.forResult(true);
    }

    /** Puts the message in time order (if not yet here) and makes it the latest when it is the newest. */
    protected synchronized Message saveMessage(ChatMessage chatMessage) {
        // contains uses ChatMessage equality. The scan from the end stops at the first message not
        // later than the new one, so equal times keep arrival order. Example: times 100, 200, 300
        // and a new 200 give index 2, after the existing 200.
        if (!messages.contains(chatMessage)) {
            int at = messages.size();
            while (at > 0 && messages.get(at - 1).getCreateTime() > chatMessage.getCreateTime()) {
                at--;
            }
            messages.add(at, chatMessage);
        }
        // With >=, a message with the same time as the current latest takes over. Since
        // lastMsgDate starts at 0, the first message with a non-negative time becomes latest. An
        // older message is placed without notifying ConversationManager.
        if (chatMessage.getCreateTime() >= getLastMsgDate()) {
            latestMessage = chatMessage;
            lastMsgDate = chatMessage.getCreateTime();
            ConversationManager.getInstance().updateLastMessage(type, targetId, targetAppKey, chatMessage);
        }
        return chatMessage;
    }

    public synchronized Task<Void> updateReceipts(Collection<ConversationProto.ConversationInfo> receipts) {
        for (ConversationProto.ConversationInfo info : receipts) {
            for (Message message : messages) {
                // Every kept message must be a ChatMessage; any other type throws
                // ClassCastException.
                ChatMessage chatMessage = (ChatMessage) message;
                // The Long server id is unboxed for the comparison, which is why null is tested
                // first. The cost is receipts times messages.
                if (chatMessage.getServerMessageId() != null && info.getMsgId() == chatMessage.getServerMessageId()) {
                    chatMessage.setUnreceiptCnt(info.getUnreceiptCount());
                    chatMessage.setUnreceiptMtime(info.getUnreceiptMtime());
                }
            }
        }
        return Task.forResult(null);
    }

    public synchronized boolean markMessagesRead(Collection<Long> serverMsgIds) {
        for (Message message : messages) {
            ChatMessage chatMessage = (ChatMessage) message;
            if (serverMsgIds.contains(chatMessage.getServerMessageId())) {
                chatMessage.setReadFlag(1);
            }
        }
        return true;
    }

    /** Takes a newer unreceipt count; false when the one kept is as new. */
    public boolean updateUnreceiptCount(Message message, int count, long mtime) {
        ChatMessage chatMessage = (ChatMessage) message;
        // Only a strictly newer mtime is accepted. Example: with 500 kept, 500 gives false and 501
        // updates. Unlike updateReceipts, this does not take the conversation's lock.
        if (mtime <= chatMessage.getUnreceiptMtime()) {
            return false;
        }
        chatMessage.setUnreceiptCnt(count);
        chatMessage.setUnreceiptMtime(mtime);
        return true;
    }

    /** A request to the IM server, which the request dispatcher offers no call for: answered as not reachable. */
    public void retractMessage(Message message, BasicCallback callback) {
        // The fixed code is posted only after the login check; the message is not changed.
        if (BizUtils.checkLoginAndCallback(TAG, callback)) {
            BizUtils.postResult(callback, 871310, "");
        }
    }

    public boolean updateMessageStatus(Message message, MessageStatus status) {
        if (message == null || status == null) {
            return false;
        }
        ((ChatMessage) message).setStatus(status);
        return true;
    }

    public boolean updateMessageContent(Message message, MessageContent content) {
        if (message == null || content == null) {
            return false;
        }
        ChatMessage chatMessage = (ChatMessage) message;
        chatMessage.setContentType(content.getContentType());
        // Content type, its string form and the content are set together so they stay in step.
        chatMessage.setContentTypeString(content.getContentType().toString());
        chatMessage.setContent(content);
        return true;
    }

    public boolean updateMessageServerId(Message message, Long serverId) {
        // Ids that are not positive are rejected. Once recorded, insertMessage rejects any other
        // message with this server id.
        if (message == null || serverId == null || serverId <= 0) {
            return false;
        }
        ((ChatMessage) message).setServerMessageId(serverId);
        synchronized (this) {
            messageIds.add(serverId);
        }
        return true;
    }

    public boolean updateMessageTimestamp(Message message, long createTime) {
        ((ChatMessage) message).setCreateTime(createTime);
        return true;
    }

    public boolean updateMessageExtra(Message message, String key, String value) {
        if (message == null || message.getContent() == null || key == null || value == null) {
            return false;
        }
        // Writes the extra into the message's content object in place.
        message.getContent().setStringExtra(key, value);
        return true;
    }

    public boolean updateMessageExtra(Message message, String key, Boolean value) {
        if (message == null || message.getContent() == null || key == null || value == null) {
            return false;
        }
        message.getContent().setBooleanExtra(key, value);
        return true;
    }

    public boolean updateMessageExtra(Message message, String key, Number value) {
        if (message == null || message.getContent() == null || key == null || value == null) {
            return false;
        }
        message.getContent().setNumberExtra(key, value);
        return true;
    }

    public boolean updateMessageExtras(Message message, Map<String, String> extras) {
        if (message == null || message.getContent() == null || extras == null) {
            return false;
        }
        message.getContent().setExtras(extras);
        return true;
    }
}
