// Stand-in for the JMessage IM API's event that a user asks to join a group, or is invited into it, awaiting approval.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

public class GroupApprovalEvent {
    private final Builder values;

    private GroupApprovalEvent(Builder values) {
        this.values = values;
    }

    /** Collects the event's values from the server's notice. */
    public static class Builder {
        private long cTime;
        private String desc;
        private long eventId;
        private int eventType;
        private int extra;
        private long gid;
        private long fromUid;
        private List<Long> toUidList;
        private long fromGid;
        private int returnCode;
        private UserInfo userInfo;

        public Builder setcTime(long cTime) {
            this.cTime = cTime;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setEventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setExtra(int extra) {
            this.extra = extra;
            return this;
        }

        public Builder setGid(long gid) {
            this.gid = gid;
            return this;
        }

        public Builder setFromUid(long fromUid) {
            this.fromUid = fromUid;
            return this;
        }

        public Builder setToUidList(List<Long> toUidList) {
            this.toUidList = toUidList;
            return this;
        }

        public Builder setFromGid(long fromGid) {
            this.fromGid = fromGid;
            return this;
        }

        public Builder setReturnCode(int returnCode) {
            this.returnCode = returnCode;
            return this;
        }

        public Builder setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public GroupApprovalEvent build() {
            return new GroupApprovalEvent(this);
        }
    }
}
