package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : group keepers set (sub type 1) or unset (sub type 2) by the owner
 *
 */
public class AdminOperationHandler extends EventHandler {
    // member levels: GroupMemberInfo.Type group_keeper and group_member
    private static final int LEVEL_KEEPER = 2;
    private static final int LEVEL_MEMBER = 0;

    public AdminOperationHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }

    /**
     * Sub type 1 makes every listed uid a keeper, and sub type 2 makes every listed uid a member.
     */
    @Override
    protected final void process() {
        // Any other sub type changes nothing.
        if (mEvent.getSubType() == 1) {
            GroupCache.getInstance().updateMemberLevels(mEvent.getGid(), mEvent.getToUidList(), LEVEL_KEEPER);
        } else if (mEvent.getSubType() == 2) {
            GroupCache.getInstance().updateMemberLevels(mEvent.getGid(), mEvent.getToUidList(), LEVEL_MEMBER);
        }
    }
}
