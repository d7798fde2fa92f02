// Stand-in for the JMessage IM server: users, groups (owner, keepers, members, silences, no-disturb) and each
// user's group conversations, in memory; the logged-in user's new messages go to the registered receivers.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.SilenceInfo;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All users, groups, silences and conversations are static in-memory state, shared by every caller
 * in the process and lost when it ends, unlike JMessage, whose users, groups and messages live on
 * its remote server.
 */
public final class ImServer {
    static final int NOT_LOGGED_IN = 871300;
    static final String NOT_LOGGED_IN_TEXT = "user not logged in";
    static final int NO_SUCH_USER = 801003;
    static final int WRONG_PASSWORD = 801004;
    static final int NO_SUCH_GROUP = 898002;
    static final int NOT_A_MEMBER = 899003;
    static final int NO_RIGHT = 899004;
    static final int SILENCED = 899010;
    static final int NO_AVATAR = 871304;

    static final class User {
        long id;
        String name;
        String password;
        String nickname;
    }

    static final class Group {
        long id;
        String name;
        /** Member name to its role flag (GroupMemberInfo.Type's value), in the order they joined. */
        final Map<String, Integer> members = new LinkedHashMap<>();
        final Map<String, Long> joined = new HashMap<>();
        /** Member name to the time its silence ends. */
        final Map<String, Long> silenced = new HashMap<>();
        final Set<String> noDisturb = new HashSet<>();
    }

    private static final Map<String, User> users = new HashMap<>();
    private static final Map<Long, Group> groups = new LinkedHashMap<>();
    /** User name, then group id, to that user's conversation. */
    private static final Map<String, Map<Long, ImConversation>> conversations = new HashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static final ExecutorService background = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "im-events");
        thread.setDaemon(true);
        return thread;
    });
    private static User me;
    private static long onScreen = -1;
    private static int nextMessageId = 1;

    private ImServer() {
    }

    public static synchronized void addUser(String userName, String password, String nickname) {
        User user = new User();
        user.id = users.size() + 1;
        user.name = userName;
        user.password = password;
        user.nickname = nickname;
        users.put(userName, user);
    }

    /** A new group whose owner is the given user. */
    public static synchronized void createGroup(long groupId, String name, String owner) {
        Group group = new Group();
        group.id = groupId;
        group.name = name;
        groups.put(groupId, group);
        join(group, owner, GroupMemberInfo.Type.group_owner);
    }

    /** Adds a user to a group as a member or a keeper; false when the group or the user is unknown. */
    public static synchronized boolean addMember(long groupId, String userName, boolean keeper) {
        Group group = groups.get(groupId);
        if (group == null || !users.containsKey(userName)) {
            return false;
        }
        if (!group.members.containsKey(userName) || keeper) {
            join(group, userName, keeper ? GroupMemberInfo.Type.group_keeper : GroupMemberInfo.Type.group_member);
        }
        return true;
    }

    /** The group's member count, or -1 for an unknown group. */
    public static synchronized int memberCount(long groupId) {
        Group group = groups.get(groupId);
        return group == null ? -1 : group.members.size();
    }

    /** A message from the given member to the group; false when the sender is not a member or is silenced. */
    public static synchronized boolean send(String from, long groupId, MessageContent content) {
        return post(users.get(from), groupId, content, null) == 0;
    }

    private static void join(Group group, String userName, GroupMemberInfo.Type type) {
        group.members.put(userName, type.ordinal());
        group.joined.put(userName, System.currentTimeMillis());
    }

    static synchronized int login(String userName, String password) {
        User user = users.get(userName);
        if (user == null) {
            return NO_SUCH_USER;
        }
        if (!user.password.equals(password)) {
            return WRONG_PASSWORD;
        }
        me = user;
        return 0;
    }

    static synchronized void logout() {
        me = null;
    }

    static synchronized ImUserInfo myInfo() {
        return me == null ? null : new ImUserInfo(me);
    }

    static synchronized ImUserInfo userInfo(String userName) {
        User user = users.get(userName);
        return user == null ? null : new ImUserInfo(user);
    }

    static synchronized List<Long> myGroups() {
        List<Long> ids = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(me.name)) {
                ids.add(group.id);
            }
        }
        return ids;
    }

    /** The group as the logged-in user sees it, or null. */
    static synchronized ImGroupInfo groupInfo(long groupId) {
        Group group = groups.get(groupId);
        return group == null || me == null ? null : new ImGroupInfo(group.id, group.name, group.noDisturb.contains(me.name));
    }

    static synchronized List<GroupMemberInfo> members(long groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            return null;
        }
        List<GroupMemberInfo> list = new ArrayList<>();
        for (Map.Entry<String, Integer> member : group.members.entrySet()) {
            User user = users.get(member.getKey());
            list.add(new ImMember(groupId, new ImUserInfo(user), member.getValue(), silence(group, user.name) != null, group.joined.get(user.name)));
        }
        return list;
    }

    static synchronized int exit(long groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            return NO_SUCH_GROUP;
        }
        return group.members.remove(me.name) == null ? NOT_A_MEMBER : 0;
    }

    static synchronized List<ImGroupInfo> noDisturbGroups() {
        List<ImGroupInfo> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.noDisturb.contains(me.name)) {
                list.add(new ImGroupInfo(group.id, group.name, true));
            }
        }
        return list;
    }

    static synchronized int setNoDisturb(long groupId, boolean on) {
        Group group = groups.get(groupId);
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        if (group == null) {
            return NO_SUCH_GROUP;
        }
        if (on) {
            group.noDisturb.add(me.name);
        } else {
            group.noDisturb.remove(me.name);
        }
        return 0;
    }

    static synchronized SilenceInfo silence(long groupId, String userName) {
        Group group = groups.get(groupId);
        return group == null ? null : silence(group, userName);
    }

    private static SilenceInfo silence(Group group, String userName) {
        Long until = group.silenced.get(userName);
        // A silenced user gets a bare new SilenceInfo that carries no times, whereas JMessage's
        // SilenceInfo reports when the silence starts and ends.
        return until != null && until > System.currentTimeMillis() ? new SilenceInfo() : null;
    }

    /** Silences the users for millis; only the group's owner or a keeper may. */
    static synchronized int silence(long groupId, List<String> userNames, long millis) {
        Group group = groups.get(groupId);
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        if (group == null) {
            return NO_SUCH_GROUP;
        }
        Integer flag = group.members.get(me.name);
        if (flag == null || flag == GroupMemberInfo.Type.group_member.ordinal()) {
            return NO_RIGHT;
        }
        for (String userName : userNames) {
            group.silenced.put(userName, System.currentTimeMillis() + millis);
        }
        return 0;
    }

    /** The logged-in user's conversation with the group, made on first use. */
    static synchronized ImConversation conversation(long groupId) {
        Group group = groups.get(groupId);
        if (me == null || group == null) {
            return null;
        }
        return conversation(me, group);
    }

    private static ImConversation conversation(User user, Group group) {
        Map<Long, ImConversation> mine = conversations.get(user.name);
        if (mine == null) {
            mine = new HashMap<>();
            conversations.put(user.name, mine);
        }
        ImConversation conversation = mine.get(group.id);
        if (conversation == null) {
            conversation = new ImConversation(group.id, group.name, new ImUserInfo(user));
            mine.put(group.id, conversation);
        }
        return conversation;
    }

    static synchronized ImMessage newMessage(long groupId, MessageContent content, MessageDirect direct, ImUserInfo from) {
        return new ImMessage(nextMessageId++, groupId, content, direct, from);
    }

    /** Sends the logged-in user's message to the other members of its group. */
    static synchronized int send(ImMessage message) {
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        return post(me, Long.parseLong(message.getTargetID()), message.getContent(), message);
    }

    private static int post(User from, long groupId, MessageContent content, ImMessage sent) {
        Group group = groups.get(groupId);
        if (group == null) {
            return NO_SUCH_GROUP;
        }
        if (from == null || !group.members.containsKey(from.name)) {
            return NOT_A_MEMBER;
        }
        if (silence(group, from.name) != null) {
            return SILENCED;
        }
        if (sent == null) {
            conversation(from, group).add(newMessage(groupId, content, MessageDirect.send, new ImUserInfo(from)), false);
        }
        for (String member : group.members.keySet()) {
            if (member.equals(from.name)) {
                continue;
            }
            ImMessage received = newMessage(groupId, content, MessageDirect.receive, new ImUserInfo(from));
            User user = users.get(member);
            boolean mine = me != null && member.equals(me.name);
            conversation(user, group).add(received, !(mine && onScreen == groupId));
            if (mine) {
                deliver(new MessageEvent(0, "Success", received));
            }
        }
        return 0;
    }

    /** The text of a status code. */
    static String text(int status) {
        switch (status) {
            case 0:
                return "Success";
            case NOT_LOGGED_IN:
                return NOT_LOGGED_IN_TEXT;
            case NO_SUCH_USER:
                return "user not exist";
            case WRONG_PASSWORD:
                return "invalid password";
            case NO_SUCH_GROUP:
                return "group not exist";
            case NOT_A_MEMBER:
                return "user not in group";
            case NO_RIGHT:
                return "no permission";
            case SILENCED:
                return "user is silenced";
            default:
                return "error " + status;
        }
    }

    /**
     * gotResult runs at once on the calling thread, before the request returns, whereas JMessage
     * calls a BasicCallback later and, by default, on the main thread.
     */
    static void answer(BasicCallback callback, int status) {
        callback.gotResult(status, text(status));
    }

    static synchronized void enter(long groupId) {
        onScreen = groupId;
        ImConversation conversation = conversation(groupId);
        if (conversation != null) {
            conversation.resetUnread();
        }
    }

    static void register(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    static void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    /** Calls each receiver's onEventMainThread(event) on the main thread and its onEvent(event) in the background. */
    public static void deliver(final Object event) {
        for (final Object receiver : receivers) {
            for (final Method method : receiver.getClass().getMethods()) {
                if (method.getParameterTypes().length != 1 || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                Runnable call = () -> {
                    try {
                        method.invoke(receiver, event);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                };
                if (method.getName().equals("onEventMainThread")) {
                    new Handler(Looper.getMainLooper()).post(call);
                } else if (method.getName().equals("onEvent")) {
                    background.execute(call);
                }
            }
        }
    }
}
