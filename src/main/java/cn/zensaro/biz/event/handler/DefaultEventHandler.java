/*
 * Fallback handler that does nothing with an event except write its type to the debug log.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.common.log.Logger;

/**
 *
 * Description : event of a type no handler knows: only logged
 *
 */
public class DefaultEventHandler extends EventHandler {
    private static final String logTag = DefaultEventHandler.class.getSimpleName();

    public DefaultEventHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        // Only the numeric event type is logged, tagged with the class's simple name.
        Logger.debug(logTag, String.valueOf(mEvent.getEventType()));
    }
}
