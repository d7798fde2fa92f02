/*
 * Chat-room info object that starts with only a room id and is filled later by copyFrom with
 * fetched data. getOwnerInfo resolves the owner in one of two ways. When the owner uid is still
 * unknown, it first fetches the room, caches the uid and then fetches that user. Otherwise it asks
 * UserInfoManager directly and hands the first user, or null, to the callback.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.UserInfoManager;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class ChatRoomDetail extends ChatRoomInfo {
    private static final String checkKey = decode("");

    /**
     * Every other field keeps its default until copyFrom or setName runs; ownerUID stays 0, which
     * getOwnerInfo treats as unknown.
     */
    public ChatRoomDetail(long j) {
        this.roomID = j;
    }

    // The string is kept XOR-obfuscated with a five-char repeating key and decoded at class load.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * roomID is not copied, so the object keeps its identity, and anyone holding this reference
     * sees the fetched fields.
     */
    final void copyFrom(ChatRoomDetail chatRoomDetail) {
        this.name = chatRoomDetail.name;
        this.appkey = chatRoomDetail.appkey;
        this.ownerUID = chatRoomDetail.ownerUID;
        this.maxMemberCount = chatRoomDetail.maxMemberCount;
        this.desc = chatRoomDetail.desc;
        this.totalMemberCount = chatRoomDetail.totalMemberCount;
        this.createTime = chatRoomDetail.createTime;
    }

    public final void setName(String str) {
        this.name = str;
    }

    @Override
    public void getOwnerInfo(final GetUserInfoCallback getUserInfoCallback) {
        if (BizUtils.checkInitializedAndLogin(checkKey, getUserInfoCallback)) {
            // 0 means the owner is not known yet, so the room must be fetched before the user can
            // be looked up.
            if (0 == this.ownerUID) {
                new GetChatRoomInfoTask(Collections.singleton(Long.valueOf(this.roomID)), new RequestCallback() {
                    @Override
                    public final void gotResult(int i, String str, Object obj) {
                        List list = (List) obj;
                        // Only the first room is used. A null or empty list forwards the request's
                        // code and message with no user.
                        if (list != null && list.size() > 0) {
                            ChatRoomDetail chatRoomDetail = (ChatRoomDetail) list.get(0);
                            // Caching the uid sends later calls straight to the UserInfoManager
                            // branch.
                            ChatRoomDetail.this.ownerUID = chatRoomDetail.ownerUID;
                            new GetUserInfoTask(chatRoomDetail.ownerUID, getUserInfoCallback, true, false, false).execute();
                        } else {
                            BizUtils.postResult(getUserInfoCallback, i, str, null);
                        }
                    }
                }, false).execute();
            } else {
                UserInfoManager.getUserInfo(this.ownerUID, new GetUserInfoListCallback() {
                    @Override
                    public final void gotResult(int i, String str, List<UserInfo> list) {
                        // An empty or null list still forwards the code and message, with a null
                        // user.
                        UserInfo userInfo = list == null || list.isEmpty() ? null : list.get(0);
                        BizUtils.postResult(getUserInfoCallback, i, str, userInfo);
                    }
                });
            }
        }
    }
}
