/*
 * Keeps conversation rows in a local database table in step with in-memory LocalConversation and
 * ChatRoomConversation objects. Every update, query and delete finds a row by the same key: type
 * and target id for group and chatroom, plus the app key for single chats, as built by
 * buildKeyColumns and buildKeyArgs. openConversation first looks in the ConversationManager cache
 * under a lock; on a miss it builds the conversation, fills title and avatar, then updates or
 * inserts its row, either at once or through the Task chain RowCount, RowExists, SaveRow. Reads go
 * through readConversation, which rebuilds the owner key and title from each cursor row. Column
 * names, SQL pieces and log text come from the strings table, which the static initializer fills
 * before any method can run.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.UnreadCounter;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.ColumnUtil;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.ChatRoomConversation;
import cn.zensaro.biz.chatroom.GroupEntry;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.db.sql.ConversationSync;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.FileUtil;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationStore {
    /**
     * Indexed by every method for the table name, column names, SQL fragments and log text, so
     * each index must keep the position its entry had in the encoded table.
     */
    private static final String[] strings;
    /**
     * Serializes the cache lookup, the statements run for a new conversation and its row write in
     * openConversation, so callers for the same target run one after another.
     */
    private static final Object lock;

    static {
        // Each entry is decoded in place order, so decoded[i] always corresponds to encoded[i].
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "" };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
        // Created after the strings table, in the same class initialization, so both are ready
        // before openConversation can run.
        lock = new Object();
    }

    // 按位置循环异或解码
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        int i = 0;
        do {
            int key;
            // The key depends only on the position modulo 5: positions 0 and 3 use 24, 1 uses 9, 2
            // uses 97 and 4 uses 111; position 7 gives 7 % 5 = 2 and so uses 97.
            switch (i % 5) {
                case 0:
                case 3:
                    key = 24;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 97;
                    break;
                default:
                    key = 111;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        } while (i < cs.length);
        // Interning makes equal decoded strings share one instance.
        return new String(cs).intern();
    }

    /**
     * Builds the count SQL from strings[32] and, only when columnName is non-empty, appends
     * strings[41] and the selection; columnValue is always passed as the bound arguments.
     * readCount turns the cursor into a number and closes it.
     */
    public static int queryCount(String columnName,String[] columnValue){
        String querySql = strings[32];
        if(!TextUtils.isEmpty(columnName)){
            querySql=querySql+strings[41]+ columnName;
        }
        return readCount(ConversationDao.rawQuery(querySql,columnValue));
    }
    /**
     * Flattens a conversation into one row's values, used for both the insert and the update in
     * openConversation.
     */
    private static ContentValues toContentValues(LocalConversation conversation){
        ContentValues cv=new ContentValues();
        cv.put(strings[10], conversation.getId());
        cv.put(strings[5], conversation.getType().toString());
        cv.put(strings[7], conversation.getTargetId());
        cv.put(strings[0], conversation.getUnReadMsgCnt());
        cv.put(strings[3], conversation.getOwnerName());
        cv.put(strings[13], conversation.getTitle());
        cv.put(strings[9], conversation.getTargetAppKey());
        cv.put(strings[12], conversation.getReadServerMsgId());


        cv.put(strings[1], conversation.getExtra());

        // The avatar column is put only when the file exists, so a missing file leaves that column
        // out of the values rather than writing a stale path.
        File avatarFile = conversation.getAvatarFile();
        if(avatarFile!=null&&avatarFile.exists())
            cv.put(strings[6], avatarFile.getAbsolutePath());

        // The latest message must be a ChatMessage; any other Message implementation fails this
        // cast.
        ChatMessage latestMsg=(ChatMessage) conversation.getLatestMessage();
        if(latestMsg!=null){
            cv.put(strings[11], latestMsg.getContentType().toString());

            // Only text messages store their text; every other content type stores an empty string
            // as the latest text.
            if(latestMsg.getContentType().compareTo(ContentType.text)==0){
                TextContent txtContent=(TextContent) latestMsg.getContent();
                cv.put(strings[4],txtContent.getText());
            }else{
                cv.put(strings[4],"");
            }
            cv.put(strings[8], latestMsg.getCreateTime());
        }else{
            cv.put(strings[11], ContentType.text.toString());
            cv.put(strings[4],"");
            cv.put(strings[8], conversation.getLastMsgDate());
        }
        return cv;
    }

    /**
     * Answers a Task: false at once when the SDK is not initialized or targetId is null, otherwise
     * the async update of the row matched by the type-specific key.
     */
    public static Task<Boolean> updateConversation(final ConversationType conversationType,final String targetId,final String targetAppKey,final ContentValues cv) {
        if(!BizUtils.checkInitialized(strings[45]))
            return Task.forResult(false);
        if (targetId == null) {
            Logger.warn(strings[21],
                    strings[44] + conversationType + strings[43] + targetId);
            return Task.forResult(false);
        }

        return ConversationDao
                .updateAsync(strings[2], cv,
                        buildKeyColumns(conversationType),
                        buildKeyArgs(conversationType, targetId, targetAppKey));
    }

    /**
     * Text comes from text content or prompt content only; every other type stores an empty
     * string.
     */
    public static Task<Boolean> updateLastMessage(final ConversationType conversationType,final String targetId,final String targetAppKey,final Message message){
        ContentValues cv=new ContentValues();
        if(message!=null){
            cv.put(strings[11], message.getContentType().toString());

            String text="";
            if(ContentType.text==message.getContentType()){
                TextContent txtContent=(TextContent) message.getContent();
                text=txtContent.getText();

            }else if(ContentType.prompt==message.getContentType()){
                PromptContent promptContent = (PromptContent) message.getContent();
                text = promptContent.getPromptText();

            }
            cv.put(strings[4], text);
            cv.put(strings[8], message.getCreateTime());
        }else{
            cv.put(strings[11], ContentType.text.toString());
            cv.put(strings[4], "");
        }
        return updateConversation(conversationType, targetId, targetAppKey, cv);
    }
    /**
     * Uses the synced time as the last date and takes the async path, so the row is written
     * through the Task chain after this returns.
     */
    public static LocalConversation getOrCreateConversation(final ConversationType conversationType,final String targetId,final String targetAppKey) {
        return openConversation(conversationType, targetId, targetAppKey, null, BizUtils.getSyncedTime(), true);
    }
    /**
     * Returns null when not logged in, when the type is null or targetId empty, or when a group or
     * chatroom target id is not numeric; otherwise the cached or newly built conversation.
     */
    public static LocalConversation openConversation(final ConversationType conversationType,final String targetId,final String targetAppKey,final String title,final long lastDate, final boolean isImpactServer) {
        if(!BizUtils.checkInitializedAndLogin(strings[39], null)){
            return null;
        }

        if(null == conversationType || TextUtils.isEmpty(targetId)) {
            Logger.error(strings[21], strings[30]+conversationType+strings[27]+targetId);
            return null;
        }
        // fillConversationTitle later parses group ids with Long.parseLong, so "10023" passes here
        // while "abc" is rejected before anything is created.
        if(conversationType == ConversationType.group || conversationType == ConversationType.chatroom){
            try {
                Long.parseLong(targetId);
            } catch (NumberFormatException e) {
                Logger.logThrowable(strings[21],strings[36],e);
                return null;
            }
        }
        // Single chats with no app key fall back to the app's own key, the same value
        // readConversation writes back into rows that lack one.
        String finalAppKey = targetAppKey;
        if(ConversationType.single == conversationType && TextUtils.isEmpty(finalAppKey))
            finalAppKey = JCoreInterface.getAppKey();

        LocalConversation conversation;
        synchronized (lock) {
            // 去CACHE中去找
            conversation = ConversationManager.getInstance().obtainConversation(conversationType, targetId, finalAppKey);
            if (null == conversation) {
                // Owner name and owner key both come from one hash of target id and app key,
                // differing only by the prefixes strings[28] and strings[31].
                if (conversationType == ConversationType.single || conversationType == ConversationType.group) {
                    conversation = new LocalConversation();
                    conversation.setType(conversationType);
                    conversation.setTargetId(targetId);
                    conversation.setLastMsgDate(lastDate);
                    conversation.setTargetAppKey(finalAppKey);
                    // target相关的信息
                    String target = hashTargetKey(conversation
                            .getTargetId(), conversation.getTargetAppKey());
                    String ownerKey = hashTargetKey(conversation
                            .getTargetId(), conversation.getTargetAppKey());
                    conversation.setOwnerName(strings[28] + target);
                    conversation.setOwnerKey(strings[31] + ownerKey);
                    Logger.debug(strings[21], strings[33]+conversation.getOwnerKey());

                    String ownerName = conversation.getOwnerName();
                    // Runs two statements for the new conversation: one built around the owner
                    // name and the one ConversationSync builds for the owner key.
                    ConversationDao.execSql(strings[34]+ownerName+strings[42]);
                    ConversationDao.execSql(ConversationSync
                            .buildTableSql(conversation.getOwnerKey()));
                } else if (conversationType == ConversationType.chatroom) {
                    conversation = new ChatRoomConversation();
                    conversation.setType(conversationType);
                    conversation.setTargetId(targetId);
                    conversation.setLastMsgDate(lastDate);
                }

                // Title and avatar are filled before toContentValues so the stored row carries the
                // resolved title and any existing avatar path.
                fillConversationTitle(conversation, title);

                // Both branches count rows matching the key and then update the row if one exists
                // or insert it otherwise; isImpactServer only chooses async or blocking.
                if (isImpactServer) {
                    ContentValues cv = toContentValues(conversation);
                    ConversationType type = conversation.getType();
                    String currentTargetId = conversation.getTargetId();
                    String currentAppKey = conversation.getTargetAppKey();
                    Task<Boolean> insert;
                    if (!BizUtils.checkInitialized(strings[38])){
                        insert = Task.forResult(false);
                    }else if (type == null || currentTargetId == null) {
                        Logger.warn(strings[21],
                                strings[37]+type + strings[27]+ currentTargetId + strings[35]+ currentAppKey);
                        insert = Task.forResult(false);
                    }else{
                        String keyColumns = buildKeyColumns(type);
                        String[] keyArgs = buildKeyArgs(type, currentTargetId, currentAppKey);
                        String countSql = strings[32];
                        // The count cursor becomes an Integer in RowCount, then a Boolean in
                        // RowExists, which SaveRow uses to pick update or insert.
                        insert = ConversationDao.rawQueryAsync(!TextUtils.isEmpty(keyColumns) ? countSql + strings[41] + keyColumns : countSql, keyArgs)
                                .continueWith(new RowCount()).continueWith(new RowExists());
                    }
                    // The chain is not awaited, so the conversation is returned before its row is
                    // written.
                    insert.continueWithTask(new SaveRow(cv, conversation));
                } else {
                    ContentValues cv = toContentValues(conversation);
                    ConversationType type = conversation.getType();
                    String currentTargetId = conversation.getTargetId();
                    String currentAppKey = conversation.getTargetAppKey();
                    boolean res = false;
                    if (BizUtils.checkInitialized(strings[40])){
                        if (type == null || currentTargetId == null) {
                            Logger.warn(strings[21],
                                    strings[29]+type + strings[27]+ currentTargetId + strings[35]+ currentAppKey);
                            res = false;
                        }else{
                            // Any count above zero, e.g. 1, counts as an existing row; 0 or a
                            // failed initialization check leads to an insert.
                            if(queryCount(buildKeyColumns(type),buildKeyArgs(type, currentTargetId, currentAppKey)) > 0)
                                res = true;
                        }
                    }else{
                        res = false;
                    }
                    if (res) {
                        // The update matches by conversation id under strings[26], while the
                        // existence check matched the type-specific key columns.
                        ConversationDao.update(strings[2],cv,strings[26],new String[]{conversation.getId()});
                    } else{
                        ConversationDao.insert(strings[2], cv,4);
                    }
                }
            }

            // Returned while the lock is still held; a cache hit returns without touching the
            // database.
            return conversation;
        }
    }
    /**
     * Group and chatroom targets are keyed by type and target id only; single targets also need
     * the app key column.
     */
    private static String buildKeyColumns(final ConversationType type){
           return ColumnUtil.buildSelection((ConversationType.group==type || ConversationType.chatroom==type)?
                    new String[] {strings[5], strings[7]} :
                    new String[] {strings[5], strings[7],strings[9]});
    }
    /**
     * Argument order must match buildKeyColumns: group 10023 gives {"group", "10023"}, a single
     * user "u1" with app key k gives {"single", "u1", k}.
     */
    private static String[] buildKeyArgs(final ConversationType type,final String targetId,final String targetAppKey){
        return (ConversationType.group==type ||  ConversationType.chatroom==type) ?
                new String[] { type.toString(), targetId } :
                new String[] { type.toString(), targetId,targetAppKey};
    }

    /** Drops the oldest ids of the conversation's id table, as the roaming store does for its own. */
    public static void trim(String tableName) {
        MessageRoamingStore.trim(tableName);
    }

    /**
     * Concatenates target id and app key and takes the absolute hash code, so "ab"+"c" and
     * "a"+"bc" give the same key, and a null app key joins as "null". Math.abs leaves
     * Integer.MIN_VALUE negative, so the result can start with a minus sign.
     */
    public static String hashTargetKey(String targetId, String targetAppKey) {
        Logger.debug(strings[21], strings[46] + targetId + strings[48] + targetAppKey);
        Logger.debug(strings[21], strings[47] + String.valueOf(Math.abs((targetId + targetAppKey).hashCode())));
        return String.valueOf(Math.abs((targetId + targetAppKey).hashCode()));
    }

    /**
     * Collects the target id column of every row through readTargetIds, which closes the cursor.
     */
    public static List<String> getAllTargetIds() {
        return readTargetIds(ConversationDao
                .query(strings[2], new String[] {}, null, null,
                        null, null));
    }

    /**
     * Appends to the caller's list and returns that same list; the cursor is closed on success and
     * on failure, and a null cursor leaves the list unchanged. The cast to T is unchecked.
     */
    private static <T extends Conversation> List<T> fillConversations(Cursor c, List<T> retListCache) {
        if (null != c && c.getCount() > 0) {
            try {
                while (c.moveToNext()) {
                    Conversation cov = readConversation(c);
                    retListCache.add((T) cov);
                }
            } catch (Throwable e) {
                c.close();
                throw e;
            }
        }else if(null == c){
            return retListCache;
        }
        c.close();
        return retListCache;
    }
    /**
     * Rows come ordered by strings[49], the same order getConversation uses.
     */
    public static <T extends Conversation> List<T> getAllConversations(List<T> retListCache) {
        Cursor c = ConversationDao.query(strings[2],null,null,null, strings[49],null);

        List<T> result = fillConversations(c, retListCache);
        return result;
    }

    /**
     * Single chats prefer the given title, then the cached user's note name, nickname and finally
     * the target id; when the user is not cached only the given title or the target id is used.
     * Groups prefer the given title, then the group name, then buildTitle when the group is cached
     * but unnamed, else the target id. Chatrooms use the given title or the target id.
     */
    private static void fillConversationTitle(LocalConversation cov,String title) {
        ConversationType type = cov.getType();
        String targetId = cov.getTargetId();
        String targetAppKey = cov.getTargetAppKey();
        File avatarFile = null;
        if(ConversationType.single == type) {
            UserInfo info = UserCache.getInstance().getUserByName(targetId, targetAppKey);
            if(info!=null){
                avatarFile=info.getAvatarFile();
                if(!TextUtils.isEmpty(title)){
                    Logger.debug(strings[21], strings[17]+title);
                    cov.setTitle(title);
                }else if(!TextUtils.isEmpty(info.getNotename())){
                    Logger.debug(strings[21], strings[18] + info.getNotename());
                    title = info.getNotename();
                    cov.setTitle(title);
                }else if(!TextUtils.isEmpty(info.getNickname())){
                    Logger.debug(strings[21], strings[15] + info.getNickname());
                    title = info.getNickname();
                    cov.setTitle(title);
                }else{
                    Logger.debug(strings[21], strings[16]);
                    cov.setTitle(targetId);
                }
            }else if(!TextUtils.isEmpty(title)){
                Logger.debug(strings[21], strings[17]+title);
                cov.setTitle(title);
            }else{
                Logger.debug(strings[21], strings[22]);
                cov.setTitle(targetId);
            }
        } else if(ConversationType.group == type) {
            // Relies on group target ids being numeric, as openConversation checks; a non-numeric
            // id read back from the table would throw here.
            long gid = Long.parseLong(cov.getTargetId());
            GroupEntry group = GroupCache.getInstance().getGroup(gid);
            if(group!=null){
                avatarFile=group.getAvatarFile();
            }
            if(!TextUtils.isEmpty(title)){
                Logger.debug(strings[21], strings[17]+title);
                cov.setTitle(title);
            }else if(group == null || TextUtils.isEmpty(group.getGroupName())) {
                if(group==null){
                    Logger.debug(strings[21],strings[19]);
                    cov.setTitle(targetId);
                }else{
                    Logger.debug(strings[21], strings[23]);
                    title = group.buildTitle(title);
                    cov.setTitle(title);
                }
            } else {
                Logger.debug(strings[21],strings[14] + group.getGroupName());
                title = String.valueOf(group.getGroupName());
                cov.setTitle(title);
            }
        } else if(ConversationType.chatroom == type) {
            if(TextUtils.isEmpty(title)) {
                cov.setTitle(targetId);
            }else {
                Logger.debug(strings[21],strings[17]+title);
                cov.setTitle(title);
            }
        }
        // The avatar is set only when the cache supplied a file that exists on disk.
        if(avatarFile!=null&&avatarFile.exists()){
            Logger.debug(strings[21],strings[20]+avatarFile.getAbsolutePath());
            cov.setAvatarFile(avatarFile.getAbsolutePath());
        }

    }

    /**
     * Blocking counterpart of the Task-based setters; returns the update's result directly.
     */
    public static boolean setExtra(final ConversationType conversationType, final String targetId,final String appKey,final String extra) {
        ContentValues cv = new ContentValues();
        cv.put(strings[1], extra);
        return updateConversationRaw(conversationType, targetId, appKey, cv);
    }
    /**
     * Reads the unread column of the matching row, or 0 when no row matches.
     */
    public static int getUnreadCount(final ConversationType conversationType,final String targetId,final String targetAppKey) {
        Cursor unreadCnt = ConversationDao.query(strings[2], new String[] {},
                buildKeyColumns(conversationType),
                buildKeyArgs(conversationType, targetId, targetAppKey),
                null, null);

        return readUnreadCount(unreadCnt);
    }
    /**
     * Same guards as updateConversation, but the update runs on the calling thread and its boolean
     * is returned.
     */
    public static boolean updateConversationRaw(final ConversationType conversationType,final String targetId, final String targetAppKey, final ContentValues cv) {
        if(!BizUtils.checkInitialized(strings[58]))
            return false;
        if (targetId == null) {
            Logger.warn(strings[21],
                    strings[59] + conversationType + strings[43] + targetId);
            return false;
        }
        Logger.debug(strings[21], strings[60]+cv);
        return ConversationDao.update(strings[2], cv,
                buildKeyColumns(conversationType), buildKeyArgs(conversationType, targetId, targetAppKey));
    }

    public static Task<Boolean> setAvatarPath(final ConversationType conversationType,final String targetId,final String targetAppKey,final String avatarPath) {
        ContentValues cv = new ContentValues();
        cv.put(strings[6], avatarPath);
        return updateConversation(conversationType, targetId, targetAppKey, cv);
    }

    /**
     * Only chatroom rows read their stored title; single and group rows pass a null title, so
     * their title is rebuilt from the user or group cache, or the target id, and the stored title
     * column is not used.
     */
    private static LocalConversation readConversation(Cursor c) {
        if (null == c)
            return null;
        LocalConversation ret = null;
        String targetId = c.getString(c.getColumnIndex(strings[7]));
        // valueOf throws IllegalArgumentException for a stored type the enum does not know, and
        // ret stays null for a known type other than the three handled.
        ConversationType type = ConversationType.valueOf(c.getString(c.getColumnIndex(strings[5])));
        String title = null;
        if(type == ConversationType.single || type == ConversationType.group) {
            ret = new LocalConversation();
        } else if(type == ConversationType.chatroom) {
            ChatRoomConversation c2 = new ChatRoomConversation();
            ret = c2;
            title = c.getString(c.getColumnIndex(strings[13]));
        }
        ret.setConversationId(c.getString(c.getColumnIndex(strings[10])));
        ret.setTargetId(targetId);
        ret.setType(type);

        ret.setLatestType(ContentType.valueOf(c.getString(c.getColumnIndex(strings[11]))));
        ret.setLatestText(c.getString(c.getColumnIndex(strings[4])));
        ret.setLastMsgDate(c.getLong(c.getColumnIndex(strings[8])));
        ret.setUnreadCnt(c.getInt(c.getColumnIndex(strings[0])));
        ret.setOwnerName(c.getString(c.getColumnIndex(strings[3])));
        ret.setExtraInfo(c.getString(c.getColumnIndex(strings[1])));

        String targetAppKey = c.getString(c.getColumnIndex(strings[9]));
        // A single row with an empty app key gets the app's own key in memory, and an async update
        // writes it back, matching the row by type and target id only.
        if(TextUtils.isEmpty(targetAppKey) && type == ConversationType.single) {
            JCoreInterface.getAppKey();
            ret.setTargetAppKey(JCoreInterface.getAppKey());
            if(BizUtils.checkInitialized(strings[55])) {
                if(targetId!=null){
                    ContentValues cv = new ContentValues();
                    cv.put(strings[9], JCoreInterface.getAppKey());
                    ConversationDao.updateAsync(strings[2],
                            cv,
                            ColumnUtil.buildSelection(new String[] {strings[5], strings[7]}), new String[] {type.toString(), targetId});
                }else{
                    Logger.warn(strings[21],strings[54]);
                    Task.forResult(false);
                }
            } else {
                Task.forResult(false);
            }

        } else {
            ret.setTargetAppKey(targetAppKey);
        }
        fillConversationTitle(ret,title);

        // The owner key is recomputed from the hash, while the owner name comes from the stored
        // column.
        String target = hashTargetKey(ret.getTargetId(),ret.getTargetAppKey());

        ret.setOwnerKey(strings[31] + target);
        ret.setReadServerMsgId(c.getLong(c.getColumnIndex(strings[12])));
        Logger.debug(strings[21], strings[52]+ret.getOwnerKey());

        Logger.debug(strings[21], strings[53]+ret);

        return ret;
    }

    /**
     * Sets the unread count of the matching row to 0 through the async update.
     */
    public static Task<Boolean> clearUnreadCount(final ConversationType conversationType,final String targetId,final String appKey) {
        ContentValues cv=new ContentValues();
        cv.put(strings[0], 0);
        return updateConversation(conversationType, targetId,appKey,cv);
    }

    public static Task<Boolean> setTitle(final ConversationType conversationType,final String targetId,final String appKey,final String title) {
        ContentValues cv = new ContentValues();
        cv.put(strings[13], title);
        return updateConversation(conversationType, targetId, appKey, cv);
    }
    /**
     * Keeps the count column of the last row read, e.g. one row holding 3 gives 3; no rows or a
     * null cursor give 0, and any non-null cursor is closed.
     */
    static int readCount(Cursor c) {
        int count=0;
        if (null != c && c.getCount() > 0) {
            try {
                while (c.moveToNext()) {
                    count = c.getInt(c.getColumnIndex(strings[24]));
                }
            } finally {
                c.close();
            }
        } else if(null != c){
            c.close();
        }
        Logger.debug(strings[21], strings[25]+count);
        return count;
    }
    /**
     * Same pattern as readCount for the unread column: the last row's value, or 0 when there are
     * none.
     */
    private static int readUnreadCount(Cursor c) {
        int unreadCnt = 0;
        if (null != c && c.getCount() > 0) {
            try {
                while (c.moveToNext()) {
                    unreadCnt = c.getInt(c.getColumnIndex(strings[0]));
                }
            } finally {
                c.close();
            }
        } else if(null != c){
            c.close();
        }

        return unreadCnt;
    }

    /**
     * Returns null for a null type or target id, or when the SDK is not initialized; otherwise the
     * first row in strings[49] order.
     */
    public static LocalConversation getConversation(final ConversationType type,final String targetId,final String appKey) {
        if(type == null || targetId == null){
            Logger.warn(strings[21],
                    strings[51] +type + strings[27] + targetId +strings[35]+appKey);
            return null;
        }
        String query = buildKeyColumns(type);

        String[] keyArgs=buildKeyArgs(type, targetId, appKey);
        if(!BizUtils.checkInitialized(strings[50]))
            return null;
        return readFirstConversation(ConversationDao.query(strings[2],null,query,keyArgs, strings[49],null));
    }
    /**
     * Reads only the first row, even when several match; the cursor is closed on every path except
     * a null one.
     */
    private static LocalConversation readFirstConversation(Cursor c) {
        LocalConversation conversation = null;
        if (null != c && c.getCount() > 0) {
            try {
                if(c.moveToFirst())
                    conversation = readConversation(c);
            } catch (Throwable e) {
                c.close();
                throw e;
            }
        }else if(null == c){
            return null;
        }
        c.close();
        return conversation;
    }

    /**
     * Deletes the row asynchronously; when the delete reports true and avatarPath is non-null, the
     * avatar is dropped from FileCache and the file under baseDir, uid, type, target id and app
     * key is deleted. The chained task answers true even when the delete answered false.
     */
    public static Task<Boolean> removeConversation(final ConversationType conversationType,final String targetId,final String targetAppKey,final String avatarPath) {
        if(conversationType == null || targetId == null){
            Logger.warn(strings[21],
                    strings[56] + conversationType + strings[43]+ targetId + strings[57]+ targetAppKey);
            return Task.forResult(false);
        }
        return ConversationDao.deleteAsync(strings[2],
                buildKeyColumns(conversationType),
                buildKeyArgs(conversationType, targetId, targetAppKey)).continueWith(new Continuation() {
            @Override
            public final Object then(Task task) throws Exception {
                if ((Boolean) task.getResult() && avatarPath!=null) {
                    FileCache.remove(avatarPath);
                    FileUtil.deleteFileAt(UnreadCounter.baseDir, String.valueOf(AppContext.getUid()),conversationType.toString(), targetId, targetAppKey);
                }
                return true;
            }
        });
    }

    /**
     * Same cursor handling as fillConversations, collecting only the target id column.
     */
    private static List<String> readTargetIds(Cursor c) {
        List<String> retList = new ArrayList<String>();
        if (null != c && c.getCount() > 0) {
            try {
                while (c.moveToNext()) {
                    String targetId = c.getString(c.getColumnIndex(strings[7]));
                    retList.add(targetId);
                }
            } catch (Throwable e) {
                c.close();
                throw e;
            }
        }else if(null == c){
            return retList;
        }
        c.close();
        return retList;
    }

    // Updates the conversation's row where it exists, else inserts it.
    private static final class SaveRow implements Continuation {
        /**
         * Separate from the outer table and decoded with its own key cycle of 103, 47, 48, 54 and
         * 55 by position modulo 5.
         */
        private static final String[] strings;
        /**
         * Values and conversation are captured when openConversation builds the chain and used
         * only once the count query finishes.
         */
        final ContentValues cv;
        final LocalConversation conversation;

        static {
            String[] encoded = new String[] { "", "" };
            String[] decoded = new String[encoded.length];
            for (int i = 0; i < encoded.length; i++) {
                decoded[i] = decode(encoded[i]);
            }
            strings = decoded;
        }

        // 按位置循环异或解码
        private static String decode(String s) {
            char[] cs = s.toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 103;
                        break;
                    case 1:
                        key = 47;
                        break;
                    case 2:
                        key = 48;
                        break;
                    case 3:
                        key = 54;
                        break;
                    default:
                        key = 55;
                        break;
                }
                cs[i] = (char) (cs[i] ^ key);
                i++;
            } while (i < cs.length);
            return new String(cs).intern();
        }

        SaveRow(ContentValues cv, LocalConversation conversation) {
            this.cv = cv;
            this.conversation = conversation;
        }

        @Override
        public final Object then(Task insert) throws Exception {
            // The result is RowExists's Boolean: true updates the row by conversation id under
            // strings[0], false inserts it.
            if((Boolean) insert.getResult())
                return ConversationDao.updateAsync(strings[1],cv, strings[0],new String[]{conversation.getId()});
            else{
                // The insert's row id is mapped to a Boolean so both branches end with a Boolean
                // task.
                return ConversationDao.insertAsync(strings[1], cv).continueWith(new RowInserted());
            }
        }

        // Whether the conversation's row was inserted: the insert answers the new row id, or -1.
        private static final class RowInserted implements Continuation {

            @Override
            public final Object then(Task task) throws Exception {
                Long rowId = (Long) task.getResult();
                // Only a positive id counts, so both -1 and 0 answer false.
                return rowId != null && rowId > 0;
            }
        }
    }

    // Whether the count query found the conversation's row.
    private static final class RowExists implements Continuation {
        private static final String[] strings;

        static {
            String[] encoded = new String[] { "", "" };
            String[] decoded = new String[encoded.length];
            for (int i = 0; i < encoded.length; i++) {
                decoded[i] = decode(encoded[i]);
            }
            strings = decoded;
        }

        // 按位置循环异或解码
        private static String decode(String s) {
            char[] cs = s.toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 82;
                        break;
                    case 1:
                        key = 16;
                        break;
                    case 2:
                        key = 84;
                        break;
                    case 3:
                        key = 74;
                        break;
                    default:
                        key = 126;
                        break;
                }
                cs[i] = (char) (cs[i] ^ key);
                i++;
            } while (i < cs.length);
            return new String(cs).intern();
        }

        @Override
        public final Object then(Task task) throws Exception {
            // The count from RowCount is logged and turned into true when above zero, e.g. 1 gives
            // true and 0 gives false.
            Logger.debug(strings[1], strings[0] + (((Integer) task.getResult()).intValue() > 0));
            return ((Integer) task.getResult()).intValue() > 0;
        }
    }

    // Reads the row count that a count query answered; no cursor counts as none.
    private static final class RowCount implements Continuation {

        @Override
        public final Object then(Task task) throws Exception {
            // Reads the first column of the first row, so a count query answering 1 gives 1; a
            // cursor with no rows gives 0 and is still closed.
            Cursor cursor = (Cursor) task.getResult();
            int count = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            }
            return count;
        }
    }
}
