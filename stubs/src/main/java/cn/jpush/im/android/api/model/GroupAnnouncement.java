// Stand-in for the JMessage IM API's group announcement model; the IM layer supplies the concrete announcement.
package cn.jpush.im.android.api.model;

public abstract class GroupAnnouncement {
    protected long groupID;
    protected int announceID;
    protected String text;
    protected long publisher;
    protected long ctime;
    protected boolean isTop;
    protected long topTime;

    public abstract UserInfo getPublisher();

    public long getGroupID() {
        return groupID;
    }

    public long getCtime() {
        return ctime;
    }

    public long getTopTime() {
        return topTime;
    }
}
