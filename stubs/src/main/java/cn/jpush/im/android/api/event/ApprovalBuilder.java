// Stand-in for the JMessage IM API's group approval events: the values their builders collect from the server's notice.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

abstract class ApprovalBuilder<B extends ApprovalBuilder<B>> {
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

    public B setcTime(long cTime) {
        this.cTime = cTime;
        return self();
    }

    public B setDesc(String desc) {
        this.desc = desc;
        return self();
    }

    public B setEventId(long eventId) {
        this.eventId = eventId;
        return self();
    }

    public B setEventType(int eventType) {
        this.eventType = eventType;
        return self();
    }

    public B setExtra(int extra) {
        this.extra = extra;
        return self();
    }

    public B setGid(long gid) {
        this.gid = gid;
        return self();
    }

    public B setFromUid(long fromUid) {
        this.fromUid = fromUid;
        return self();
    }

    public B setToUidList(List<Long> toUidList) {
        this.toUidList = toUidList;
        return self();
    }

    public B setFromGid(long fromGid) {
        this.fromGid = fromGid;
        return self();
    }

    public B setReturnCode(int returnCode) {
        this.returnCode = returnCode;
        return self();
    }

    public B setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return self();
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }
}
