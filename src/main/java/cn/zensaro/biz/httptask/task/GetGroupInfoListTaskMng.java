package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.model.GroupInfo;

/**
 * The groups of a batched group info request.
 */
public final class GetGroupInfoListTaskMng {

    private GetGroupInfoListTaskMng() {
    }

    /** A group of the batch and its info once fetched. */
    public static final class GroupEntity {
        final long gid;
        /**
         * Not final, so the info can be set after the entity is made, for example when it starts
         * as null.
         */
        GroupInfo groupInfo;

        public GroupEntity(long gid, GroupInfo groupInfo) {
            this.gid = gid;
            this.groupInfo = groupInfo;
        }
    }
}
