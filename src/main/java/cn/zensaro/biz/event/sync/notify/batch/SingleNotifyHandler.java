package cn.zensaro.biz.event.sync.notify.batch;

import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;

import java.util.List;

/**
 *
 * Description : notify events handled one by one in the order they came
 *
 */
public class SingleNotifyHandler extends NotifyHandler {
    public SingleNotifyHandler(List<EventMessage> events) {
        super(events);
    }

    @Override
    public final void handle() {
        if (events == null) {
            return;
        }
        // Events run in list order; a handler that throws stops the rest of the batch.
        for (EventMessage event : events) {
            handleEvent(event);
        }
    }
}
