/*
 * Keeps each group's members in memory, keyed by uid, and beside them a per-member map of merged
 * column values. saveMembers is the only method that creates a group's entry, and it creates the
 * member map and the column map together; deleteMembers removes both, so removeMembers and
 * updateMembers can fetch the column map of any group whose members are stored. Owner and nickname
 * changes edit the stored GroupMemberDetail objects in place. Every method but needsRefresh is
 * synchronized on the class, and needsRefresh only calls one that is.
 */
package cn.zensaro.biz.storage;

import android.content.ContentValues;

import cn.zensaro.biz.chatroom.GroupMemberDetail;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

// The stored member lists of groups, held in memory: the members and each member's stored column values.
public final class GroupMemberStore {
    /**
     * Each group's members sit in a LinkedHashMap, so iteration follows the order in which uids
     * were first saved.
     */
    private static final Map<Long, Map<Long, GroupMemberDetail>> groups = new HashMap<Long, Map<Long, GroupMemberDetail>>();
    private static final Map<Long, Map<Long, ContentValues>> rows = new HashMap<Long, Map<Long, ContentValues>>();

    private GroupMemberStore() {
    }

    // The owner's uid; 0 when no owner is stored.
    public static synchronized long queryOwner(long groupID) {
        Map<Long, GroupMemberDetail> members = groups.get(groupID);
        if (members != null) {
            // With more than one member typed as owner, the first one in save order is answered.
            for (GroupMemberDetail member : members.values()) {
                if (member.getType() == GroupMemberInfo.Type.group_owner) {
                    return member.getUid();
                }
            }
        }
        return 0L;
    }

    public static synchronized boolean updateOwner(long groupID, long owner, long newOwner) {
        Map<Long, GroupMemberDetail> members = groups.get(groupID);
        // The new owner must already be stored; the old one is demoted only if it is. When owner
        // equals newOwner, the member is set to member and then to owner, so it ends as owner.
        GroupMemberDetail next = members == null ? null : members.get(newOwner);
        if (next == null) {
            return false;
        }
        GroupMemberDetail previous = members.get(owner);
        if (previous != null) {
            previous.setFlag(GroupMemberInfo.Type.group_member.ordinal());
        }
        next.setFlag(GroupMemberInfo.Type.group_owner.ordinal());
        return true;
    }

    public static synchronized boolean updateMemberName(long groupID, long uid, String name) {
        Map<Long, GroupMemberDetail> members = groups.get(groupID);
        GroupMemberDetail member = members == null ? null : members.get(uid);
        if (member == null) {
            return false;
        }
        member.setNickname(name);
        return true;
    }

    public static synchronized void deleteMembers(long groupID) {
        groups.remove(groupID);
        rows.remove(groupID);
    }

    public static synchronized boolean removeMembers(long groupID, Collection<Long> uids) {
        Map<Long, GroupMemberDetail> members = groups.get(groupID);
        if (members == null) {
            return false;
        }
        boolean removed = false;
        for (Long uid : uids) {
            // True once at least one listed uid was stored; uids not stored are skipped.
            removed |= members.remove(uid) != null;
            // Each uid's column values are dropped too, so a member saved again later starts with
            // none.
            rows.get(groupID).remove(uid);
        }
        return removed;
    }

    // Stores the values for the listed members that are stored; false when none is.
    public static synchronized boolean updateMembers(long groupID, Collection<Long> uids, ContentValues values) {
        Map<Long, GroupMemberDetail> members = groups.get(groupID);
        if (members == null) {
            return false;
        }
        boolean updated = false;
        for (Long uid : uids) {
            // Example: uids 1 and 2 given with only 1 stored: member 1's values are created or
            // merged, 2 is skipped, and the answer is true.
            if (members.containsKey(uid)) {
                Map<Long, ContentValues> groupRows = rows.get(groupID);
                ContentValues row = groupRows.get(uid);
                if (row == null) {
                    row = new ContentValues();
                    groupRows.put(uid, row);
                }
                row.putAll(values);
                updated = true;
            }
        }
        return updated;
    }

    public static synchronized boolean hasMembers(long groupID) {
        // True even for a group saved with an empty collection, where isValid answers false.
        return groups.containsKey(groupID);
    }

    // A stored list holds at least one member.
    public static synchronized boolean isValid(long groupID) {
        Map<Long, GroupMemberDetail> members = groups.get(groupID);
        return members != null && !members.isEmpty();
    }

    public static boolean needsRefresh(long groupID) {
        return !isValid(groupID);
    }

    // Adds the members to the group's stored list (replacing those stored under the same uid).
    public static synchronized boolean saveMembers(long groupID, Collection<GroupMemberDetail> details) {
        Map<Long, GroupMemberDetail> members = groups.get(groupID);
        if (members == null) {
            members = new LinkedHashMap<Long, GroupMemberDetail>();
            groups.put(groupID, members);
            rows.put(groupID, new HashMap<Long, ContentValues>());
        }
        for (GroupMemberDetail detail : details) {
            // A detail whose uid is already stored replaces the old object but keeps that uid's
            // stored column values; the answer is always true.
            members.put(detail.getUid(), detail);
        }
        return true;
    }
}
