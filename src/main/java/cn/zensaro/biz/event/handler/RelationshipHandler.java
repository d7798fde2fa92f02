package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : a friend relationship changed: the friend list is fetched again
 *
 */
public class RelationshipHandler extends EventHandler {
    public RelationshipHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        // Subclasses reuse this: any relationship change fetches the whole friend list again
        // without waiting.
        new GetFriendListTask(null, false).execute();
    }
}
