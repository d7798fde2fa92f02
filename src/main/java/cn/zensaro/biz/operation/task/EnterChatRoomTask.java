// Request task: entering a chat room; the callback gets the conversation; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import cn.jpush.im.android.api.model.ChatRoomInfo;

public class EnterChatRoomTask extends RequestTask {
    private final ChatRoomInfo info;

    /**
     * Takes uid before rid. The super call turns them back into RequestTask's order.
     */
    public EnterChatRoomTask(ChatRoomInfo info, long uid, long rid) {
        super(rid, uid);
        this.info = info;
    }
}
