package cn.zensaro.biz.event.sync.notify.batch;

import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.event.handler.EventHandlerFactory;
import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 *
 * Description : handles a batch of notify events, each by the handler made for its type
 *
 */
public abstract class NotifyHandler {
    protected final List<EventMessage> events;

    NotifyHandler(List<EventMessage> events) {
        this.events = events;
    }

    public abstract void handle();

    protected final void handleEvent(EventMessage event) {
        // Each event gets a new handler, and that handler skips an event already recorded.
        EventHandlerFactory.createHandler(event).handle();
    }

    public final void reportResult(BasicCallback callback) {
        // Always reports status 0 with an empty message, whatever the handlers did.
        BizUtils.postResult(callback, 0, "");
    }
}
