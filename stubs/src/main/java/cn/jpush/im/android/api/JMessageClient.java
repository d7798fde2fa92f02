// Stand-in for the JMessage IM API's entry point: no IM user is logged in, so each request answers "not logged in".
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetNoDisurbListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public class JMessageClient {
    private static final int NOT_LOGGED_IN = 871300;
    private static final String NOT_LOGGED_IN_TEXT = "user not logged in";

    public static String getSdkVersionString() {
        return "stand-in";
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return null;
    }

    public static void logout() {
    }

    public static void getGroupIDList(GetGroupIDListCallback callback) {
        callback.gotResult(NOT_LOGGED_IN, NOT_LOGGED_IN_TEXT, (List<Long>) null);
    }

    public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        callback.gotResult(NOT_LOGGED_IN, NOT_LOGGED_IN_TEXT, (GroupInfo) null);
    }

    public static void getGroupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
        callback.gotResult(NOT_LOGGED_IN, NOT_LOGGED_IN_TEXT, (List<GroupMemberInfo>) null);
    }

    public static void getNoDisturblist(GetNoDisurbListCallback callback) {
        callback.gotResult(NOT_LOGGED_IN, NOT_LOGGED_IN_TEXT, (List<UserInfo>) null, (List<GroupInfo>) null);
    }

    public static void exitGroup(long groupId, BasicCallback callback) {
        callback.gotResult(NOT_LOGGED_IN, NOT_LOGGED_IN_TEXT);
    }

    /** Marks the group's conversation as the one on screen, so its messages raise no notification. */
    public static void enterGroupConversation(long groupId) {
    }

    /** Sends a message made by a conversation; none exists while no user is logged in. */
    public static void sendMessage(Message message) {
    }

    /** Stops delivering IM events to the receiver. */
    public static void unRegisterEventReceiver(Object receiver) {
    }
}
