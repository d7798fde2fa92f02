/*
 * Marks each target user of a batch state event as a friend in UserCache.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : the state change of MessageStateHandler for a batch of users
 *
 */
public class BatchStateHandler extends BaseEventHandler {
    public BatchStateHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void onStateChanged() {
        // Only sub type 2 with status 0 counts. Any other sub type or status leaves every friend
        // flag unchanged.
        if (2 == mEvent.getSubType() && mEvent.getStatus() == 0) {
            for (long uid : mEvent.getToUidList()) {
                UserCache.getInstance().updateFriendFlag(uid, true);
            }
        }
    }
}
