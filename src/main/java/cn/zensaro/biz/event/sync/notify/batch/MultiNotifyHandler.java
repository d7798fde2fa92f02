/*
 * Handles a batch of notify events in ascending creation time rather than arrival order, passing
 * each one to handleEvent.
 */
package cn.zensaro.biz.event.sync.notify.batch;

import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * Description : notify events of several sources, handled in the order they were created
 *
 */
public class MultiNotifyHandler extends NotifyHandler {
    public MultiNotifyHandler(List<EventMessage> events) {
        super(events);
    }

    @Override
    public final void handle() {
        if (events == null) {
            return;
        }
        // Sorting a copy leaves the caller's list untouched. Collections.sort is stable, so events
        // with equal ctime keep their arrival order.
        List<EventMessage> sorted = new ArrayList<EventMessage>(events);
        Collections.sort(sorted, new Comparator<EventMessage>() {
            @Override
            public int compare(EventMessage left, EventMessage right) {
                return Long.compare(left.getCtime(), right.getCtime());
            }
        });
        for (EventMessage event : sorted) {
            handleEvent(event);
        }
    }
}
