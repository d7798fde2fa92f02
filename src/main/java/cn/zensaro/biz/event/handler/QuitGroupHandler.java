package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.operation.proto.MessageProto;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description : a member quit a group: the quitting users leave the cached member list
 *
 */
public class QuitGroupHandler extends EventHandler {
    public QuitGroupHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        // Copied so the sender can be added without changing the event's own list.
        List<Long> quitters = new ArrayList<Long>(mEvent.getToUidList());
        // An empty target list means the sender quit alone, so the sender's uid is used.
        if (quitters.isEmpty()) {
            quitters.add(mEvent.getFromUid());
        }
        GroupCache.getInstance().updateMembers(mEvent.getGid(), quitters);
    }
}
