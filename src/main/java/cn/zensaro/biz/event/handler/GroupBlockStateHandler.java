package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : a group's block state changed: the blocked groups list is fetched again
 *
 */
public class GroupBlockStateHandler extends EventHandler {
    public GroupBlockStateHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        // The whole blocked list is fetched again, whatever group the event names; nothing waits
        // for the answer.
        new GetBlockedGroupsTask(null, false).execute();
    }
}
