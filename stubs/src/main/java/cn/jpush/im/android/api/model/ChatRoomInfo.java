// Stand-in for the JMessage IM API's chat room model; the IM layer supplies the concrete room.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;

public abstract class ChatRoomInfo {
    protected long roomID;
    protected String name;
    protected String appkey;
    protected long ownerUID;
    protected int maxMemberCount;
    protected String desc;
    protected int totalMemberCount;
    protected long createTime;

    public abstract void getOwnerInfo(GetUserInfoCallback callback);

    public String getName() {
        return name;
    }
}
