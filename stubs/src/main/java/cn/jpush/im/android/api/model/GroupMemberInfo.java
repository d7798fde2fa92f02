// Stand-in for the JMessage IM API's group member model; the IM layer supplies the concrete member.
package cn.jpush.im.android.api.model;

public abstract class GroupMemberInfo {
    protected long groupID;
    protected long uid;
    protected int flag;
    protected String nickname;
    protected boolean keepSilence;
    protected long cTime;

    public abstract UserInfo getUserInfo();

    public abstract Type getType();

    /** The member's nickname in the group, else the user's display name. */
    public abstract String getDisplayName();

    public long getGroupID() {
        return groupID;
    }

    public long getUid() {
        return uid;
    }

    public long getJoinGroupTime() {
        return cTime;
    }

    public boolean isKeepSilence() {
        return keepSilence;
    }

    /** A member's role; its value is the flag kept for the member. */
    public enum Type {
        group_member(0), group_owner(1), group_keeper(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public static Type getTypeFromValue(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return group_member;
        }
    }
}
