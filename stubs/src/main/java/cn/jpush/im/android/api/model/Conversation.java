// Stand-in for the JMessage IM API's conversation model; the IM layer supplies the concrete conversation and its state.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;

import java.util.List;

public abstract class Conversation {

    /** The conversation of a group, or null while no user is logged in. */
    public static Conversation createGroupConversation(long groupId) {
        return JMessageClient.getGroupConversation(groupId);
    }

    public abstract ConversationType getType();

    public abstract String getTargetId();

    public abstract String getTitle();

    /** The UserInfo of a single chat, the GroupInfo of a group chat. */
    public abstract Object getTargetInfo();

    public abstract int getUnReadMsgCnt();

    /** Every stored message, oldest first. */
    public abstract List<Message> getAllMessage();

    public abstract boolean deleteMessage(int messageId);

    /** A new outgoing message with the given content, stored in this conversation. */
    public abstract Message createSendMessage(MessageContent content);
}
