package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : members removed from a group: they leave the cached member list
 *
 */
public class RemoveFromGroupHandler extends EventHandler {
    public RemoveFromGroupHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        // Unlike a quit, an empty uid list is passed on as it is; the sender is not added.
        GroupCache.getInstance().updateMembers(mEvent.getGid(), mEvent.getToUidList());
    }
}
