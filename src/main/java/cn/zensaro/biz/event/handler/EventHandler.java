package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.cache.MemberCache;
import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : base of the handlers of one event pushed by the server
 *
 */
public abstract class EventHandler {
    protected final MessageProto.EventMessage mEvent;
    /**
     * Holds the same event as mEvent; both fields are set from the one argument.
     */
    protected final MessageProto.EventMessage eventMessage;

    EventHandler(MessageProto.EventMessage eventMessage) {
        this.mEvent = eventMessage;
        this.eventMessage = eventMessage;
    }

    protected abstract void process();

    protected boolean isCached() {
        // An event counts as handled when its event id is already recorded under its group id.
        return MemberCache.getInstance().isMember(mEvent.getGid(), mEvent.getEventId());
    }

    protected void updateCache() {
        MemberCache.getInstance().addMember(mEvent.getGid(), mEvent.getEventId(), mEvent.getCtime());
    }

    /**
     *  process the event once: an event already handled is skipped
     */
    public final void handle() {
        if (isCached()) {
            return;
        }
        // Recorded before process runs, so an event whose processing throws is not processed
        // again.
        updateCache();
        process();
    }
}
