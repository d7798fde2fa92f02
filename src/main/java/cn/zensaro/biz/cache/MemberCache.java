/*
 * Holds a per-group set of member IDs in a plain HashMap, loading each set lazily from MemberStore
 * under a storage key derived from the group ID. Additions go to memory and, when new, to the
 * store. Removals and putMember change only the in-memory set. Before writes,
 * BizUtils.trimOverflowIds is run on the set with the group's key. clear drops every loaded set,
 * so the next access reloads from the store.
 */
package cn.zensaro.biz.cache;

import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.biz.conversation.ConversationStore;
import cn.zensaro.biz.storage.MemberStore;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Task;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MemberCache {
    private static MemberCache instance;
    private static final String[] strings;
    private Map<Long, Set<Long>> members = new HashMap();

    private MemberCache() {
    }

    /**
     * A static synchronized method already holds the class monitor, so the inner block re-enters
     * that same lock.
     */
    public static synchronized MemberCache getInstance() {
        MemberCache memberCache;
        synchronized (MemberCache.class) {
            if (instance == null) {
                instance = new MemberCache();
            }
            memberCache = instance;
        }
        return memberCache;
    }

    /**
     * Loads the set from the store on first use and keeps whatever loadIds returns. A null result
     * is stored but reloaded on the next call, which is why isMember checks for null.
     */
    private Set<Long> getMembers(long groupId) {
        Set<Long> records = this.members.get(Long.valueOf(groupId));
        if (records == null) {
            Set<Long> records2 = MemberStore.loadIds(groupKey(groupId));
            records = records2;
            this.members.put(Long.valueOf(groupId), records);
        }
        return records;
    }

    private static String groupKey(long groupID) {
        // Group ID 0 gets a fixed table entry as its key. Any other ID is a table prefix followed
        // by ConversationStore's hash of the ID.
        if (0 != groupID) {
            return new StringBuilder(strings[0]).append(ConversationStore.hashTargetKey(String.valueOf(groupID), "")).toString();
        }
        return strings[1];
    }

    /**
     * Trims before adding, and returns the store's insert task only when uid was not already in
     * the set. A duplicate returns null, so callers must check the result.
     */
    public final Task<Long> addMember(long groupID, long uid, long joinTime) {
        String key = groupKey(groupID);
        Set<Long> members = getMembers(groupID);
        BizUtils.trimOverflowIds(members, key);
        if (members.add(Long.valueOf(uid))) {
            return MemberStore.insertId(uid, joinTime, key);
        }
        return null;
    }

    public final Collection<Long> removeMembers(long groupID, Collection<Long> toDelete) {
        // An empty collection is logged and returned as is, without loading the group's set.
        if (toDelete.isEmpty()) {
            Logger.info(strings[2], strings[4]);
            return toDelete;
        }
        // Removes the IDs only from the cached set and makes no MemberStore call here. The
        // argument itself is returned unchanged, whether or not the IDs were present.
        Set<Long> members = getMembers(groupID);
        Logger.info(strings[2], new StringBuilder(strings[5]).append(groupID).append(strings[3]).append(members).toString());
        members.removeAll(toDelete);
        return toDelete;
    }

    public final boolean isMember(long groupID, long uid) {
        Set<Long> members = getMembers(groupID);
        return members != null && members.contains(Long.valueOf(uid));
    }

    public final Task<Void> saveMembers(long groupID, Collection<MessageProto.EventMessage> members) {
        // A null or empty collection yields an already completed task with a null result.
        // Otherwise the set is trimmed and the store inserts in bulk, and this method adds nothing
        // to the in-memory set itself.
        if (members == null || members.isEmpty()) {
            return Task.forResult(null);
        }
        String key = groupKey(groupID);
        BizUtils.trimOverflowIds(getMembers(groupID), key);
        return MemberStore.insertAll(members, key, groupID);
    }

    public final void clear() {
        this.members.clear();
    }

    public final void putMember(long groupID, long uid) {
        // Changes only memory, loading the group's set from the store first if it has not been
        // loaded yet.
        getMembers(groupID).add(Long.valueOf(uid));
    }

    static {
        // Builds the 6-entry key table used for storage keys and logging before any method runs.
        String[] strResult = new String[6];
        String strObj = "";
        // Starts at -1 so the first entry goes to index 0 through the default branch.
        int currIndex = -1;
        int i = 0;
        // Decodes each entry of the string table with a rotating XOR key.
        outer:
        while (true) {
            char[] cArray = strObj.toCharArray();
            int length = cArray.length;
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
                        char ch = cArray[pos];
                        int key;
                        // The key cycles over five values by character position, so positions 0, 5
                        // and 10 share the case-0 value.
                        switch (next % 5) {
                            case 0:
                                key = 45;
                                break;
                            case 1:
                                key = 16;
                                break;
                            case 2:
                                key = 25;
                                break;
                            case 3:
                                key = 3;
                                break;
                            default:
                                key = 61;
                                break;
                        }
                        cArray[pos] = (char) (ch ^ key);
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
                    String decoded = new String(cArray).intern();
                    switch (currIndex) {
                        case 0:
                            strResult[i] = decoded;
                            strObj = "";
                            currIndex = 1;
                            i = 2;
                            continue outer;
                        case 1:
                            strResult[i] = decoded;
                            strObj = "";
                            currIndex = 2;
                            i = 3;
                            continue outer;
                        case 2:
                            strResult[i] = decoded;
                            strObj = "";
                            currIndex = 3;
                            i = 4;
                            continue outer;
                        case 3:
                            strResult[i] = decoded;
                            strObj = "";
                            i = 5;
                            currIndex = 4;
                            continue outer;
                        case 4:
                            // The table is published only after the sixth entry, index 5, is
                            // stored.
                            strResult[i] = decoded;
                            strings = strResult;
                            break outer;
                        default:
                            strResult[i] = decoded;
                            strObj = "";
                            currIndex = 0;
                            i = 1;
                            continue outer;
                    }
                }
                pending = 1;
            }
        }
    }
}
