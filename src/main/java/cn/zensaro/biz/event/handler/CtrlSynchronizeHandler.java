/*
 * Answers a control sync event by starting four list refreshes: friends, blacklist, no-disturb and
 * blocked groups.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : the user's control lists changed elsewhere: friends, blacklist, no-disturb
 * and blocked groups are fetched again
 *
 */
public class CtrlSynchronizeHandler extends EventHandler {
    public CtrlSynchronizeHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        // Each task is built with no callback and sync false. All four are therefore queued on
        // AbstractTask's shared executor, and this method returns without waiting for any of them.
        new GetFriendListTask(null, false).execute();
        new GetBlackListTask(null, false).execute();
        new GetNoDisturbListTask(false).execute();
        new GetBlockedGroupsTask(null, false).execute();
    }
}
