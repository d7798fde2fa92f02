package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : processing state change events pushed by the server
 *
 */
public abstract class BaseEventHandler extends EventHandler {
    BaseEventHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    protected abstract void onStateChanged();

    /**
     * Final, so subclasses hook in only through onStateChanged and the skip check in handle stays
     * in force.
     */
    @Override
    protected final void process() {
        onStateChanged();
    }
}
