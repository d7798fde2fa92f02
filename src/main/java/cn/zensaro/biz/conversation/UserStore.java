/*
 * Stores chat user rows in one table through ConversationDao and mirrors each successful write
 * into conversation state. A write first looks up the row by user name and app key, then updates
 * it or inserts a new one. saveOrUpdateUser does this synchronously and saveUser does it as a Task
 * chain. After a successful write, syncConversation pushes the display name, avatar path and
 * target info to ConversationManager, may refresh unread counts, and notifies UserInfoManager.
 * Reads build ChatUser objects row by row through readUser, and each helper that walks a whole
 * cursor closes it. Most public methods first pass a label to BizUtils.checkInitialized and return
 * false, 0 or null when that check fails.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.db.TransactionHandle;
import cn.zensaro.biz.UnreadCounter;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.ColumnUtil;
import cn.zensaro.biz.callback.UserInfoManager;
import cn.zensaro.biz.chatroom.ChatUser;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static methods, and its only state is the two string tables filled by the static
 * initializer.
 */
public final class UserStore {

    // Masked string table, unmasked once when the class is loaded
    static final String[] strings;

    // Masked strings used by the batch update transaction
    private static final String[] transactionStrings;

    static {
        // The array has 43 entries and the highest index used in the class is 42, so adding a
        // reference past that index throws ArrayIndexOutOfBoundsException when the call runs.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            // Each entry is decoded with the same five-value key, and the loop must finish before
            // the array is published, since every static method reads from it.
            decoded[n] = unmask(encoded[n], 65, 25, 33, 60, 71);
        }
        strings = decoded;

        // A separate three-entry table with its own key, read only by the log calls in
        // updateUsersBatch.
        String[] encodedTransaction = {"", "", ""};
        String[] decodedTransaction = new String[encodedTransaction.length];
        for (int n = 0; n < encodedTransaction.length; n++) {
            decodedTransaction[n] = unmask(encodedTransaction[n], 111, 66, 84, 106, 15);
        }
        transactionStrings = decodedTransaction;
    }

    // XORs each char with the mask picked by its position modulo 5
    private static String unmask(String masked, int mask0, int mask1, int mask2, int mask3, int mask4) {
        char[] chars = masked.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int mask;
            switch (k % 5) {
                case 0:
                    mask = mask0;
                    break;
                case 1:
                    mask = mask1;
                    break;
                case 2:
                    mask = mask2;
                    break;
                case 3:
                    mask = mask3;
                    break;
                default:
                    mask = mask4;
                    break;
            }
            // The cast keeps the low 16 bits, and since every mask given here is below 256 only
            // the low byte of each char changes.
            chars[k] = (char) (chars[k] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Fills the caller's map in place. Each id that has a matching row gets its value replaced by
     * a freshly read ChatUser, and ids with no row keep whatever value they held. Nothing is
     * returned and no exception reports a missing row.
     */
    public static void loadUsersById(Map<Long, ChatUser> users) {
        String inClause;
        String sql;
        Cursor cursor;

        if (!BizUtils.checkInitialized(strings[30])) {
            return;
        }

        Set<Long> idSet = users.keySet();
        inClause = ColumnUtil.buildInClause(strings[13], idSet);
        // When no IN clause can be built, sql stays null, which leads to the warning and early
        // return below, so no query runs.
        if (TextUtils.isEmpty(inClause)) {
            Logger.d(strings[4], strings[29]);
            sql = null;
        } else {
            sql = strings[32] + inClause;
        }

        if (sql == null) {
            Logger.w(strings[4], strings[31]);
            return;
        }

        // No bind arguments are passed because buildInClause writes the ids into the clause text
        // itself.
        cursor = ConversationDao.rawQuery(sql, null);
        readUsersInto(cursor, users);
    }

    /**
     * Synchronous upsert keyed on user name plus app key. If the existence check finds a row, only
     * the optional column groups chosen by the three flags are rewritten, and the cache is synced
     * only when syncCache is true. Otherwise a full row is inserted and synced. When
     * checkInitialized fails at the lookup, flag stays false and the insert branch runs. Returns
     * true only for a successful update or an insert id above zero.
     */
    public static boolean saveOrUpdateUser(ChatUser user, boolean syncCache, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {
        ContentValues cv;
        long id = -1;
        boolean flag = false;

        if (user == null) {
            Logger.e(strings[4], strings[42]);
            return false;
        }

        // Sets the gender enum on the user from its gender text. The text must be non-null because
        // applyGender calls equals on it.
        applyGender(user);
        String username = user.getUserName();
        String app_key = user.getAppKey();
        if (!BizUtils.checkInitialized(strings[24])) {
            flag = false;
        } else {
            // existsRecord closes the cursor and reports whether the last row's check column is
            // positive.
            Cursor cursor = ConversationDao.rawQuery(strings[25] + ColumnUtil.buildColumnClause(new String[]{strings[6], strings[3]}), new String[]{username, app_key});
            flag = existsRecord(cursor);
        }

        if (flag) {
            if (!BizUtils.checkInitialized(strings[23])) {
                return false;
            }
            if (null == user) {
                return false;
            }
            cv = buildContentValues(user, withBlacklist, withNoDisturb, withFriend);
            String owner_name = user.getUserName();
            String owner_app_key = user.getAppKey();
            // The WHERE clause and arguments use the same name and app key pair as the lookup, and
            // flag takes the DAO's update result.
            flag = ConversationDao.update(strings[8], cv, ColumnUtil.buildColumnClause(new String[]{strings[6], strings[3]}), new String[]{owner_name, owner_app_key});
            if (flag && syncCache) {
                syncConversation(user, cv);
            }
        } else {

            // A new row always carries the blacklist, no-disturb and friend/note columns, whatever
            // flags the caller passed, so it starts with the user's full state.
            cv = buildContentValues(user, true, true, true);

            // Under SQLite's IGNORE conflict policy a conflicting row is left untouched. Any id
            // not above zero leads to false and no sync.
            id = ConversationDao.insert(strings[8], cv, SQLiteDatabase.CONFLICT_IGNORE);
            if (id > 0) {
                syncConversation(user, cv);
            }

            if (id > 0) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Asynchronous form of the same upsert. Two things differ. The update branch passes false for
     * all three flags, so the stored blacklist, no-disturb, friend flag, note name and note text
     * are kept. The cache is synced after every successful update. The Task resolves to whether
     * the update succeeded or the insert id was positive.
     */
    public static Task<Boolean> saveUser(ChatUser user) {
        Task<Boolean> updateTask;
        if (user == null) {
            Logger.e(strings[4], strings[26]);
            return Task.forResult(false);
        }

        applyGender(user);
        String username = user.getUserName();
        String app_key = user.getAppKey();

        if (!BizUtils.checkInitialized(strings[24])) {
            updateTask = Task.forResult(false);
        } else {
            updateTask = ConversationDao.rawQueryAsync(strings[25] + ColumnUtil.buildColumnClause(new String[]{strings[6], strings[3]}), new String[]{username, app_key})
                    .continueWith(new Continuation<Cursor, Boolean>() {
                        @Override
                        public Boolean then(Task<Cursor> task) throws Exception {
                            // The result here is the lookup cursor; existsRecord consumes and
                            // closes it.
                            return existsRecord(task.getResult());
                        }
                    });
        }
        final ChatUser _user = user;
        return updateTask.continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
            @Override
            public Task<Boolean> then(Task<Boolean> task) throws Exception {
                // When the initialization check failed earlier, updateTask already holds false, so
                // the chain goes straight to the insert branch.
                if (task.getResult()) {
                    if (!BizUtils.checkInitialized(strings[23])) {
                        return Task.forResult(false);
                    }
                    if (null == _user) {
                        return Task.forResult(false);
                    }
                    // All three flags are false, so only the thirteen always-present profile
                    // columns are written.
                    final ContentValues cv = buildContentValues(_user, false, false, false);

                    return ConversationDao.updateAsync(strings[8], cv, ColumnUtil.buildColumnClause(new String[]{strings[6], strings[3]}), new String[]{_user.getUserName(), _user.getAppKey()})
                            .continueWith(new Continuation<Boolean, Boolean>() {
                                @Override
                                public Boolean then(Task<Boolean> task) throws Exception {
                                    boolean result = task.getResult();
                                    if (result) {
                                        syncConversation(_user, cv);
                                    }

                                    return task.getResult();
                                }
                            });

                }
                // Every path inside the if above returns, so this insert runs only when the lookup
                // reported no row.
                final ContentValues cv = buildContentValues(_user, true, true, true);

                return ConversationDao.insertAsync(strings[8], cv).continueWithTask(new Continuation<Long, Task<Long>>() {
                    @Override
                    public Task<Long> then(Task<Long> task) throws Exception {
                        Long id = task.getResult();
                        // Syncing only after a positive row id keeps the conversation state from
                        // referring to a row that was never written.
                        if (id > 0) {
                            UserStore.syncConversation(_user, cv);
                        }
                        return task;
                    }
                }).continueWith(new Continuation<Long, Boolean>() {
                    @Override
                    public Boolean then(Task<Long> task) throws Exception {
                        // Converts the inserted row id into the Boolean result: true exactly when
                        // the id is above zero.
                        return task.getResult() > 0;
                    }
                });
            }
        });
    }

    /**
     * Updates the row whose id column matches userId with the caller's values. On success it syncs
     * using the ChatUser held by UserCache. If the cache has no such user, syncConversation
     * returns at once and no conversation state changes, although the row is still updated.
     */
    public static Task<Boolean> updateUserById(ContentValues values, long userId) {
        if (!BizUtils.checkInitialized(strings[23])) {
            return Task.forResult(false);
        }
        final long _userId = userId;
        final ContentValues _values = values;
        // The id is bound as a string argument to the single-column WHERE clause.
        return ConversationDao.updateAsync(strings[8], values, ColumnUtil.buildColumnClause(new String[]{strings[13]}), new String[]{String.valueOf(userId)}).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                boolean result = task.getResult();
                if (result) {
                    ChatUser user = UserCache.getInstance().getUser(_userId);
                    syncConversation(user, _values);
                }

                return result;

            }
        });
    }

    /**
     * Issues one UPDATE for all ids through an IN clause, then syncs each id from UserCache. Null
     * or empty ids, or a failed initialization check, return false without touching the database.
     * Ids missing from the cache are skipped by syncConversation's null check.
     */
    public static Task<Boolean> updateUsersByIds(final Collection<Long> ids, final ContentValues values) {
        if (!BizUtils.checkInitialized(strings[23]) || ids == null || ids.isEmpty()) {
            return Task.forResult(false);
        }
        return ConversationDao.updateAsync(strings[8], values, ColumnUtil.buildInClause(strings[13], ids), null).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                if (task.getResult()) {
                    // The same ContentValues instance is handed to every sync, so each
                    // conversation gets identical target info.
                    for (long id : ids) {
                        ChatUser user = UserCache.getInstance().getUser(id);
                        syncConversation(user, values);
                    }
                }
                return task.getResult();
            }
        });
    }

    /**
     * Decides the conversation name from the written values. A non-empty note name wins. If the
     * note name is missing or empty and a nickname is present, the nickname is used only when the
     * stored note name is empty. If the note name is present but empty and there is no nickname,
     * the stored nickname is used when non-empty. Otherwise the name is left unchanged. Example:
     * values with an empty note name and no nickname, and a stored nickname "alpha", yield the
     * name "alpha".
     */
    private static void syncConversation(ChatUser user, ContentValues cv) {
        if (user == null) {
            return;
        }

        String username = user.getUserName();
        String appKey = user.getAppKey();
        long userId = user.getUserID();
        String str_nickname = cv.getAsString(strings[9]);
        String str_notename = cv.getAsString(strings[1]);

        String str_name = null;
        boolean need_update = true;
        if (TextUtils.isEmpty(str_notename)) {
            if (!TextUtils.isEmpty(str_nickname)) {
                // The row has already been written, so this reads the stored note name, which is
                // the old one when these values did not include that column.
                String act_notename = queryStringColumn(strings[13], new String[]{String.valueOf(userId)}, strings[1]);
                if (TextUtils.isEmpty(act_notename)) {
                    Logger.d(strings[4], strings[39]);
                    str_name = str_nickname;
                } else {
                    need_update = false;
                }
            } else if (null != str_notename) {
                String actual_nickname = queryStringColumn(strings[13], new String[]{String.valueOf(userId)}, strings[9]);
                if (!TextUtils.isEmpty(actual_nickname)) {
                    str_name = actual_nickname;
                    Logger.d(strings[4], strings[41]);
                } else {
                    need_update = false;
                }
            } else {
                need_update = false;
            }
        } else {
            str_name = str_notename;
            Logger.d(strings[4], strings[37]);
        }
        if (need_update) {
            Logger.d(strings[4], strings[40] + str_name);
            // Uses the single conversation type keyed by the user's name and app key.
            ConversationManager.getInstance().updateName(ConversationType.single, username, appKey, str_name);
        }
        if (null != user.getAvatarFile()) {
            Logger.d(strings[4], strings[38] + user.getAvatarFile());
            // Passes the avatar file's absolute path to ConversationManager.updateDraft, and only
            // when the user has an avatar file.
            ConversationManager.getInstance().updateDraft(ConversationType.single, username, appKey, user.getAvatarFile().getAbsolutePath());
        }
        // Receives the full ContentValues on every sync, not only the name-related keys.
        ConversationManager.getInstance().updateTargetInfo(username, appKey, cv);
        // strings[0] is the column that buildContentValues fills from getNoDisturb, so unread
        // counts are refreshed only when that value was part of the write.
        if (cv.containsKey(strings[0])) {
            UnreadCounter.refreshUnread();
        }
        // Runs on every sync for a non-null user, whether or not the name changed.
        UserInfoManager.notifyUserChanged(username, appKey, userId);
    }

    /**
     * Returns the id column of the first row matching name and app key. It returns 0 both when no
     * row matches and when the initialization check fails, so callers cannot tell these cases
     * apart.
     */
    public static long queryUserIdByKey(String owner_name, String appKey) {
        if (!BizUtils.checkInitialized(strings[22])) {
            return 0;
        }

        return readLongColumn(ConversationDao.query(strings[8], new String[]{}, ColumnUtil.buildColumnClause(new String[]{strings[6], strings[3]}), new String[]{owner_name, appKey}, null, null));
    }

    /**
     * Queries the database handed in by the caller instead of going through ConversationDao. It
     * matches on user name only, so when several app keys share a name the first row returned
     * wins, and 0 means no match.
     */
    public static long queryUserIdByName(SQLiteDatabase db, String owner_name) {
        if (!BizUtils.checkInitialized(strings[33])) {
            return 0;
        }

        long result = 0;
        Cursor cursor = db.query(strings[8], new String[]{strings[13]}, ColumnUtil.buildColumnClause(new String[]{strings[6]}), new String[]{owner_name}, null, null, null);
        // The cursor is closed on both the empty and non-empty paths.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    result = cursor.getLong(cursor.getColumnIndex(strings[13]));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Reads through queryIntColumn, so 0 is returned when no row has this id.
     */
    public static int getNoDisturb(long userId) {
        return queryIntColumn(strings[13], new String[]{String.valueOf(userId)}, strings[0]);
    }

    public static int getBlacklist(long userId) {
        return queryIntColumn(strings[13], new String[]{String.valueOf(userId)}, strings[10]);
    }

    public static int getFriendFlag(long userId) {
        return queryIntColumn(strings[13], new String[]{String.valueOf(userId)}, strings[20]);
    }

    /**
     * Returns an empty string when no row has this id.
     */
    public static String getNoteName(long userId) {
        return queryStringColumn(strings[13], new String[]{String.valueOf(userId)}, strings[1]);
    }

    public static String getNoteText(long userId) {
        return queryStringColumn(strings[13], new String[]{String.valueOf(userId)}, strings[7]);
    }

    /**
     * Returns null only when the initialization check fails. Otherwise it always returns a
     * two-element array, name first and app key second, whose entries stay null when no row
     * matches.
     */
    public static String[] getUserNameAndAppKey(long userId) {
        if (!BizUtils.checkInitialized(strings[36])) {
            return null;
        }

        Cursor cursor = ConversationDao.query(strings[8], new String[]{}, ColumnUtil.buildColumnClause(new String[]{strings[13]}), new String[]{String.valueOf(userId)}, null, null);
        String[] result = new String[2];
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    result[0] = cursor.getString(cursor.getColumnIndex(strings[6]));
                    result[1] = cursor.getString(cursor.getColumnIndex(strings[3]));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * readLastUser returns the last matching row as a ChatUser, or null when none matches.
     */
    public static ChatUser getUserById(long userId) {
        if (!BizUtils.checkInitialized(strings[24])) {
            return null;
        }

        Cursor cursor = ConversationDao.query(strings[8], null, ColumnUtil.buildColumnClause(new String[]{strings[13]}), new String[]{String.valueOf(userId)}, null, null);
        ChatUser user = readLastUser(cursor);
        return user;
    }

    /**
     * Returns null only when the initialization check fails. Otherwise it returns a list that is
     * empty when the query yields no rows.
     */
    public static List<UserInfo> getAllUsers() {
        if (!BizUtils.checkInitialized(strings[28])) {
            return null;
        }

        Cursor cursor = ConversationDao.query(strings[8], null, strings[27], null, null, null);
        return readUserList(cursor);
    }

    /**
     * Always writes thirteen profile columns. The flags add the blacklist value, the no-disturb
     * value and, as one group, the friend flag stored as 1 or 0 with the note name and note text.
     * The 1/0 encoding matches readUser, which treats only 1 as a friend.
     */
    static ContentValues buildContentValues(ChatUser user, boolean isNeedBlack, boolean isNeedDisturb, boolean isNeedFriend) {
        ContentValues cv = new ContentValues();
        cv.put(strings[13], user.getUserID());
        cv.put(strings[6], user.getUserName());
        cv.put(strings[9], user.getNickname());
        cv.put(strings[11], user.getSignature());
        cv.put(strings[19], user.getGenderText());
        cv.put(strings[16], user.getBirthday());
        cv.put(strings[18], user.getRegion());
        cv.put(strings[2], user.getAvatar());
        cv.put(strings[3], user.getAppKey());
        cv.put(strings[14], user.getStar());
        cv.put(strings[5], user.getAddress());
        cv.put(strings[17], user.getmTime());
        cv.put(strings[21], user.getExtra());
        if (isNeedBlack) {
            cv.put(strings[10], user.getBlacklist());
        }
        if (isNeedDisturb) {
            cv.put(strings[0], user.getNoDisturb());
        }
        if (isNeedFriend) {
            cv.put(strings[20], user.isFriend() ? 1 : 0);
            cv.put(strings[1], user.getNotename());
            cv.put(strings[7], user.getNoteText());
        }
        return cv;
    }

    /**
     * Runs saveOrUpdateUser for every user inside one ConversationDao transaction and ignores each
     * per-user result. The task's value is null. The list must be non-null. A null element only
     * logs and returns false, and cache syncs happen inside the transaction as each user is
     * written.
     */
    public static Task<Void> updateUsersBatch(final List<ChatUser> users, final boolean syncCache, final boolean withBlacklist, final boolean withNoDisturb, final boolean withFriend) {
        return ConversationDao.runInTransaction(new ConversationDao.DbTransaction() {
            @Override
            public Object execInTransaction(TransactionHandle handle) throws JMessageException {
                Logger.d(transactionStrings[1], transactionStrings[2]);
                for (ChatUser user : users) {
                    saveOrUpdateUser(user, syncCache, withBlacklist, withNoDisturb, withFriend);
                }
                Logger.d(transactionStrings[1], transactionStrings[0]);
                return null;
            }
        });
    }

    /**
     * Returns an empty list for a null or empty cursor and closes the cursor on every path.
     */
    private static List<UserInfo> readUserList(Cursor cursor) {
        List<UserInfo> result = new ArrayList<UserInfo>();
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }

        try {
            while (cursor.moveToNext()) {
                ChatUser user = readUser(cursor);
                result.add(user);
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the cursor's current row without moving it or closing it, so the caller owns
     * positioning and closing. Column names mirror those written by buildContentValues.
     */
    private static ChatUser readUser(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ChatUser user = new ChatUser();
        user.setUserID(cursor.getLong(cursor.getColumnIndex(strings[13])));
        user.setUserName(cursor.getString(cursor.getColumnIndex(strings[6])));
        user.setNickname(cursor.getString(cursor.getColumnIndex(strings[9])));
        user.setNotename(cursor.getString(cursor.getColumnIndex(strings[1])));
        user.setNoteText(cursor.getString(cursor.getColumnIndex(strings[7])));
        user.setSignature(cursor.getString(cursor.getColumnIndex(strings[11])));
        user.setBirthday(cursor.getString(cursor.getColumnIndex(strings[16])));
        user.setRegion(cursor.getString(cursor.getColumnIndex(strings[18])));
        user.setAddress(cursor.getString(cursor.getColumnIndex(strings[5])));
        user.setStar(cursor.getInt(cursor.getColumnIndex(strings[14])));
        user.setBlacklist(cursor.getInt(cursor.getColumnIndex(strings[10])));
        user.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[0])));
        String gender = cursor.getString(cursor.getColumnIndex(strings[19]));
        int isFriend = cursor.getInt(cursor.getColumnIndex(strings[20]));
        user.setFriend(isFriend == 1);
        String json = cursor.getString(cursor.getColumnIndex(strings[21]));
        user.setExtra(json);
        // The gender text must be set before applyGender, which derives the enum from it.
        user.setGenderText(gender);
        applyGender(user);
        user.setAvatar(cursor.getString(cursor.getColumnIndex(strings[2])));
        user.setmTime(cursor.getInt(cursor.getColumnIndex(strings[17])));
        String app_key = cursor.getString(cursor.getColumnIndex(strings[3]));
        String userName;
        ContentValues cv;
        // A row without an app key is given the key from JCoreInterface.getAppKey(). When
        // initialized and the user name is non-null, that key is also written back to every row
        // with that user name. The returned user carries the default key either way.
        if (TextUtils.isEmpty(app_key)) {
            user.setAppKey(JCoreInterface.getAppKey());
            userName = user.getUserName();
            if (BizUtils.checkInitialized(strings[15])) {
                if (null != userName) {

                    cv = new ContentValues();
                    cv.put(strings[3], JCoreInterface.getAppKey());
                    // The write-back is started without waiting for its result, so the row may
                    // still lack the key when this method returns.
                    ConversationDao.updateAsync(strings[8], cv, ColumnUtil.buildColumnClause(new String[]{strings[6]}), new String[]{userName});
                    return user;
                }
                Logger.ww(strings[4], strings[12]);
            }
            Task.forResult(false);
            return user;
        } else {
            user.setAppKey(app_key);
        }
        return user;
    }

    /**
     * Reads every row and keeps only the last one, so with several rows for the same id the last
     * one read wins. Returns null for a null or empty cursor.
     */
    private static ChatUser readLastUser(Cursor cursor) {
        ChatUser user = null;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return user;
        }

        try {
            while (cursor.moveToNext()) {
                user = readUser(cursor);
            }
            return user;
        } finally {
            cursor.close();
        }
    }

    /**
     * The WHERE clause is the column name followed by the fixed suffix strings[35], with values as
     * the bind arguments.
     */
    private static int queryIntColumn(String column, String[] values, String targetCol) {
        Cursor cursor = ConversationDao.query(strings[8], new String[]{}, column + strings[35], values, null, null);
        return readIntColumn(cursor, targetCol);
    }

    private static String queryStringColumn(String column, String[] values, String targetCol) {
        Cursor cursor = ConversationDao.query(strings[8], new String[]{}, column + strings[35], values, null, null);
        return readStringColumn(cursor, targetCol);
    }

    /**
     * Reads targetCol from the first row only. It returns 0 when the cursor is null or empty and
     * closes the cursor in all cases.
     */
    private static int readIntColumn(Cursor cursor, String targetCol) {
        int result = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }

        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex(targetCol));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Same pattern as readIntColumn, but returns an empty string when there are no rows.
     */
    private static String readStringColumn(Cursor cursor, String targetCol) {
        String result = "";
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }

        try {
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(targetCol));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the strings[34] column of every row and keeps the last value. The result is true only
     * when that value is positive, and false for a null or empty cursor.
     */
    private static boolean existsRecord(Cursor cursor) {
        int exists = 0;
        if (cursor == null || cursor.getCount() <= 0) {

            if (cursor != null) {
                cursor.close();
            }
            return exists > 0;
        }

        try {
            while (cursor.moveToNext()) {
                exists = cursor.getInt(cursor.getColumnIndex(strings[34]));
            }

        } finally {
            cursor.close();
        }

        return exists > 0;
    }

    /**
     * Reads the id column of the first row and returns 0 when there is none.
     */
    private static long readLongColumn(Cursor cursor) {
        long result = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }

        try {
            if (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex(strings[13]));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Compares the gender text against three literals in order, and the first match sets the enum.
     * Text that matches none of them leaves the user's current gender unchanged.
     */
    private static void applyGender(ChatUser user) {
        String gender = user.getGenderText();
        if (gender.equals("")) {
            user.setGender(UserInfo.Gender.unknown);
        } else if (gender.equals("")) {
            user.setGender(UserInfo.Gender.male);
        } else if (gender.equals("")) {
            user.setGender(UserInfo.Gender.female);
        }
    }

    /**
     * Puts each row into the map under its own id, replacing any earlier value for that id, and
     * closes the cursor whether or not it had rows.
     */
    private static void readUsersInto(Cursor cursor, Map<Long, ChatUser> users) {
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            try {
                while (cursor.moveToNext()) {
                    ChatUser user = readUser(cursor);
                    users.put(user.getUserID(), user);
                }
            } finally {
                cursor.close();
            }
        }
        users.values();
    }

}
