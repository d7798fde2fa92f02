// Stand-in for the JMessage IM layer's group member: a copy of one member of the IM server's group.
package cn.jpush.im.android.api;

import android.text.TextUtils;

import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;

class ImMember extends GroupMemberInfo {
    private final ImUserInfo user;

    ImMember(long groupId, ImUserInfo user, int flag, boolean silenced, long joined) {
        this.user = user;
        groupID = groupId;
        uid = user.getUserID();
        this.flag = flag;
        keepSilence = silenced;
        cTime = joined;
    }

    @Override
    public UserInfo getUserInfo() {
        return user;
    }

    @Override
    public Type getType() {
        return Type.getTypeFromValue(flag);
    }

    @Override
    public String getDisplayName() {
        return TextUtils.isEmpty(nickname) ? user.getDisplayName() : nickname;
    }
}
