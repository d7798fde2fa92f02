package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.operation.ApiDispatcher;
import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : the server asks to pull its messages: an event sync is sent with the current sync keys
 *
 */
public class PullSystemMessageHandler extends EventHandler {
    public PullSystemMessageHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        long uid = AppContext.getUid();
        // The sync keys are read for the current uid when the event is handled, so the request
        // carries the latest stored keys.
        ApiDispatcher.sendSyncEvent(AppContext.getSyncKey(uid), AppContext.getEventSyncKey(uid),
                AppContext.getReceiptSyncKey(uid), AppContext.getSyncVersion(), BizUtils.getCurrentUserId());
    }
}
