// Stand-in for the JMessage IM layer's group: the IM server's group as the logged-in user sees it.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.SilenceInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.chatroom.GroupEntry;

import java.util.ArrayList;
import java.util.List;

class ImGroupInfo extends GroupEntry {

    ImGroupInfo(long groupId, String name, boolean noDisturb) {
        groupID = groupId;
        groupName = name;
        this.noDisturb = noDisturb ? 1 : 0;
    }

    @Override
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        // Every avatar request fails with NO_AVATAR here, while JMessage loads the group's avatar
        // when one is set.
        callback.gotResult(ImServer.NO_AVATAR, "avatar not set");
    }

    @Override
    public void getGroupMemberSilence(String userName, String appKey, RequestCallback<SilenceInfo> callback) {
        callback.gotResult(0, "Success", ImServer.silence(groupID, userName));
    }

    @Override
    public void addGroupSilenceWithTime(List<UserInfo> users, long millis, BasicCallback callback) {
        List<String> names = new ArrayList<>();
        for (UserInfo user : users) {
            names.add(user.getUserName());
        }
        ImServer.answer(callback, ImServer.silence(groupID, names, millis));
    }

    @Override
    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        int status = ImServer.setNoDisturb(groupID, noDisturb == 1);
        if (status == 0) {
            this.noDisturb = noDisturb;
        }
        ImServer.answer(callback, status);
    }
}
