// Request task: a message sent to a target with its conversation and a result callback; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.LocalConversation;

public class SendCallbackMessageTask extends RequestTask {
    private final long targetId;
    private final LocalConversation conversation;
    private final ChatMessage message;

    /**
     * Takes uid before rid, the reverse of RequestTask. Unlike SendMessageTask subclasses, it
     * keeps a ChatMessage and LocalConversation rather than a Message.
     */
    public SendCallbackMessageTask(long targetId, long uid, long rid, LocalConversation conversation, ChatMessage message) {
        super(rid, uid);
        this.targetId = targetId;
        this.conversation = conversation;
        this.message = message;
    }
}
