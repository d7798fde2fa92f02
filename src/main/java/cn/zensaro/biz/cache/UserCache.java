/*
 * Keeps an in-memory map of ChatUser objects keyed by user ID in front of the UserStore database
 * layer. Reads return a cached entry when there is one and otherwise load from the store and cache
 * what they find. Each update method writes to the store first and then, only if that user is
 * already cached, patches the cached object so the two agree; users not yet cached are left for
 * the next read to load. Callers reach the shared cache through the singleton from getInstance,
 * while the static helpers pass straight through to UserStore and never touch the cache. Column
 * names and other fixed text come from a string table built once when the class loads.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.biz.chatroom.ChatUser;
import cn.zensaro.biz.conversation.ConversationDao;
import cn.zensaro.biz.conversation.UserStore;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.util.UserIdUtil;
import cn.zensaro.storage.JsonUtil;
import cn.zensaro.common.log.Logger;
import cn.zensaro.support.cache.Cache;
import cn.zensaro.support.cache.impl.MapCache;
import cn.zensaro.storage.db.TransactionHandle;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户Cache
 *
 */
public final class UserCache {
    /**
     * Fixed text built by the static block and read by position. The update methods use its
     * entries as ContentValues keys and as arguments to ConversationDao.update, so the index in
     * each method decides which column it writes; reordering the table would silently redirect
     * those writes.
     */
    private static final String[] strings;
    /**
     * Singleton handed out by getInstance and created on its first call; the static block leaves
     * it null.
     */
    private static UserCache instance;
    /**
     * Map from user ID to ChatUser, holding the objects themselves, so a setter called on a cached
     * entry is exactly what later getUser calls return. Only the singleton's copy is reached by
     * callers.
     */
    private Cache<Long, ChatUser> cache = new MapCache<>();

    static {
        // Runs once at class load. A state machine takes each encoded literal in turn, transforms
        // it char by char with a key that repeats every five positions, interns the result and
        // stores it in the current slot, going from slot 0 at state -1 to slot 17 at state 16,
        // where it leaves the loop.
        String[] decoded = new String[18];
        String encoded = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decoding;
            if (length <= 1) {
                pos = 0;
                decoding = 1;
            } else {
                pos = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char c = chars[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 7;
                                break;
                            case 1:
                                key = 63;
                                break;
                            case 2:
                                key = 48;
                                break;
                            case 3:
                                key = 8;
                                break;
                            default:
                                key = 16;
                                break;
                        }
                        chars[pos] = (char) (c ^ key);
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    decoding = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // The state says which slot the value just built goes to and which slot and
                    // state come next, so the order of these cases fixes the order of the table.
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            continue outer;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            continue outer;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            continue outer;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            state = 4;
                            slot = 5;
                            continue outer;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            continue outer;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            state = 6;
                            slot = 7;
                            continue outer;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            state = 7;
                            slot = 8;
                            continue outer;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            state = 8;
                            slot = 9;
                            continue outer;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            state = 9;
                            slot = 10;
                            continue outer;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            state = 10;
                            slot = 11;
                            continue outer;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            state = 11;
                            slot = 12;
                            continue outer;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            state = 12;
                            slot = 13;
                            continue outer;
                        case 12:
                            decoded[slot] = value;
                            slot = 14;
                            encoded = "";
                            state = 13;
                            continue outer;
                        case 13:
                            decoded[slot] = value;
                            slot = 15;
                            encoded = "";
                            state = 14;
                            continue outer;
                        case 14:
                            decoded[slot] = value;
                            encoded = "";
                            state = 15;
                            slot = 16;
                            continue outer;
                        case 15:
                            decoded[slot] = value;
                            slot = 17;
                            encoded = "";
                            state = 16;
                            continue outer;
                        case 16:
                            decoded[slot] = value;
                            break outer;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            continue outer;
                    }
                }
                decoding = 1;
            }
        }
        // The table is published only after all 18 slots are filled, so every use of strings sees
        // the finished array.
        strings = decoded;
        instance = null;
    }

    /**
     * Static pass-through that queries the caller's database handle and never consults or fills
     * the cache.
     */
    public static long queryUserIdInDb(SQLiteDatabase db, String userName) {
        return UserStore.queryUserIdByName(db, userName);
    }

    /**
     * Synchronized on the class, so two threads making the first call at the same time still get a
     * single instance and so share one cache.
     */
    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    /**
     * Returns UserStore.getBlacklist for the uid straight from the store, without the cache, as
     * the other static helpers here do.
     */
    public static int getUserState(long uid) {
        return UserStore.getBlacklist(uid);
    }

    /**
     * Looks the ID up in the store by name and app key; unlike getUserByName it does not derive
     * the ID with UserIdUtil.
     */
    public static long queryUserIdByName(String userName, String appKey) {
        return UserStore.queryUserIdByKey(userName, appKey);
    }

    /**
     * Reads all users from the store as UserInfo objects; nothing is added to the cache.
     */
    public static List<UserInfo> getAllUsers() {
        return UserStore.getAllUsers();
    }

    /**
     * Private, so instances only come from getInstance.
     */
    private UserCache() {

    }

    /**
     * Copies each entry that has both a key and a value into the cache; IDs whose load found
     * nothing keep a null value and are skipped, so misses are never cached. Always returns true.
     */
    private boolean cacheAll(Map<Long, ChatUser> map) {
        for (Map.Entry<Long, ChatUser> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                this.cache.put(entry.getKey(), entry.getValue());
            }
        }
        return true;
    }

    /**
     * Returns UserStore.getNoDisturb for the uid, read from the store.
     */
    public static int getUserFlag(long uid) {
        return UserStore.getNoDisturb(uid);
    }

    /**
     * Keys the entry by user.getUserID() boxed to Long, the same boxing getCachedUser uses, so
     * later lookups hit. A null user is rejected with false.
     */
    private boolean cacheUser(ChatUser user) {
        if (user != null) {
            this.cache.put(Long.valueOf(user.getUserID()), user);
            return true;
        }
        return false;
    }

    /**
     * Returns UserStore.getFriendFlag for the uid, read from the store.
     */
    public static int getUserSync(long uid) {
        return UserStore.getFriendFlag(uid);
    }

    /**
     * Note name and note text are read from the store, even when the cached ChatUser for the uid
     * holds them.
     */
    public static String getNoteName(long uid) {
        return UserStore.getNoteName(uid);
    }

    public static String getNoteText(long uid) {
        return UserStore.getNoteText(uid);
    }

    /**
     * Returns whatever array UserStore gives for the uid, unchanged.
     */
    public static String[] getUserNameAndAppKey(long uid) {
        return UserStore.getUserNameAndAppKey(uid);
    }

    /**
     * Cache-only lookup: returns null on a miss and never reaches the store, which is why every
     * update method can use it to patch only users already loaded.
     */
    private ChatUser getCachedUser(long uid) {
        return this.cache.get(Long.valueOf(uid));
    }

    /**
     * Read-through: a hit is returned as is; on a miss the user is loaded with
     * UserStore.getUserById and cached when found. An unknown uid returns null and, since nulls
     * are not cached, reaches the store again on every call.
     */
    public final ChatUser getUser(long uid) {
        ChatUser result = getCachedUser(uid);
        if (result == null) {
            result = UserStore.getUserById(uid);
            if (result != null) {
                cacheUser(result);
            }
        }
        return result;
    }

    public final ChatUser getUserByName(String uname, String appKey) {
        // The numeric ID is derived from the name and app key with UserIdUtil, then the same
        // read-through as getUser follows, so a user is only found if the derived ID matches the
        // one it is stored and cached under.
        long uid = UserIdUtil.getUserId(uname, appKey);
        ChatUser result = getCachedUser(uid);
        if (result == null) {
            result = UserStore.getUserById(uid);
            if (result != null) {
                cacheUser(result);
            }
        }
        return result;
    }

    /**
     * Batch read-through. Example: uidList [5, 7, 5] with only 7 cached gives needQuery {5: null,
     * 7: u7} (the second 5 falls onto the same key) and needSave {5: null}; once 5 is loaded,
     * cacheAll stores it and putAll replaces the null, giving [u5, u7].
     */
    public final List<ChatUser> getUsers(Collection<Long> uidList) {
        if (uidList != null) {
            // LinkedHashMap keeps the order in which IDs first appear in the input; needSave is
            // only filled and copied, so a HashMap is enough there.
            Map<Long, ChatUser> needQuery = new LinkedHashMap<>();
            Map<Long, ChatUser> needSave = new HashMap<>();
            List<ChatUser> result = new ArrayList<>();
            for (Long uid : uidList) {
                ChatUser u = getCachedUser(uid.longValue());
                // Misses go in with a null value so their position in the result is reserved
                // before the store is queried.
                needQuery.put(uid, u);
                if (u == null) {
                    needSave.put(uid, null);
                }
            }
            if (needSave.size() > 0) {
                // The values this call leaves in needSave are what cacheAll stores and putAll
                // copies back; IDs still null afterwards stay uncached.
                UserStore.loadUsersById(needSave);
                cacheAll(needSave);
                // putAll replaces the reserved nulls in place, and LinkedHashMap keeps the
                // original position of a key that already exists, so the input order survives.
                needQuery.putAll(needSave);
            }
            result.addAll(needQuery.values());
            // Removes every null, so IDs found neither in the cache nor in the store are dropped
            // and the list can be shorter than the input.
            result.removeAll(Collections.singleton(null));
            return result;
        }
        // A null collection gives null rather than an empty list; an empty collection gives an
        // empty list.
        return null;
    }

    /**
     * Map keys are used directly as column names. Each value becomes text for the store: the
     * extras entry goes through JsonUtil.toJson and every other value through String.valueOf, so a
     * null value is stored as the text "null" rather than as SQL NULL.
     */
    public final void updateUserInfo(long uid, Map<String, Object> map) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String value;
            if (UserInfo.Field.extras.toString().equals(entry.getKey())) {
                value = JsonUtil.toJson(entry.getValue());
                values.put(entry.getKey(), value);
            } else {
                value = String.valueOf(entry.getValue());
                values.put(entry.getKey(), value);
            }
        }
        // The store is written before the cached copy is touched; if the user is not cached, only
        // the store changes.
        UserStore.updateUserById(values, uid);
        ChatUser userInfo = getCachedUser(uid);
        if (userInfo != null) {
            // Only the fields given in the map change; the others keep their cached values.
            if (map.containsKey(UserInfo.Field.address.toString()))
                userInfo.setAddress((String) map.get(UserInfo.Field.address.toString()));
            // Values are cast, not converted: address, birthday, region, nickname and signature
            // must already be Strings in the map, gender an Integer and extras a Map, otherwise
            // the cast throws after the store has already been written.
            if (map.containsKey(UserInfo.Field.birthday.toString()))
                userInfo.setBirthday((String) map.get(UserInfo.Field.birthday.toString()));
            if (map.containsKey(UserInfo.Field.gender.toString()))
                userInfo.setGender(UserInfo.Gender.get((Integer) map.get(UserInfo.Field.gender.toString())));
            if (map.containsKey(UserInfo.Field.region.toString()))
                userInfo.setRegion((String) map.get(UserInfo.Field.region.toString()));
            if (map.containsKey(UserInfo.Field.nickname.toString()))
                userInfo.setNickname((String) map.get(UserInfo.Field.nickname.toString()));
            if (map.containsKey(UserInfo.Field.signature.toString()))
                userInfo.setSignature((String) map.get(UserInfo.Field.signature.toString()));
            // The cache receives the raw Map, while the store received its JSON text.
            if (map.containsKey(UserInfo.Field.extras.toString()))
                userInfo.setUserExtras((Map) map.get(UserInfo.Field.extras.toString()));
        }
    }

    /**
     * Same shape as the other single-field updates below: put one column into ContentValues, write
     * it with UserStore.updateUserById, then set the field on the cached copy if one exists. It
     * returns true whatever the store does.
     */
    public final boolean updateUserFlag(long uid, int flag) {
        ContentValues values = new ContentValues();
        values.put(strings[1], Integer.valueOf(flag));
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setUserFlag(flag);
        }
        return true;
    }

    public final boolean updateGender(long uid, UserInfo.Gender type) {
        // The gender is stored as its ordinal written as text, so the third constant is stored as
        // "2" and reordering the Gender constants would change what stored values mean; the cached
        // copy keeps the enum itself.
        String gender = String.valueOf(type.ordinal());
        ContentValues values = new ContentValues();
        values.put(strings[7], gender);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setGender(type);
        }
        return true;
    }

    /**
     * A null nickname is put into the column and also set on the cached copy as null.
     */
    public final boolean updateNickname(long uid, String nickName) {
        ContentValues values = new ContentValues();
        values.put(strings[6], nickName);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setNickname(nickName);
        }
        return true;
    }

    public final boolean updateUserToggle(long uid, boolean toggle) {
        ContentValues values = new ContentValues();
        // The boolean is stored as 1 or 0, and the cached copy gets the same int, so the store and
        // the cache hold the same value.
        values.put(strings[14], Integer.valueOf(toggle ? 1 : 0));
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setToggle(toggle ? 1 : 0);
        }
        return true;
    }

    /**
     * Writes the whole user through UserStore.saveUser, then merges it into the cached copy with
     * all three updateFrom flags false. A user not yet cached is not added; false only for null.
     */
    public final boolean updateUser(ChatUser user) {
        if (user != null) {
            UserStore.saveUser(user);
            ChatUser u = getCachedUser(user.getUserID());
            if (u != null) {
                u.updateFrom(user, false, false, false);
            }
            return true;
        }
        return false;
    }

    /**
     * Bulk form of updateUserToggle: one store call for all IDs, then each cached ID is patched
     * one by one.
     */
    public final boolean updateUsersToggle(Collection<Long> ids, boolean toggle) {
        ContentValues values = new ContentValues();
        values.put(strings[14], Integer.valueOf(toggle ? 1 : 0));
        UserStore.updateUsersByIds(ids, values);
        for (Long id : ids) {
            ChatUser u = getCachedUser(id.longValue());
            if (u != null) {
                u.setToggle(toggle ? 1 : 0);
            }
        }
        return true;
    }

    /**
     * The same four flags go to the batch store update and, for the name-independent three, to
     * each cached copy's updateFrom, so the store and the cache are changed with matching options.
     * False only for a null list.
     */
    public final boolean updateUserList(List<ChatUser> list, boolean updateName, boolean updateExts, boolean updateSdk, boolean isCustom) {
        if (list != null) {
            UserStore.updateUsersBatch(list, updateName, updateExts, updateSdk, isCustom);
            for (ChatUser user : list) {
                ChatUser u = getCachedUser(user.getUserID());
                if (u != null) {
                    u.updateFrom(user, updateExts, updateSdk, isCustom);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Writes contact memos for many users inside one transaction run by
     * ConversationDao.runInTransaction; one ContentValues instance is reused for every entry.
     * Returns false only for a null map, true otherwise.
     */
    public final boolean updateContactInfo(final Map<Long, JsonModels.ContactInfoEntity> contactInfos) {
        if (contactInfos == null) {
            return false;
        }
        final ContentValues contentValues = new ContentValues();
        // This entry is put once, before the loop, and stays in contentValues for every write the
        // loop makes.
        contentValues.put(strings[2], Integer.valueOf(1));
        ConversationDao.runInTransaction(new ConversationDao.DbTransaction() {
            // This field hides UserCache.strings, so inside execInTransaction every strings[i]
            // indexes this five-entry table, not the class table.
            private final String[] strings;

            {
                // Same kind of table build as the class's static block, with its own key, filling
                // slots 0 to 4; it runs each time updateContactInfo creates this object.
                String[] decoded = new String[5];
                String encoded = "";
                int state = -1;
                int slot = 0;
                outer:
                while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int pos;
                    int decoding;
                    if (length <= 1) {
                        pos = 0;
                        decoding = 1;
                    } else {
                        pos = 0;
                        decoding = 0;
                    }
                    while (true) {
                        if (decoding != 0) {
                            int keyIndex = pos;
                            while (true) {
                                char c = chars[pos];
                                int key;
                                switch (keyIndex % 5) {
                                    case 0:
                                        key = 111;
                                        break;
                                    case 1:
                                        key = 53;
                                        break;
                                    case 2:
                                        key = 124;
                                        break;
                                    case 3:
                                        key = 47;
                                        break;
                                    default:
                                        key = 29;
                                        break;
                                }
                                chars[pos] = (char) (c ^ key);
                                keyIndex++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = keyIndex;
                            decoding = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            switch (state) {
                                case 0:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 1;
                                    slot = 2;
                                    continue outer;
                                case 1:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 2;
                                    slot = 3;
                                    continue outer;
                                case 2:
                                    decoded[slot] = value;
                                    slot = 4;
                                    encoded = "";
                                    state = 3;
                                    continue outer;
                                case 3:
                                    decoded[slot] = value;
                                    break outer;
                                default:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 0;
                                    slot = 1;
                                    continue outer;
                            }
                        }
                        decoding = 1;
                    }
                }
                strings = decoded;
            }

            @Override
            public final Object execInTransaction(TransactionHandle handle) throws JMessageException {
                // Each pass first removes the two memo keys and then puts back only those this
                // entry has, so nothing carries over from the previous user. Example: A has both
                // memos and B only memo_name; B's write then holds memo_name plus the value put
                // before the loop.
                for (Map.Entry<Long, JsonModels.ContactInfoEntity> entry : contactInfos.entrySet()) {
                    long uid = ((Long) entry.getKey()).longValue();
                    JsonModels.ContactInfoEntity info = (JsonModels.ContactInfoEntity) entry.getValue();
                    contentValues.remove(strings[2]);
                    contentValues.remove(strings[3]);
                    // A null info or a null memo leaves that key out, so that column is not
                    // written for this user.
                    if (!(info == null || info.memo_name == null)) {
                        contentValues.put(strings[2], info.memo_name);
                    }
                    if (!(info == null || info.memo_others == null)) {
                        contentValues.put(strings[3], info.memo_others);
                    }
                    UserStore.updateUserById(contentValues, uid);
                    // UserCache.this is needed to reach the outer cache from inside the anonymous
                    // class.
                    ChatUser cache = UserCache.this.getCachedUser(uid);
                    if (cache != null) {
                        // Every cached user in the map is marked as a friend, even when its info
                        // is null; memo fields are only set when present.
                        cache.setFriend(true);
                        if (!(info == null || info.memo_name == null)) {
                            cache.setNotename(info.memo_name);
                        }
                        if (!(info == null || info.memo_others == null)) {
                            cache.setNoteText(info.memo_others);
                        }
                    }
                    // Logs the uid and the values just written, once per entry.
                    Logger.debug(strings[4], new StringBuilder(strings[1] + uid + strings[0] + contentValues).toString());
                }
                // The transaction's return value is not used by updateContactInfo.
                return null;
            }
        });
        return true;
    }

    /**
     * Writes the note name column and mirrors it on the cached copy.
     */
    public final boolean updateNotename(long uid, String notename) {
        ContentValues values = new ContentValues();
        values.put(strings[4], notename);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setNotename(notename);
        }
        return true;
    }

    /**
     * Stored as 1 or 0; the cached copy gets the same int through setStarred.
     */
    public final boolean updateStarred(long uid, boolean starred) {
        ContentValues values = new ContentValues();
        values.put(strings[8], Integer.valueOf(starred ? 1 : 0));
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setStarred(starred ? 1 : 0);
        }
        return true;
    }

    /**
     * Unlike updateUser, this goes through saveOrUpdateUser and touches the cached copy only when
     * the store reports success, returning that same result; false for null.
     */
    public final boolean saveUser(ChatUser user) {
        boolean ret = false;
        if (user != null) {
            ret = UserStore.saveOrUpdateUser(user, true, false, false, false);
            if (ret) {
                ChatUser u = getCachedUser(user.getUserID());
                if (u != null) {
                    u.updateFrom(user, false, false, false);
                }
            }
        }
        return ret;
    }

    /**
     * Bulk form of updateStarred: one store call for all IDs, then each cached entry is set.
     */
    public final boolean updateStarredForUsers(Collection<Long> ids, boolean starred) {
        ContentValues values = new ContentValues();
        values.put(strings[8], Integer.valueOf(starred ? 1 : 0));
        UserStore.updateUsersByIds(ids, values);
        for (Long id : ids) {
            ChatUser u = getCachedUser(id.longValue());
            if (u != null) {
                u.setStarred(starred ? 1 : 0);
            }
        }
        return true;
    }

    /**
     * Writes three columns for all given IDs in one store call; cached users are then set to not
     * friend with empty note name and note text, matching the values written.
     */
    public final boolean clearNotes(Collection<Long> ids) {
        ContentValues cvUser = new ContentValues();
        cvUser.put(strings[2], Integer.valueOf(0));
        cvUser.put(strings[4], "");
        cvUser.put(strings[3], "");
        UserStore.updateUsersByIds(ids, cvUser);
        for (Long id : ids) {
            ChatUser u = getCachedUser(id.longValue());
            if (u != null) {
                u.setFriend(false);
                u.setNotename("");
                u.setNoteText("");
            }
        }
        return true;
    }

    /**
     * Updates the whole table with one ConversationDao.update call and the condition from the
     * table, then sets toggle to 0 on every cached user, skipping null entries.
     */
    public final boolean clearAllFlags() {
        ContentValues values = new ContentValues();
        values.put(strings[14], Integer.valueOf(0));
        ConversationDao.update(strings[10], values, strings[15], null);
        for (ChatUser user : this.cache.values()) {
            if (user != null) {
                user.setToggle(0);
            }
        }
        return true;
    }

    /**
     * Writes the note text column and mirrors it on the cached copy.
     */
    public final boolean updateNoteText(long uid, String noteText) {
        ContentValues values = new ContentValues();
        values.put(strings[3], noteText);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setNoteText(noteText);
        }
        return true;
    }

    /**
     * Stored as 1 or 0; the cached copy gets the boolean through setFriend.
     */
    public final boolean updateFriendFlag(long uid, boolean friend) {
        ContentValues values = new ContentValues();
        values.put(strings[2], Integer.valueOf(friend ? 1 : 0));
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setFriend(friend);
        }
        return true;
    }

    /**
     * Same shape as clearAllFlags: one table-wide update with its own condition, then every cached
     * user's starred value is set to 0.
     */
    public final boolean clearAllStarred() {
        ContentValues values = new ContentValues();
        values.put(strings[8], Integer.valueOf(0));
        ConversationDao.update(strings[10], values, strings[12], null);
        for (ChatUser user : this.cache.values()) {
            if (user != null) {
                user.setStarred(0);
            }
        }
        return true;
    }

    /**
     * Writes the signature column and mirrors it on the cached copy.
     */
    public final boolean updateSignature(long uid, String signature) {
        ContentValues values = new ContentValues();
        values.put(strings[0], signature);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setSignature(signature);
        }
        return true;
    }

    /**
     * Table-wide form of clearNotes: the same three values are written with one update, then every
     * cached user is reset the same way.
     */
    public final boolean clearAllNotes() {
        ContentValues values = new ContentValues();
        values.put(strings[2], Integer.valueOf(0));
        values.put(strings[4], "");
        values.put(strings[3], "");
        ConversationDao.update(strings[10], values, strings[11], null);
        for (ChatUser user : this.cache.values()) {
            if (user != null) {
                user.setFriend(false);
                user.setNotename("");
                user.setNoteText("");
            }
        }
        return true;
    }

    /**
     * The birthday string is stored and cached exactly as given, with no parsing.
     */
    public final boolean updateBirthday(long uid, String birth) {
        ContentValues values = new ContentValues();
        values.put(strings[9], birth);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setBirthday(birth);
        }
        return true;
    }

    /**
     * Drops every cached entry but leaves the store as it is; later reads load users from the
     * store again.
     */
    public final void clearCache() {
        this.cache.clear();
    }

    /**
     * Writes the region column and mirrors it on the cached copy.
     */
    public final boolean updateRegion(long uid, String region) {
        ContentValues values = new ContentValues();
        values.put(strings[17], region);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setRegion(region);
        }
        return true;
    }

    /**
     * Writes the address column and mirrors it on the cached copy.
     */
    public final boolean updateAddress(long uid, String address) {
        ContentValues values = new ContentValues();
        values.put(strings[16], address);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setAddress(address);
        }
        return true;
    }

    /**
     * Stores the given string as is; the cached copy gets it through setExtra, a different setter
     * from the Map-based setUserExtras used by updateUserInfo.
     */
    public final boolean updateExtra(long uid, String str) {
        ContentValues values = new ContentValues();
        values.put(strings[13], str);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setExtra(str);
        }
        return true;
    }

    /**
     * The avatar string is stored and set on the cached copy through setAvatarId.
     */
    public final boolean updateAvatar(long uid, String avatar) {
        ContentValues values = new ContentValues();
        values.put(strings[5], avatar);
        UserStore.updateUserById(values, uid);
        ChatUser u = getCachedUser(uid);
        if (u != null) {
            u.setAvatarId(avatar);
        }
        return true;
    }
}
