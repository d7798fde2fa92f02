// Stand-in for the JMessage IM layer's conversation: one user's messages of one group and its unread count.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.zensaro.biz.chatroom.LocalConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages are held only in this list and are lost when the process ends, unlike JMessage, which
 * stores a conversation's messages in a local database.
 */
class ImConversation extends LocalConversation {
    private final long groupId;
    private final String title;
    private final ImUserInfo owner;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    ImConversation(long groupId, String title, ImUserInfo owner) {
        this.groupId = groupId;
        this.title = title;
        this.owner = owner;
    }

    synchronized void add(Message message, boolean unseen) {
        messages.add(message);
        if (unseen) {
            unread++;
        }
    }

    synchronized void resetUnread() {
        unread = 0;
    }

    @Override
    public ConversationType getType() {
        return ConversationType.group;
    }

    @Override
    public String getTargetId() {
        return String.valueOf(groupId);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Object getTargetInfo() {
        return ImServer.groupInfo(groupId);
    }

    @Override
    public synchronized int getUnReadMsgCnt() {
        return unread;
    }

    @Override
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    @Override
    public synchronized boolean deleteMessage(int messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == messageId) {
                messages.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public Message createSendMessage(MessageContent content) {
        ImMessage message = ImServer.newMessage(groupId, content, MessageDirect.send, owner);
        add(message, false);
        return message;
    }
}
