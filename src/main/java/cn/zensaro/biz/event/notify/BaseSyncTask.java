package cn.zensaro.biz.event.notify;

import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 *
 * Description : a batch of synced events: dispatched, then the callback is answered
 *
 */
public abstract class BaseSyncTask {
    /**
     * Starts false for each task; nothing in this class changes it.
     */
    protected boolean offline = false;

    protected abstract void dispatch(String ids, List<EventMessage> events, int group);

    protected abstract void onCallback(List<EventMessage> events, BasicCallback callback);
}
