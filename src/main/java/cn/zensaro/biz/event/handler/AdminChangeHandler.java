/*
 * Moves a group's owner in GroupCache to the first user of the event's target list.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.operation.proto.MessageProto;

import java.util.List;

/**
 *
 * Description : the group's owner was handed over to another member
 *
 */
public class AdminChangeHandler extends EventHandler {
    public AdminChangeHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        List<Long> newOwner = mEvent.getToUidList();
        // An empty target list leaves the cached owner unchanged, and any users after the first
        // are ignored.
        if (!newOwner.isEmpty()) {
            GroupCache.getInstance().replaceOwner(mEvent.getGid(), newOwner.get(0));
        }
    }
}
