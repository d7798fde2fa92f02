/*
 * Chat room request task that keeps the requested room ids. Execution and the NOT_ONLINE answer
 * are inherited from AbstractTask.
 */
package cn.zensaro.biz.httptask.task;

import cn.zensaro.biz.chatroom.ChatRoomDetail;
import cn.jpush.im.android.api.callback.RequestCallback;

import java.util.List;
import java.util.Set;

/**
 * Fetches the details of chat rooms by their ids.
 */
public class GetChatRoomInfoTask extends AbstractTask {
    /**
     * Stored as given, without a copy, and not read by this class.
     */
    private final Set<Long> roomIds;

    public GetChatRoomInfoTask(Set<Long> roomIds, RequestCallback<List<ChatRoomDetail>> callback, boolean sync) {
        super(callback, sync);
        this.roomIds = roomIds;
    }
}
