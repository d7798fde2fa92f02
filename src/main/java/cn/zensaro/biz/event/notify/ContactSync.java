/*
 * Keeps contact and group lists in step with sync events of types 100 to 103, the range isSyncType
 * accepts. dispatch runs first: offline, it only takes a list type from the token; otherwise it
 * replays the events in creation-time order, skips those sent by the current uid, and moves each
 * event's target uids between two user sets (friendIds/blacklistIds) and two group sets
 * (unmarkedIds/markedIds), merging memo data into contactInfoById. onCallback then reads that
 * shared state and listType. Offline, it refetches the one list; online, it fetches the collected
 * users and groups, writes the per-type flags into the caches on success and posts one result.
 */
package cn.zensaro.biz.event.notify;

import android.content.ContentValues;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.cache.MemberCache;
import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.UserInfoManager;
import cn.zensaro.biz.conversation.ContactStore;
import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTaskMng;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.storage.JsonUtil;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 这里只处理 type 等于 [100,103] 的系统通知
 */
@SuppressWarnings("ConstantConditions")
public class ContactSync extends BaseSyncTask {

    /**
     * Entries are addressed by fixed index and serve as log texts, ContentValues column keys
     * (indexes 0 and 1) and the success description (index 2); the static block below fills them
     * once.
     */
    private static final String[] TEXTS;
    private final static String TAG = ContactSync.class.getSimpleName();

    /**
     * User ids whose per-type flag onCallback switches off: toggle off for 101, unstarred for 102,
     * notes cleared for 100.
     */
    private final Set<Long> friendIds = new LinkedHashSet<Long>();
    /**
     * User ids whose per-type flag onCallback switches on: toggle on for 101, starred for 102.
     */
    private final Set<Long> blacklistIds = new LinkedHashSet<Long>();
    /**
     * Memo fields by user id, gathered from extra-7 events and written to UserCache for list type
     * 100; extra-6 events drop entries.
     */
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfoById
            = new HashMap<Long, JsonModels.ContactInfoEntity>();
    /**
     * Group ids that get 0 in the list type's ContactStore column (TEXTS[1] for 102, TEXTS[0] for
     * 103).
     */
    private final Set<Long> unmarkedIds = new LinkedHashSet<Long>();
    /**
     * Group ids that get 1 in the list type's ContactStore column.
     */
    private final Set<Long> markedIds = new LinkedHashSet<Long>();
    /**
     * Type of the last handled event, or the type parsed from the token when offline; onCallback
     * branches on it, so in a batch of mixed types only the last one counts.
     */
    private int listType;

    // Decodes the string table
    static {
        String[] table = new String[20];
        String encoded = "";
        int step = -1;
        int slot = 0;
        decodeLoop: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            if (length <= 1) {
                pos = 0;
                pending = 1;
            } else {
                pos = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        int key;
                        // The key for each character is picked by its index modulo 5, so the five
                        // keys repeat every five characters.
                        switch (next % 5) {
                            case 0:
                                key = 83;
                                break;
                            case 1:
                                key = 34;
                                break;
                            case 2:
                                key = 45;
                                break;
                            case 3:
                                key = 124;
                                break;
                            default:
                                key = 57;
                                break;
                        }
                        chars[pos] = (char) (ch ^ key);
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String text = new String(chars).intern();
                    // step tells which entry was just produced and slot where it goes. The first
                    // pass (step -1) fills slot 0, each later case fills its slot and advances
                    // both, and step 18 fills slot 19 and publishes the table into TEXTS.
                    switch (step) {
                        case 0:
                            table[slot] = text;
                            encoded = "";
                            step = 1;
                            slot = 2;
                            break;
                        case 1:
                            table[slot] = text;
                            encoded = "";
                            step = 2;
                            slot = 3;
                            break;
                        case 2:
                            table[slot] = text;
                            encoded = "";
                            step = 3;
                            slot = 4;
                            break;
                        case 3:
                            table[slot] = text;
                            encoded = "";
                            step = 4;
                            slot = 5;
                            break;
                        case 4:
                            table[slot] = text;
                            encoded = "";
                            step = 5;
                            slot = 6;
                            break;
                        case 5:
                            table[slot] = text;
                            encoded = "";
                            step = 6;
                            slot = 7;
                            break;
                        case 6:
                            table[slot] = text;
                            encoded = "";
                            step = 7;
                            slot = 8;
                            break;
                        case 7:
                            table[slot] = text;
                            encoded = "";
                            step = 8;
                            slot = 9;
                            break;
                        case 8:
                            table[slot] = text;
                            encoded = "";
                            step = 9;
                            slot = 10;
                            break;
                        case 9:
                            table[slot] = text;
                            encoded = "";
                            step = 10;
                            slot = 11;
                            break;
                        case 10:
                            table[slot] = text;
                            encoded = "";
                            step = 11;
                            slot = 12;
                            break;
                        case 11:
                            table[slot] = text;
                            encoded = "";
                            step = 12;
                            slot = 13;
                            break;
                        case 12:
                            table[slot] = text;
                            encoded = "";
                            step = 13;
                            slot = 14;
                            break;
                        case 13:
                            table[slot] = text;
                            slot = 15;
                            encoded = "";
                            step = 14;
                            break;
                        case 14:
                            table[slot] = text;
                            slot = 16;
                            encoded = "";
                            step = 15;
                            break;
                        case 15:
                            table[slot] = text;
                            slot = 17;
                            encoded = "";
                            step = 16;
                            break;
                        case 16:
                            table[slot] = text;
                            slot = 18;
                            encoded = "";
                            step = 17;
                            break;
                        case 17:
                            table[slot] = text;
                            slot = 19;
                            encoded = "";
                            step = 18;
                            break;
                        case 18:
                            table[slot] = text;
                            TEXTS = table;
                            break decodeLoop;
                        default:
                            table[slot] = text;
                            encoded = "";
                            step = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    /**
     * Accepts exactly the four list types that onCallback knows how to refresh.
     */
    static boolean isSyncType(int type) {
        return (type >= 100 && type <= 103);
    }

    /**
     * Type 103 is the only type for which extras 1 and 2 go to the group sets; every other type
     * sends them to the user sets.
     */
    private static boolean isNotBlockedType(int type) {
        return 103 != type;
    }

    /**
     * singleUser picks the pair (friendIds/blacklistIds for users, unmarkedIds/markedIds for
     * groups) and blockAction picks the direction: ids move into blacklistIds or markedIds and out
     * of the partner set, or the reverse. Later calls win, e.g. a block and then an unblock of uid
     * 7 leave 7 only in friendIds.
     */
    private void updateIdSets(boolean singleUser, boolean blockAction, List<Long> ids) {
        if (singleUser && blockAction) {
            friendIds.removeAll(ids);
            blacklistIds.addAll(ids);
        } else if (singleUser && !blockAction) {
            friendIds.addAll(ids);
            blacklistIds.removeAll(ids);
        } else if (!singleUser && blockAction) {
            unmarkedIds.removeAll(ids);
            markedIds.addAll(ids);
        } else  {
            unmarkedIds.addAll(ids);
            markedIds.removeAll(ids);
        }
    }

    @Override
    protected final void dispatch(String token, List<EventMessage> events, int count) {
        // Offline, the events are not replayed; only the list type is recovered from the token, so
        // that onCallback can refetch that whole list.
        if (offline) {
            Logger.debug(TAG, TEXTS[12]);
            if (token != null) {
                try {
                    // Element 1 of token.split("") is parsed as the list type; a non-numeric value
                    // is logged and listType keeps its previous value.
                    listType = Integer.parseInt(token.split("")[1]);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, TEXTS[8]);
                }
            }
            return;
        }

        // Sort events by creation time; events of the same time keep their order
        List<EventMessage> sorted = new ArrayList<EventMessage>(events);
        // A copy is sorted, so the caller's list is left untouched; order matters because later
        // events override earlier moves in updateIdSets.
        Collections.sort(sorted, new Comparator<EventMessage>() {
            @Override
            public int compare(EventMessage a, EventMessage b) {
                return Long.compare(a.getCTime(), b.getCTime());
            }
        });

        for (EventMessage event : sorted) {

            // Events sent by the current uid change none of the sets.
            if (JCoreInterface.getUid() == event.getFromUid()) {
                Logger.notice(TAG, TEXTS[14]);
                continue;
            }

            Logger.debug(TAG, TEXTS[10]
                    + event.getEventId()
                    + TEXTS[7] + event.getCTime()
                    + TEXTS[19] + event.getEventType()
                    + TEXTS[15] + event.getExtra()
                    + TEXTS[4] + event.getDescription().toStringUtf8()
                    + TEXTS[16] + event.getToUidList()
            );

            // listType is reassigned for each event, so after the loop it holds the type of the
            // last event that was not skipped.
            List<Long> ids = event.getToUidList();
            listType = event.getEventType();
            switch (event.getExtra()) {

                // Extras 1 and 2 block or unblock the target ids in the user or group sets,
                // depending on whether the type is 103.
                case 1:
                    updateIdSets(isNotBlockedType(listType), true, ids);
                    break;

                case 2:
                    updateIdSets(isNotBlockedType(listType), false, ids);
                    break;

                // Extras 5, 31 and 32 always act on the user sets whatever the type; 33 and 34
                // always act on the group sets.
                case 5:
                    updateIdSets(true, true, ids);
                    break;

                // Besides moving the ids to friendIds, their collected memo data is dropped, so it
                // is not written to UserCache in onCallback.
                case 6:
                    updateIdSets(true, false, ids);
                    for (Long removedId : ids) {
                        contactInfoById.remove(removedId);
                    }
                    break;

                // Only the first target id is used. The description JSON is merged into any memo
                // entry already collected in this batch: a non-null memo_name or memo_others
                // replaces the old value, and with no earlier entry the parsed one is stored as
                // is. E.g. {memo_name A} followed by an event carrying only memo_others B ends as
                // {A, B}.
                case 7:
                    updateIdSets(true, true, ids);
                    long id = ids.get(0);
                    JsonModels.ContactInfoEntity parsedEntity = JsonUtil.fromExposedJson(
                            event.getDescription().toStringUtf8(), JsonModels.ContactInfoEntity.class
                    );
                    JsonModels.ContactInfoEntity existedEntity = contactInfoById.get(id);
                    if (existedEntity != null) {
                        if (parsedEntity.memo_name != null) {
                            existedEntity.memo_name = parsedEntity.memo_name;
                        }
                        if (parsedEntity.memo_others != null) {
                            existedEntity.memo_others = parsedEntity.memo_others;
                        }
                    } else {
                        contactInfoById.put(id, parsedEntity);
                    }
                    break;

                case 31:
                    updateIdSets(true, true, ids);
                    break;

                case 32:
                    updateIdSets(true, false, ids);
                    break;

                case 33:
                    updateIdSets(false, true, ids);
                    break;

                case 34:
                    updateIdSets(false, false, ids);
                    break;

                // Extras 35 and 36 set the app-wide switch to 1 and 0 and touch none of the id
                // sets.
                case 35:
                    AppContext.setGlobalSwitch(1);
                    break;

                case 36:
                    AppContext.setGlobalSwitch(0);
                    break;

                default:
                    break;
            }
        }

        Logger.debug(TAG, TEXTS[9]
                + count
                + TEXTS[6] + listType
                + TEXTS[17] + blacklistIds
                + TEXTS[18] + friendIds
                + TEXTS[11] + markedIds
                + TEXTS[13] + unmarkedIds
                + TEXTS[5]
        );
    }

    @Override
    protected final void onCallback(List<EventMessage> events, final BasicCallback cb) {
        // Offline, the whole list for listType is fetched again and success is posted at once,
        // without waiting for that task; an unknown type fetches nothing but still posts success.
        if (offline) {
            Logger.debug(TAG, TEXTS[3] + listType);

            switch (listType) {
                case 100:
                    new GetFriendListTask(null, false).execute();
                    break;
                case 101:
                    new GetBlackListTask(null, false).execute();
                    break;
                case 102:
                    new GetNoDisturbListTask(false).execute();
                    break;
                case 103:
                    new GetBlockedGroupsTask(null, false).execute();
                    break;
                default:
                    break;
            }
            BizUtils.postResult(cb, 0, TEXTS[2]);

        } else {

            // Both user sets go into one fetch and both group sets into another, so blocked and
            // unblocked ids of each pair are fetched together.
            final List<Long> contactIds = new ArrayList<Long>(blacklistIds);
            contactIds.addAll(friendIds);
            final List<Long> groupIds = new ArrayList<Long>(markedIds);
            groupIds.addAll(unmarkedIds);

            // Nothing was collected, e.g. because every event came from the current uid, so
            // success is posted without any fetch.
            if (contactIds.isEmpty() && groupIds.isEmpty()) {
                BizUtils.postResult(cb, 0, TEXTS[2]);
                return;
            }

            // The result is posted once: on the first failure, or when both fetches have succeeded
            final AtomicInteger pending = new AtomicInteger(contactIds.isEmpty() || groupIds.isEmpty() ? 1 : 2);
            // The user fetch runs only when some user id was collected.
            if (!contactIds.isEmpty()) {
                UserInfoManager.fetchUsers(contactIds, new UserInfoManager.UserListCallback() {

                    @Override
                    public void gotResult(int status, String desc, List<String> appKeys) {
                        if (status == 0) {
                            ContentValues values = new ContentValues();
                            // The writes on success depend only on listType, not on which fetch
                            // finished, so when both fetches run and succeed the same writes are
                            // made twice.
                            switch (listType) {

                                case 101:
                                    // Type 101: UserCache sets the toggle on for blacklistIds and
                                    // off for friendIds.
                                    UserCache.getInstance().updateUsersToggle(blacklistIds, true);
                                    UserCache.getInstance().updateUsersToggle(friendIds, false);
                                    break;

                                // Type 102: the user sets get their starred flag, and the group
                                // sets get 1 or 0 in the TEXTS[1] column; the same ContentValues
                                // is reused, and the second put replaces the value before the
                                // unmarked write.
                                case 102:
                                    UserCache.getInstance().updateStarredForUsers(blacklistIds, true);
                                    UserCache.getInstance().updateStarredForUsers(friendIds, false);
                                    values.put(TEXTS[1], 1);
                                    ContactStore.updateAll(markedIds, values);
                                    values.put(TEXTS[1], 0);
                                    ContactStore.updateAll(unmarkedIds, values);
                                    break;

                                // Type 103 writes 1 into the TEXTS[0] column for marked groups and
                                // 0 for unmarked ones.
                                case 103:
                                    values.put(TEXTS[0], 1);
                                    ContactStore.updateAll(markedIds, values);
                                    values.put(TEXTS[0], 0);
                                    ContactStore.updateAll(unmarkedIds, values);
                                    break;

                                // Type 100 stores the merged memo data and clears the notes of the
                                // ids now in friendIds.
                                case 100:
                                    UserCache.getInstance().updateContactInfo(contactInfoById);
                                    UserCache.getInstance().clearNotes(friendIds);
                                    break;

                                default:
                                    break;
                            }
                        }
                        // With pending at 2, a success takes it to 1, and a later failure gets 1
                        // from getAndSet(0), so that failure is posted. If the failure comes
                        // first, it is posted and the counter drops to 0; the late success then
                        // reaches -1, not 0, and posts nothing.
                        if (status != 0 ? pending.getAndSet(0) > 0 : pending.decrementAndGet() == 0) {
                            BizUtils.postResult(cb, status, desc);
                        }
                    }
                });
            }

            if (!groupIds.isEmpty()) {
                // A LinkedHashMap keeps the groups in collection order, keyed by id, and each
                // entry starts with no group data.
                Map<Long, GetGroupInfoListTaskMng.GroupEntity> entryMap = new LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity>();
                for (long id : groupIds) {
                    entryMap.put(id, new GetGroupInfoListTaskMng.GroupEntity(id, null));
                }
                GetGroupInfoListTask task = new GetGroupInfoListTask(
                        AppContext.getContext(),
                        entryMap,
                        new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {

                            @Override
                            public void gotResult(int status, String desc, Map<Long, GetGroupInfoListTaskMng.GroupEntity> entities) {
                                if (status == 0) {
                                    ContentValues values = new ContentValues();
                                    // These are the same listType writes as in the user callback,
                                    // so a group-only batch also runs the user-cache writes, with
                                    // user sets that are empty then.
                                    switch (listType) {

                                        case 101:
                                            UserCache.getInstance().updateUsersToggle(blacklistIds, true);
                                            UserCache.getInstance().updateUsersToggle(friendIds, false);
                                            break;

                                        case 102:
                                            UserCache.getInstance().updateStarredForUsers(blacklistIds, true);
                                            UserCache.getInstance().updateStarredForUsers(friendIds, false);
                                            values.put(TEXTS[1], 1);
                                            ContactStore.updateAll(markedIds, values);
                                            values.put(TEXTS[1], 0);
                                            ContactStore.updateAll(unmarkedIds, values);
                                            break;

                                        case 103:
                                            values.put(TEXTS[0], 1);
                                            ContactStore.updateAll(markedIds, values);
                                            values.put(TEXTS[0], 0);
                                            ContactStore.updateAll(unmarkedIds, values);
                                            break;

                                        case 100:
                                            UserCache.getInstance().updateContactInfo(contactInfoById);
                                            UserCache.getInstance().clearNotes(friendIds);
                                            break;

                                        default:
                                            break;
                                    }
                                }
                                // Shares the pending counter with the user callback, so whichever
                                // callback settles the batch posts and the other stays silent.
                                if (status != 0 ? pending.getAndSet(0) > 0 : pending.decrementAndGet() == 0) {
                                    BizUtils.postResult(cb, status, desc);
                                }
                            }

                        },
                        false
                );
                task.execute();
            }
        }
        // Runs on both branches, right after the fetches start and without waiting for their
        // results; it records the whole batch under key 0 of MemberCache, including events skipped
        // as the current uid's own.
        MemberCache.getInstance().saveMembers(0, events);
    }

}
