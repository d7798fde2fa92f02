package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : a group's rejoin setting changed: the group's info is fetched again
 *
 */
public class RejectRejoinGroupHandler extends EventHandler {
    public RejectRejoinGroupHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        // Only the group's info is fetched, without members or cache update, with no callback.
        new GetGroupInfoTask(mEvent.getGid(), null, false).execute();
    }
}
