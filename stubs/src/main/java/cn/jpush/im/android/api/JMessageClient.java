// Stand-in for the JMessage IM API's entry point: IM login and the group requests, answered by the in-memory
// IM server (ImServer); while no IM user is logged in each request answers "not logged in".
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetNoDisurbListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

public class JMessageClient {
    private static final int NOT_LOGGED_IN = ImServer.NOT_LOGGED_IN;
    private static final String NOT_LOGGED_IN_TEXT = ImServer.NOT_LOGGED_IN_TEXT;

    public static String getSdkVersionString() {
        // Always gives this fixed text in this stub, where the real client gives its SDK version.
        return "stand-in";
    }

    /** Logs the IM user in with its IM password. */
    public static void login(String userName, String password, BasicCallback callback) {
        ImServer.answer(callback, ImServer.login(userName, password));
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return ImServer.myInfo();
    }

    public static void logout() {
        ImServer.logout();
    }

    /** Delivers IM events to the receiver's public onEvent(event) and onEventMainThread(event) methods. */
    public static void registerEventReceiver(Object receiver) {
        ImServer.register(receiver);
    }

    public static void getGroupIDList(GetGroupIDListCallback callback) {
        if (getMyInfo() == null) {
            callback.gotResult(NOT_LOGGED_IN, NOT_LOGGED_IN_TEXT, (List<Long>) null);
            return;
        }
        callback.gotResult(0, "Success", ImServer.myGroups());
    }

    public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        if (getMyInfo() == null) {
            callback.gotResult(NOT_LOGGED_IN, NOT_LOGGED_IN_TEXT, (GroupInfo) null);
            return;
        }
        GroupInfo group = ImServer.groupInfo(groupId);
        callback.gotResult(group == null ? ImServer.NO_SUCH_GROUP : 0, ImServer.text(group == null ? ImServer.NO_SUCH_GROUP : 0), group);
    }

    public static void getGroupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
        if (getMyInfo() == null) {
            callback.gotResult(NOT_LOGGED_IN, NOT_LOGGED_IN_TEXT, (List<GroupMemberInfo>) null);
            return;
        }
        List<GroupMemberInfo> members = ImServer.members(groupId);
        callback.gotResult(members == null ? ImServer.NO_SUCH_GROUP : 0, ImServer.text(members == null ? ImServer.NO_SUCH_GROUP : 0), members);
    }

    public static void getNoDisturblist(GetNoDisurbListCallback callback) {
        if (getMyInfo() == null) {
            callback.gotResult(NOT_LOGGED_IN, NOT_LOGGED_IN_TEXT, (List<UserInfo>) null, (List<GroupInfo>) null);
            return;
        }
        // The user list is always empty in this stub; only groups come from ImServer, while the
        // real client also lists users with no-disturb set.
        callback.gotResult(0, "Success", new ArrayList<UserInfo>(), new ArrayList<GroupInfo>(ImServer.noDisturbGroups()));
    }

    public static void exitGroup(long groupId, BasicCallback callback) {
        ImServer.answer(callback, getMyInfo() == null ? NOT_LOGGED_IN : ImServer.exit(groupId));
    }

    /** The logged-in user's conversation with the group, or null while no user is logged in. */
    public static Conversation getGroupConversation(long groupId) {
        return ImServer.conversation(groupId);
    }

    /** Marks the group's conversation as the one on screen, so its messages raise no notification. */
    public static void enterGroupConversation(long groupId) {
        ImServer.enter(groupId);
    }

    /** Marks no conversation as the one on screen. */
    public static void exitConversation() {
        ImServer.enter(-1);
    }

    /** Sends a message made by a conversation; its send-complete callback is told on the main thread. */
    public static void sendMessage(Message message) {
        final ImMessage sent = (ImMessage) message;
        final int status = ImServer.send(sent);
        if (sent.onSendComplete != null) {
            new Handler(Looper.getMainLooper()).post(() -> ImServer.answer(sent.onSendComplete, status));
        }
    }

    /** Stops delivering IM events to the receiver. */
    public static void unRegisterEventReceiver(Object receiver) {
        ImServer.unregister(receiver);
    }
}
