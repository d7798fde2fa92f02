package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.biz.chatroom.GroupEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

// The groups of the signed-in user, held in memory: each group and its stored column values (flags, names).
public final class ContactStore {
    /**
     * groups and rows share their keys; a row is created only when a group is first saved.
     */
    private static final Map<Long, GroupEntry> groups = new HashMap<Long, GroupEntry>();
    private static final Map<Long, ContentValues> rows = new HashMap<Long, ContentValues>();

    private ContactStore() {
    }

    public static synchronized GroupEntry query(long groupID) {
        return groups.get(groupID);
    }

    public static synchronized boolean saveGroup(GroupEntry group, boolean withConversation, boolean withMembers) {
        long groupID = group.getGroupID();
        GroupEntry stored = groups.get(groupID);
        if (stored == null) {
            // The first save keeps the given object itself, and later saves merge into it, so
            // holders of the stored object see the updates.
            groups.put(groupID, group);
            rows.put(groupID, new ContentValues());
        } else if (stored != group) {
            stored.mergeFrom(group, withConversation, withMembers);
        }
        return true;
    }

    // Stores the values for a known group; false when the group is not stored.
    public static synchronized boolean updateValues(long groupID, ContentValues values) {
        ContentValues row = rows.get(groupID);
        if (row == null) {
            return false;
        }
        // putAll merges: columns missing from values keep their stored values.
        row.putAll(values);
        return true;
    }

    public static synchronized void updateAll(Collection<Long> groupIDs, ContentValues values) {
        for (Long groupID : groupIDs) {
            // Groups that are not stored are skipped without notice.
            updateValues(groupID, values);
        }
    }

    // The group's stored value in the named column; 0 when none is stored.
    public static synchronized int getShieldState(long groupID, String column) {
        ContentValues row = rows.get(groupID);
        if (row == null) {
            return 0;
        }
        // getAsInteger returns null for a value it cannot convert, and that also reads as 0.
        Integer value = row.getAsInteger(column);
        return value == null ? 0 : value;
    }

    public static int queryGroupFlag(long groupID, String column) {
        return getShieldState(groupID, column);
    }
}
