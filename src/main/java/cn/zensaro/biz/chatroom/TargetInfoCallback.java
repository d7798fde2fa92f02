/*
 * Completion handler for the room-info request started by ChatRoomConversation.getTargetInfo. On
 * success it copies the first fetched room into the placeholder the conversation already holds,
 * updates the title and posts a refresh event. On failure it clears targetInfo so the next
 * getTargetInfo call builds a new placeholder and asks again.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;

import java.util.List;

final class TargetInfoCallback extends RequestCallback {
    final ChatRoomConversation owner;
    private static final String failureMessage = decode("");

    TargetInfoCallback(ChatRoomConversation chatRoomConversation) {
        this.owner = chatRoomConversation;
    }

    // The string is kept XOR-obfuscated with a five-char repeating key and decoded at class load.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public final void gotResult(int i, String str, Object obj) {
        List<ChatRoomDetail> list = (List) obj;
        // A non-zero code counts as failure without the list being read; a zero code with an empty
        // list also fails.
        if (i != 0 || list.size() <= 0) {
            this.owner.targetInfo = null;
            Logger.info(ChatRoomConversation.LOG_TAG, failureMessage);
            return;
        }
        // Relies on getTargetInfo having stored the placeholder before it started the request.
        ChatRoomDetail chatRoomDetail = (ChatRoomDetail) this.owner.targetInfo;
        ChatRoomDetail chatRoomDetail2 = list.get(0);
        chatRoomDetail.copyFrom(chatRoomDetail2);
        // Falls back to the target id when the fetched room has no name.
        this.owner.title = chatRoomDetail.getName() == null ? this.owner.targetId : chatRoomDetail.getName();
        // Tells listeners that the conversation's info changed, for example so a shown title can
        // refresh.
        EventBus2.getInstance().post(new ConversationRefreshEvent(this.owner, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED));
    }
}
