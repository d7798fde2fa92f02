// Stand-in for the JMessage IM API's event that users were added to or removed from a group's black list.
package cn.jpush.im.android.api.event;

import java.util.List;

public class GroupBlackListChangedEvent {
    private final long groupID;
    private final List<ChangeEntity> changeEntities;

    public GroupBlackListChangedEvent(long groupID, List<ChangeEntity> changeEntities) {
        this.groupID = groupID;
        this.changeEntities = changeEntities;
    }

    /** One change: who made it, what it was, whom it concerned and when. */
    public static class ChangeEntity {
        private final long operatorUid;
        private final Type type;
        private final List<Long> userIds;
        private final long ctime;

        public ChangeEntity(long operatorUid, Type type, List<Long> userIds, long ctime) {
            this.operatorUid = operatorUid;
            this.type = type;
            this.userIds = userIds;
            this.ctime = ctime;
        }

        public enum Type {
            users_added_into_blackList, users_deleted_from_blackList
        }
    }
}
