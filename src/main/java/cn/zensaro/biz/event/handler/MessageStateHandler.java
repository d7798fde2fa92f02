/*
 * Reacts to message state pushes by updating the cached friend flag of the sender. Only sub type 2
 * with status 0 has an effect: it logs and marks the sender as a friend in UserCache, and every
 * other combination is ignored. The work happens in onStateChanged, which overrides the
 * BaseEventHandler hook.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.common.log.Logger;

public class MessageStateHandler extends BaseEventHandler {
    public MessageStateHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void onStateChanged() {
        // Both checks must pass; any other sub type or status leaves the cache unchanged.
        if (2 == mEvent.getSubType()) {
            if (mEvent.getStatus() == 0) {
                Logger.debug(logTag, logMessage);
                UserCache.getInstance().updateFriendFlag(mEvent.getFromUid(), true);
            }
        }

    }

    private static final String logTag = MessageStateHandler.class.getSimpleName();
    /**
     * Debug text logged just before the friend flag is updated.
     */
    private static final String logMessage;

    static {
        // XOR-decode the string constant
        char[] ca = "".toCharArray();
        for (int x = 0; x < ca.length; x++) {
            char c;
            switch (x % 5) {
            case 0:
                c = 41;
                break;
            case 1:
                c = 59;
                break;
            case 2:
                c = 91;
                break;
            case 3:
                c = 81;
                break;
            default:
                c = 123;
            }
            ca[x] = (char) (ca[x] ^ c);
        }
        logMessage = new String(ca).intern();
    }
}
