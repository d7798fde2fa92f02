// Stand-in for the JMessage IM API's group model; the IM layer supplies the concrete group.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class GroupInfo {
    protected long groupID;
    protected String groupName;
    protected int noDisturb;

    public abstract void getAvatarBitmap(GetAvatarBitmapCallback callback);

    /** The silence record of one member; the callback gets null when the member may speak. */
    public abstract void getGroupMemberSilence(String userName, String appKey, RequestCallback<SilenceInfo> callback);

    /** Silences the given members for the given milliseconds. */
    public abstract void addGroupSilenceWithTime(List<UserInfo> users, long millis, BasicCallback callback);

    /** 1 turns no-disturb on for this group, 0 turns it off. */
    public abstract void setNoDisturb(int noDisturb, BasicCallback callback);

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getNoDisturb() {
        return noDisturb;
    }
}
