/*
 * Turns uids into users. getUserInfoList removes duplicates, serves cached users at once and calls
 * request for each missing uid; request adds the caller to the pending list for that uid and
 * starts a GetUserInfoTask only when it made that list, so later askers join the fetch in flight.
 * answer removes the list under the class lock and hands every waiter the same result, and
 * getUserInfoList counts those answers down before posting the users in the order asked.
 */
package cn.zensaro.biz.callback;

import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.chatroom.ChatUser;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

// Answers users by uid from the user cache, fetching the missing ones; requests for one uid share one fetch.
public final class UserInfoManager {
    /**
     * An entry means a fetch for that uid is in flight; request, answer and clear all guard it
     * with the class lock.
     */
    private static final Map<Long, List<GetUserInfoCallback>> pending = new HashMap<Long, List<GetUserInfoCallback>>();

    // Answers a list of user names.
    public abstract static class UserListCallback extends BasicCallback {
        public UserListCallback() {
        }

        public UserListCallback(boolean runInUIThread) {
            super(runInUIThread);
        }

        public abstract void gotResult(int status, String desc, List<String> names);

        @Override
        public void gotResult(int status, String desc) {
            gotResult(status, desc, (List<String>) null);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void gotResult(int status, String desc, Object... values) {
            // With no extra values the list is null; otherwise the first value is taken as the
            // list.
            gotResult(status, desc, values.length > 0 ? (List<String>) values[0] : (List<String>) null);
        }
    }

    private UserInfoManager() {
    }

    public static void getUserInfo(long uid, GetUserInfoListCallback callback) {
        getUserInfoList(Collections.singletonList(uid), callback);
    }

    public static void getUserInfos(Collection<Long> uids, GetUserInfoListCallback callback) {
        getUserInfoList(uids, callback);
    }

    // The users in the order asked; the status is the last failed fetch's, else 0.
    public static void getUserInfoList(Collection<Long> uids, final GetUserInfoListCallback callback) {
        // Duplicates are dropped while the first-seen order stays, e.g. [5, 3, 5] becomes [5, 3].
        final List<Long> ids = new ArrayList<Long>(new LinkedHashSet<Long>(uids));
        final Map<Long, UserInfo> found = new HashMap<Long, UserInfo>();
        List<Long> missing = new ArrayList<Long>();
        for (Long uid : ids) {
            ChatUser user = UserCache.getInstance().getUser(uid);
            if (user != null) {
                found.put(uid, user);
            } else {
                missing.add(uid);
            }
        }
        // All cached: the result is posted at once with status 0 and no fetch.
        if (missing.isEmpty()) {
            BizUtils.postResult(callback, 0, "", ordered(ids, found));
            return;
        }
        // One-element arrays let the callbacks below change these values; they are guarded by
        // synchronizing on found.
        final int[] left = {missing.size()};
        final int[] status = {0};
        final String[] desc = {""};
        for (final Long uid : missing) {
            request(uid, new GetUserInfoCallback() {
                @Override
                public void gotResult(int code, String message, UserInfo info) {
                    synchronized (found) {
                        if (code == 0 && info != null) {
                            found.put(uid, info);
                        } else {
                            // A failed uid is left out of the list and its code and message
                            // replace the earlier ones, so the last failure to arrive is the one
                            // posted.
                            status[0] = code;
                            desc[0] = message;
                        }
                        // The result is posted once, when the last of the missing uids answers;
                        // with three missing, left goes 3, 2, 1, 0.
                        if (--left[0] == 0) {
                            BizUtils.postResult(callback, status[0], desc[0], ordered(ids, found));
                        }
                    }
                }
            });
        }
    }

    public static void getUserNames(Collection<Long> uids, final UserListCallback callback) {
        getUserInfoList(uids, new GetUserInfoListCallback(false) {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> users) {
                // Names follow the users' order; a failure still passes on the names of the users
                // that were found.
                List<String> names = new ArrayList<String>();
                if (users != null) {
                    for (UserInfo user : users) {
                        names.add(user.getUserName());
                    }
                }
                BizUtils.postResult(callback, status, desc, names);
            }
        });
    }

    public static void fetchUsers(Collection<Long> uids, UserListCallback callback) {
        getUserNames(uids, callback);
    }

    // The user's info came in or changed: those waiting for it get it from the cache.
    public static void notifyUserChanged(String userName, String appKey, long uid) {
        // Nothing is answered unless the cache holds the user, so waiters stay pending until then.
        ChatUser user = UserCache.getInstance().getUser(uid);
        if (user != null) {
            answer(uid, 0, "", user);
        }
    }

    public static synchronized void clear() {
        // Dropped waiters are never answered, and a later fetch result for their uid finds no
        // list, so a getUserInfoList call still waiting on them posts nothing.
        pending.clear();
    }

    private static List<UserInfo> ordered(List<Long> ids, Map<Long, UserInfo> found) {
        List<UserInfo> users = new ArrayList<UserInfo>();
        for (Long uid : ids) {
            // Uids with no user are skipped, so the list can be shorter than the ids.
            UserInfo user = found.get(uid);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    private static void request(final long uid, GetUserInfoCallback waiter) {
        synchronized (UserInfoManager.class) {
            List<GetUserInfoCallback> waiters = pending.get(uid);
            // A fetch for this uid is already running; the waiter joins it and no second task
            // starts.
            if (waiters != null) {
                waiters.add(waiter);
                return;
            }
            waiters = new ArrayList<GetUserInfoCallback>();
            waiters.add(waiter);
            pending.put(uid, waiters);
        }
        // The task starts only after the lock is released.
        new GetUserInfoTask(uid, new GetUserInfoCallback() {
            @Override
            public void gotResult(int code, String message, UserInfo info) {
                answer(uid, code, message, info);
            }
        }, true, false, false).execute();
    }

    private static void answer(long uid, int code, String message, UserInfo info) {
        List<GetUserInfoCallback> waiters;
        synchronized (UserInfoManager.class) {
            // Removing the list under the lock lets each waiter be answered once, even if the task
            // and notifyUserChanged both answer; the waiters run after the lock is released.
            waiters = pending.remove(uid);
        }
        if (waiters != null) {
            for (GetUserInfoCallback waiter : waiters) {
                waiter.gotResult(code, message, info);
            }
        }
    }
}
