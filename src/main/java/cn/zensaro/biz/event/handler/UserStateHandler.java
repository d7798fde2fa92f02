/*
 * Handles server pushes about the current user's account. A non-zero sender uid is treated as a
 * logout: logout and login-state events are posted for the current user and the client logs out.
 * Otherwise sub type 1 is reported as a disabled account and any other sub type as a deleted one,
 * after which pending messages are failed and the dispatcher is reset.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.ApiDispatcher;
import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.biz.pending.PendingMessageQueue;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.UserDeletedEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.UserInfo;

/**
 *
 * Description : processing user events pushed by the server
 *
 */
public class UserStateHandler extends EventHandler {
    public UserStateHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        // Read before any branch runs, so every posted event carries the user info as it was
        // before logout.
        UserInfo myUserInfo = JMessageClient.getMyInfo();
        if (0 != mEvent.getFromUid()) {
            // User exits with uid,going to logout
            Logger.info(logTag, messages[1]);

            // The logout event is posted before the login-state event, and both before logout() is
            // called.
            EventBus2.getDefault().post(new UserLogoutEvent(myUserInfo));
            EventBus2.getDefault().post(new LoginStateChangeEvent(myUserInfo,
                    LoginStateChangeEvent.Reason.user_logout));
            // This path neither fails pending messages nor resets the dispatcher; only the branch
            // below does.
            JMessageClient.logout();
        } else {
            Logger.info(logTag, messages[0]);
            // Sub type 1 posts only the login-state change; every other value also posts
            // UserDeletedEvent first.
            if (mEvent.getSubType() == 1) {
                EventBus2.getDefault().post(new LoginStateChangeEvent(myUserInfo,
                        LoginStateChangeEvent.Reason.user_disabled));
            } else {
                EventBus2.getDefault().post(new UserDeletedEvent(myUserInfo));
                EventBus2.getDefault().post(new LoginStateChangeEvent(myUserInfo,
                        LoginStateChangeEvent.Reason.user_deleted));
            }
            // Pending messages are failed before the dispatcher is reset.
            PendingMessageQueue.failPending();
            ApiDispatcher.resetAll();
        }

    }

    private static final String logTag = UserStateHandler.class.getSimpleName();
    /**
     * Two entries: index 1 is logged on the logout path and index 0 on the disable or delete path.
     */
    private static final String[] messages;

    static {
        // XOR-decode the string constants
        String[] temp = new String[2];
        String[] encoded = {"", ""};
        for (int index = 0; index < encoded.length; index++) {
            char[] ca = encoded[index].toCharArray();
            for (int x = 0; x < ca.length; x++) {
                char c;
                switch (x % 5) {
                case 0:
                    c = 96;
                    break;
                case 1:
                    c = 127;
                    break;
                case 2:
                    c = 46;
                    break;
                case 3:
                    c = 114;
                    break;
                default:
                    c = 61;
                }
                ca[x] = (char) (ca[x] ^ c);
            }
            temp[index] = new String(ca).intern();
        }
        messages = temp;
    }
}
