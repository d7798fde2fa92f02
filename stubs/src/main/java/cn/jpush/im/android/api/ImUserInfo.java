// Stand-in for the JMessage IM layer's user: a copy of the IM server's user; no user has an avatar here.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.zensaro.biz.chatroom.ChatUser;

import java.io.File;

class ImUserInfo extends ChatUser {

    ImUserInfo(ImServer.User user) {
        userID = user.id;
        userName = user.name;
        nickname = user.nickname;
    }

    @Override
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        callback.gotResult(ImServer.NO_AVATAR, "avatar not set");
    }

    @Override
    public File getAvatarFile() {
        return null;
    }
}
