/*
 * Turns a group blacklist event into a single GroupBlackListChangedEvent for the event's group and
 * posts it on EventBus2.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.common.event.EventBus2;
import cn.jpush.im.android.api.event.GroupBlackListChangedEvent;
import cn.jpush.im.android.api.event.GroupBlackListChangedEvent.ChangeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description : members added into a group's blacklist
 *
 */
public class AddGroupBlockMemberHandler extends MemberListHandler {
    public AddGroupBlockMemberHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    @Override
    protected final void onMembersLoaded(List<String> memberList) {
        // The list always holds exactly one entry: the operator (from uid), the users added to the
        // blacklist (to uid list) and the event's creation time. memberList is not read.
        List<ChangeEntity> list = new ArrayList<ChangeEntity>();
        list.add(new ChangeEntity(mEvent.getFromUid(), ChangeEntity.Type.users_added_into_blackList,
                mEvent.getToUidList(), mEvent.getCtime()));
        EventBus2.getDefault().post(new GroupBlackListChangedEvent(mEvent.getGid(), list));
    }
}
