// Request task: a chat room's message; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import cn.jpush.im.android.api.model.Message;

public class ChatRoomMessageTask extends SendMessageTask {
    /**
     * Takes uid before rid but hands rid, uid on to SendMessageTask.
     */
    public ChatRoomMessageTask(long messageId, String content, long uid, long rid, Message message) {
        super(messageId, content, rid, uid, message);
    }
}
