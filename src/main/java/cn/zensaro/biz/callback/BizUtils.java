/*
 * Gathers shared static helpers for the messaging layer. These deliver results to BasicCallback
 * instances on the UI or worker executor, guard API entry points with initialization,
 * connectivity, login and argument checks, and trim oversized message-id sets. They also resolve
 * display names through the group and user caches, estimate server time, and order model objects
 * with comparators. Result delivery goes through postResult and deliverResult into invokeCallback,
 * so callbacks run asynchronously by default and a callback that throws is logged rather than
 * propagated. Log and result texts come from string tables that the static initializers fill when
 * the class loads, before any method reads them.
 */
package cn.zensaro.biz.callback;

import android.text.TextUtils;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.UnreadCounter;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.chatroom.ChatUser;
import cn.zensaro.biz.chatroom.GroupEntry;
import cn.zensaro.biz.chatroom.GroupMemberDetail;
import cn.zensaro.biz.conversation.ConversationStore;
import cn.zensaro.biz.conversation.MessageRoamingStore;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.pending.PendingMessageQueue;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.TaskRunner;
import cn.zensaro.network.nativehttp.download.HttpClient;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class BizUtils {
	
	/**
	 * Created lazily by getHttpClient and shared by every later caller.
	 */
	private static HttpClient httpClient;
    /**
     * Table of 21 texts filled by the static initializer at the end of the class. Slot 1 is the
     * first argument of every Logger call here, and the other slots supply messages by index.
     */
    private static final String[] strings;

    /**
     * Synchronized so that concurrent first calls build only one client from the application
     * context. Every later call returns that same instance.
     */
    public synchronized static HttpClient getHttpClient(){
        if(httpClient==null){
            httpClient = new HttpClient(AppContext.getContext());
        }
        return httpClient;
    }

    /**
     * Looks up the basic callbacks registered for key, tag and target, drops those registrations,
     * removes the matching pending-queue entries, and then posts the given code and message to
     * each callback found.
     */
    public static void dispatchConversationDeleted(final String key, final String tag, final ConversationType type, int target, final int code, final String msg) {
        // The collection is captured before unregister runs, and the callbacks in this captured
        // collection are the ones notified.
        Collection<BasicCallback> cbs = CallbackRegistry.getBasicCallbacks(key, tag, target);
        CallbackRegistry.unregister(key, tag, target);
        
        // Pending entries are removed before any callback is posted, so the removal is done by the
        // time a callback's task is queued.
        PendingMessageQueue.remove(key, tag, type, target);
        
        // A null lookup skips notification. Otherwise each callback gets the same code and message
        // through postResult, which runs it asynchronously.
        if(cbs != null) {
            for(BasicCallback cb : cbs) {
                postResult(cb, code, msg);
            }
        }
    }
    
    /**
     * Sends the current progress to every registered progress callback without unregistering them,
     * so later calls with the same key, action and target reach them again.
     */
    public static void notifyProgress(final String key, String action, int target, final double progress) {
        Collection<ProgressUpdateCallback> cbs = CallbackRegistry.getProgressCallbacks(key, action, target);
        if(cbs != null) {
            for(final ProgressUpdateCallback cb : cbs) {
                // Each callback chooses its own thread: the UI executor when it asks for the UI
                // thread, the worker executor otherwise.
                Executor executor = (cb.isRunInUIThread()) ? TaskRunner.uiExecutor : TaskRunner.workerExecutor;
                TaskRunner.submit(new Callable<Void>(){

                    @Override
                    public Void call() throws Exception {
                        try {
                            // Passes code 0 with progress as the single extra value. postResult
                            // submits another task, so the callback itself runs on a second queued
                            // hop, and any Throwable thrown while queuing is logged here.
                            postResult(cb, 0, ProgressStrings.strings[1], progress);
                        } catch(Throwable tr) {
                            Logger.logThrowable(ProgressStrings.strings[2], ProgressStrings.strings[0], tr);
                        }
                        return null;
                    }
                }, executor);
            } //for
        }
    }
    
    /**
     * Asynchronous delivery, the same as deliverResult with runImmediately false.
     */
    public static void postResult(BasicCallback cb, int code, String message, Object... values) {
        deliverResult(false, cb,code, message, values);
    }
    
    /**
     * With runImmediately true the callback runs on the caller's thread before this method
     * returns. Otherwise it is queued on the executor chosen by isRunInUIThread. In both cases
     * invokeCallback catches exceptions from the callback.
     */
    public static void deliverResult(boolean runImmediately, final BasicCallback cb, final int code, final String message, final Object... values) {
        if(cb != null) {
            if(!runImmediately) {
                Executor executor = (cb.isRunInUIThread()) ? TaskRunner.uiExecutor : TaskRunner.workerExecutor;
                TaskRunner.submit(new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        invokeCallback(cb, code, message, values);
                        return null;
                    }
                }, executor);
            }
            else {
                invokeCallback(cb, code, message, values);
            }
        }
        else {
            // A null callback is not an error here; the result is only logged and then dropped.
            Logger.debug(strings[1], strings[19]);
        }
    }
    
    /**
     * Runs three checks in order (initialized, online, logged in) and reports only the first
     * failure to cb. For example, an initialized but offline client gets 871310 with strings[14],
     * and login is never checked. Returns true only when all three pass, and in that case posts
     * nothing.
     */
    public static boolean checkLoginAndCallback(String from, BasicCallback cb) {
        int code;
        String msg;
        if(!checkInitialized(from)) {
            code = 871308;
            msg = strings[8];
        }
        else if(!AppContext.isOnline()) {
            code = 871310;
            msg = strings[14];
        }
        else if(!checkLogin(from)) {
            code = 871300;
            msg = strings[9];
        }
        else {
            return true;
        }
        
        postResult(cb, code, msg);
        return false;
    }
    
    /**
     * Same as checkLoginAndCallback but without the connectivity check. A failed initialization
     * check posts 871308, and a failed login check posts 871300.
     */
    public static boolean checkInitializedAndLogin(String from, BasicCallback cb) {
        if(checkInitialized(from)) {
            if(!checkLogin(from)) {
                postResult(cb, 871300, strings[9]);
                return false;
            }
            return true;
        }
        postResult(cb, 871308, strings[8]);
        return false;
    }
    
    public static boolean checkLogin(String from) {
        // A logged-in user id of 0 counts as not logged in. The caller's name is logged for
        // tracing.
        if(0L == AppContext.getLoggedInUid()) {
            Logger.info(strings[1], "" + from + strings[13]);
            return false;
        }
        return true;
    }
    
    public static boolean checkInitialized(String from) {
        // Initialization is judged only by whether UnreadCounter.instance has been set.
        if(UnreadCounter.instance == null) {
            Logger.info(strings[1], "" + from + strings[0]);
            return false;
        }
        return true;
    }
    
    /**
     * Every argument must hold something other than whitespace. For example, ("a", "  ") fails at
     * index 1, and the log names that index. Passing no arguments at all also fails, with a
     * separate log message.
     */
    public static boolean checkNotEmpty(String from, String... params) {
        if(params.length > 0) {
            for(int i=0;i<=params.length-1;++i) {
                if(TextUtils.isEmpty(params[i]) || TextUtils.isEmpty(params[i].trim())) {
                    Logger.info(strings[1], "" + from + strings[5] + i + strings[7]);
                    return false;
                }
            }
            return true;
        }
        Logger.info(strings[1], "" + from + strings[6]);
        return false;
    }
    
    // Only the first argument is checked.
    @SuppressWarnings("unchecked")
    public static boolean checkNonNull(String from, Object... params) {
        // A null first argument fails. A Collection must also pass checkCollection, and any other
        // type passes once it is non-null.
        for(int i=0;i<=0;++i) {
            Object item = params[i];
            if(item == null) {
                Logger.info(strings[1], "" + from + strings[10]);
                return false;
            }
            if(item instanceof Collection) {
                if(!checkCollection(from, (Collection)item)) {
                    return false;
                }
            }
        }
        return true;
    }
    
    // Only the first collection is checked: it must be non-empty, hold no null and at most 500 items.
    private static boolean checkCollection(String from, Collection... params) {
        for(int i=0;i<=0;++i) {
            Collection<?> item = params[i];
            if(item.isEmpty()) {
                Logger.info(strings[1], "" + from + strings[3]);
                return false;
            }
            // A null element fails the check without writing a log line, unlike the other two
            // failures.
            if(item.contains(null)) {
                return false;
            }
            // The limit is inclusive, so exactly 500 items pass and 501 fail.
            if(500 < item.size()) {
                Logger.info(strings[1], "" + from + strings[2]);
                return false;
            }
        }
        return true;
    }
    
    /**
     * When the set holds more than 500 ids, it is shrunk in place to everything after its first
     * 300 elements in iteration order, and the store matching the conversation prefix is trimmed
     * as well. At 500 or fewer ids, nothing changes.
     */
    public static void trimOverflowIds(Set<Long> messageIds, String conv) {
        if(500 < messageIds.size()) {
            Logger.debug(strings[1], strings[17] + messageIds.size());
            List<Long> midList = new ArrayList<Long>(messageIds);
            // Example: 520 ids are copied in iteration order, and the sublist from 300 to 520 is
            // kept, leaving 220. Which ids survive depends on the set's order; a set iterated in
            // ascending order keeps its 220 largest. The set must be modifiable for retainAll to
            // work.
            messageIds.retainAll(midList.subList(300, midList.size()));
            // The prefix decides which store is trimmed. A conversation matching neither prefix
            // has only its id set reduced.
            if(conv.startsWith(strings[15])) {
                MessageRoamingStore.trim(conv);
            } else if(conv.startsWith(strings[18])){
                ConversationStore.trim(conv);
            }
            Logger.debug(strings[1], strings[16] + messageIds.size());
        }
    }
    
    /**
     * Catches Exception so that a failing callback neither aborts the caller nor breaks the
     * executor task. An Error still propagates.
     */
    private static void invokeCallback(BasicCallback cb, int code, String message, Object... values) {
        try {
            cb.gotResult(code, message, values);
        }
        catch(Exception e) {
            Logger.warning(strings[1], strings[4] + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Orders announcements by top time, highest first, then by creation time, newest first. For
     * example, with equal top times, ctime 200 sorts before ctime 100.
     */
    public static final class AnnouncementComparator implements Comparator<GroupAnnouncement> {
        @Override
        public int compare(GroupAnnouncement groupAnnouncement, GroupAnnouncement groupAnnouncement2) {
            if(groupAnnouncement.getTopTime() > groupAnnouncement2.getTopTime()) {
                return -1;
            }
            if(groupAnnouncement.getTopTime() < groupAnnouncement2.getTopTime()) {
                return 1;
            }

            if(groupAnnouncement.getCtime() > groupAnnouncement2.getCtime()) {
                return -1;
            }
            if(groupAnnouncement.getCtime() < groupAnnouncement2.getCtime()) {
                return 1;
            }

            return 0;
        }
    }
    
    /**
     * Orders blacklist entries by ctime, newest first, breaking ties by ascending user id. Two
     * entries compare equal only when both values match, and userInfo must be non-null on every
     * entry.
     */
    public static final class BlacklistComparator implements Comparator<JsonModels.BlacklistEntity> {
        @Override
        public int compare(JsonModels.BlacklistEntity bl1, JsonModels.BlacklistEntity b2) {
            
            if(bl1.ctime > b2.ctime) {
                return -1;
            }
            if(bl1.ctime < b2.ctime) {
                return 1;
            }
            if(bl1.userInfo.getUserID() > b2.userInfo.getUserID()) {
                return 1;
            }
            if(bl1.userInfo.getUserID() < b2.userInfo.getUserID()) {
                return -1;
            }

            return 0;
        }
    }

    /**
     * Orders members by join time, earliest first, then by ascending uid. Both arguments are cast
     * to GroupMemberDetail, so any other GroupMemberInfo type throws ClassCastException.
     */
    public static final class GroupMemberComparator implements Comparator<GroupMemberInfo> {
        @Override
        public int compare(GroupMemberInfo arg0, GroupMemberInfo arg1) {
            if(arg0.getJoinGroupTime() > arg1.getJoinGroupTime()) {
                return 1;
            }
            if(arg0.getJoinGroupTime() < arg1.getJoinGroupTime()) {
                return -1;
            }
            if(((GroupMemberDetail)arg0).getUid() > ((GroupMemberDetail)arg1).getUid()) {
                return 1;
            }
            if(((GroupMemberDetail)arg0).getUid() < ((GroupMemberDetail)arg1).getUid()) {
                return -1;
            }

            return 0;
        }
    }
    
    /**
     * Ascending order that compares with relational operators instead of subtraction, so extreme
     * values cannot overflow. Auto-unboxing makes a null element throw NullPointerException.
     */
    public static final class LongComparator implements Comparator<Long> {
        @Override
        public int compare(Long left, Long right) {
            if(left > right) {
                return 1;
            }
            if(left < right) {
                return -1;
            }
            return 0;
        }
    }
    
    /**
     * Ascending by user id.
     */
    public static final class UserIdComparator implements Comparator<UserInfo> {
        @Override
        public int compare(UserInfo arg0, UserInfo arg1) {

            if(arg0.getUserID() > arg1.getUserID()) {
                return 1;
            }
            if(arg0.getUserID() < arg1.getUserID()) {
                return -1;
            }

            return 0;
        }
    }
    
    /**
     * Ascending by creation time, so the oldest message sorts first.
     */
    public static final class MessageCreateTimeComparator implements Comparator<Message> {
        @Override
        public int compare(Message arg0, Message arg1) {

            if(arg0.getCreateTime() > arg1.getCreateTime()) {
                return 1;
            }
            if(arg0.getCreateTime() < arg1.getCreateTime()) {
                return -1;
            }

            return 0;
        }
    }
    
    /**
     * Reads the login user id from AppContext under the class lock and logs it before returning.
     */
    public synchronized static long getCurrentUserId() {
        long uid = AppContext.getLoginUserId();
        Logger.debug(strings[1], strings[20] + uid);
        return uid;
    }
    
    /**
     * Prefers a member's group display name and falls back to the user cache. Ids found in neither
     * place are skipped, so the list can be shorter than userIds and its positions may not line up
     * with the ids.
     */
    public static List<String> getMemberDisplayNames(long groupId, List<Long> userIds) {
        GroupEntry group = GroupCache.getInstance().getGroup(groupId);
        // Without a cached group, or with a null id list, names come only from the user cache.
        if(userIds == null || group == null) {
            return getUserDisplayNames(userIds);
        }
        
        List<String> nameList = new ArrayList<String>();
        for(Long uid : userIds) {
            GroupMemberInfo groupMemberInfo = group.getMemberInfo(uid);
            String displayName;
            if(groupMemberInfo != null) {
                displayName = groupMemberInfo.getDisplayName();
            }
            else {
                ChatUser user = UserCache.getInstance().getUser(uid);
                if(user == null) {
                    continue;
                }
                displayName = user.getDisplayName(true);
            }

            nameList.add(displayName);
        }
        return nameList;
    }
    
    /**
     * A null id list gives an empty list. Each cached user is cast to ChatUser to get its display
     * name.
     */
    private static List<String> getUserDisplayNames(List<Long> userIds) {
        List<String> nameList = new ArrayList<String>();
        if(userIds != null) {
            List<ChatUser> userInfos = UserCache.getInstance().getUsers(userIds);
            for(UserInfo u : userInfos) {
                nameList.add(((ChatUser)u).getDisplayName(true));
            }
        }
        return nameList;
    }
    
    /**
     * Projects the last synced server time forward by the device time elapsed since that sync.
     * Example: server 1,000,000 synced at device 900,000, device now 900,500, so the result is
     * 1,000,500.
     */
    public static long getSyncedTime() {
        long syncTime = AppContext.getSyncedServerTime();
        long synchDeviceTime = AppContext.getSyncLocalTime();
        long currentDeviceTime = System.currentTimeMillis();
        Logger.debug(strings[1], strings[12] + syncTime + strings[11] + synchDeviceTime);
        return syncTime + (currentDeviceTime - synchDeviceTime);
    }

    // String table used by the progress callback task.
    private static final class ProgressStrings {
        /**
         * Three texts filled by the static block below. notifyProgress uses slot 1 as the progress
         * message and slots 2 and 0 when logging a failure.
         */
        static final String[] strings;

        // Decodes the obfuscated string table.
        static {
            // Slots are written in order 0, 1, 2. State -1 writes slot 0, state 0 writes slot 1,
            // and state 1 writes slot 2 and then leaves the outer loop.
            String[] decodedStrings = new String[3];
            String encoded = "";
            int state = -1;
            int index = 0;
            decodeLoop:
            while (true) {
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int pos;
                boolean decodeNext;
                if (length <= 1) {
                    pos = 0;
                    decodeNext = true;
                } else {
                    pos = 0;
                    decodeNext = false;
                }
                while (true) {
                    if (decodeNext) {
                        int keyPos = pos;
                        while (true) {
                            char ch = chars[pos];
                            int key;
                            // Each character is XORed with one of five key values chosen by its
                            // position modulo 5, so the key pattern repeats every five characters.
                            switch (keyPos % 5) {
                            case 0:
                                key = 78;
                                break;
                            case 1:
                                key = 62;
                                break;
                            case 2:
                                key = 85;
                                break;
                            case 3:
                                key = 116;
                                break;
                            default:
                                key = 108;
                                break;
                            }
                            chars[pos] = (char) (ch ^ key);
                            keyPos++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = keyPos;
                        decodeNext = false;
                        continue;
                    }
                    if (length <= pos) {
                        // Once every character has been processed, the interned result goes into
                        // the current slot, and state decides whether to load the next input or
                        // stop.
                        String decoded = new String(chars).intern();
                        switch (state) {
                        case 0:
                            decodedStrings[index] = decoded;
                            encoded = "";
                            state = 1;
                            index = 2;
                            continue decodeLoop;
                        case 1:
                            decodedStrings[index] = decoded;
                            break decodeLoop;
                        default:
                            decodedStrings[index] = decoded;
                            encoded = "";
                            state = 0;
                            index = 1;
                            continue decodeLoop;
                        }
                    }
                    decodeNext = true;
                }
            }
            strings = decodedStrings;
        }
    }

    // Decodes the obfuscated string table.
    static {
        // Fills slots 0 through 20 in order. State starts at -1 and advances by one per stored
        // text, and state 19 writes slot 20 and exits decodeLoop.
        String[] decodedStrings = new String[21];
        String encoded = "";
        int state = -1;
        int index = 0;
        decodeLoop:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            boolean decodeNext;
            if (length <= 1) {
                pos = 0;
                decodeNext = true;
            } else {
                pos = 0;
                decodeNext = false;
            }
            while (true) {
                if (decodeNext) {
                    int keyPos = pos;
                    while (true) {
                        char ch = chars[pos];
                        int key;
                        // The same repeating five-key XOR scheme as in ProgressStrings, but with
                        // its own key values.
                        switch (keyPos % 5) {
                        case 0:
                            key = 55;
                            break;
                        case 1:
                            key = 124;
                            break;
                        case 2:
                            key = 81;
                            break;
                        case 3:
                            key = 117;
                            break;
                        default:
                            key = 37;
                            break;
                        }
                        chars[pos] = (char) (ch ^ key);
                        keyPos++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyPos;
                    decodeNext = false;
                    continue;
                }
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    switch (state) {
                    case 0:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 1;
                        index = 2;
                        break;
                    case 1:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 2;
                        index = 3;
                        break;
                    case 2:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 3;
                        index = 4;
                        break;
                    case 3:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 4;
                        index = 5;
                        break;
                    case 4:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 5;
                        index = 6;
                        break;
                    case 5:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 6;
                        index = 7;
                        break;
                    case 6:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 7;
                        index = 8;
                        break;
                    case 7:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 8;
                        index = 9;
                        break;
                    case 8:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 9;
                        index = 10;
                        break;
                    case 9:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 10;
                        index = 11;
                        break;
                    case 10:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 11;
                        index = 12;
                        break;
                    case 11:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 12;
                        index = 13;
                        break;
                    case 12:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 13;
                        index = 14;
                        break;
                    case 13:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 14;
                        index = 15;
                        break;
                    case 14:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 15;
                        index = 16;
                        break;
                    case 15:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 16;
                        index = 17;
                        break;
                    case 16:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 17;
                        index = 18;
                        break;
                    case 17:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 18;
                        index = 19;
                        break;
                    case 18:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 19;
                        index = 20;
                        break;
                    case 19:
                        decodedStrings[index] = decoded;
                        break decodeLoop;
                    default:
                        decodedStrings[index] = decoded;
                        encoded = "";
                        state = 0;
                        index = 1;
                        break;
                    }
                    // After a text is stored, the inner loop is left so that decodeLoop reloads
                    // encoded for the next slot.
                    break;
                }
                decodeNext = true;
            }
        }
        // strings is final, so it is assigned exactly once, here, after all 21 slots are written.
        strings = decodedStrings;
    }
}
