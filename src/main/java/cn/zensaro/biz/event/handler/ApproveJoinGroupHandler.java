/*
 * Copies the fields of a join-approval event into a GroupApprovalEvent builder and looks up the
 * requesting user's info. Once that lookup answers, it posts the built event on EventBus2.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.callback.UserInfoManager;
import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.common.event.EventBus2;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

/**
 *
 * Description : a request to join a group waits for approval: a GroupApprovalEvent is posted
 *
 */
public class ApproveJoinGroupHandler extends EventHandler {
    public ApproveJoinGroupHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void process() {
        // The builder is final because the anonymous callback below adds the user info and builds
        // the event later, on whatever thread answers the lookup.
        final GroupApprovalEvent.Builder b = new GroupApprovalEvent.Builder();
        b.setcTime(mEvent.getCtime())
                .setDesc(mEvent.getDescription().toStringUtf8())
                .setEventId(mEvent.getEventId())
                .setEventType(mEvent.getEventType())
                .setExtra(mEvent.getExtra())
                .setGid(mEvent.getGid())
                .setFromUid(mEvent.getFromUid())
                .setToUidList(mEvent.getToUidList())
                .setFromGid(mEvent.getFromGid())
                .setReturnCode(mEvent.getReturnCode());
        // The event is posted from the callback whatever status the lookup reports. With a null or
        // empty user list it simply carries no user info, and only the first returned user is ever
        // used.
        UserInfoManager.getUserInfo(mEvent.getFromUid(), new GetUserInfoListCallback(false) {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> userInfos) {
                if (userInfos != null && !userInfos.isEmpty()) {
                    b.setUserInfo(userInfos.get(0));
                }
                EventBus2.getInstance().post(b.build());
            }
        });
    }
}
