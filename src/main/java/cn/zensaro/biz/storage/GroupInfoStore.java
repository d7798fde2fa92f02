/*
 * Keeps group announcements in lists keyed by group id, and for each profile id its last flag
 * value and its merged column values, all in static maps held in memory. insertAll is the only
 * method that creates a group's announcement list; update, exists and the two queries work on
 * lists that already exist, and delete drops one. Every public method is synchronized on the
 * class, so reads and writes of the three maps never interleave.
 */
package cn.zensaro.biz.storage;

import android.content.ContentValues;

import cn.zensaro.biz.chatroom.GroupAnnouncementInfo;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Group announcements by group, and the flags and settings stored for a profile, held in memory.
public final class GroupInfoStore {
    private static final Map<Long, List<GroupAnnouncement>> announcements = new HashMap<Long, List<GroupAnnouncement>>();
    /**
     * Only the last value given for a profile is kept.
     */
    private static final Map<Long, Integer> flags = new HashMap<Long, Integer>();
    private static final Map<Long, ContentValues> settings = new HashMap<Long, ContentValues>();

    private GroupInfoStore() {
    }

    public static synchronized void updateFlags(long profileID, int value) {
        flags.put(profileID, value);
    }

    public static synchronized void updateFlagsWithValues(long profileID, int value, ContentValues values) {
        flags.put(profileID, value);
        // The first call for a profile creates its values; later calls merge into them, a key
        // given again taking the new value and keys not given staying as they were.
        ContentValues stored = settings.get(profileID);
        if (stored == null) {
            stored = new ContentValues();
            settings.put(profileID, stored);
        }
        stored.putAll(values);
    }

    public static synchronized boolean exists(long groupID) {
        return announcements.containsKey(groupID);
    }

    // Replaces the stored announcement with the same publisher and time, else adds it.
    public static synchronized void update(GroupAnnouncementInfo info) {
        // An announcement for a group with no stored list is dropped, not stored, since only
        // insertAll makes the list.
        List<GroupAnnouncement> list = announcements.get(info.getGroupID());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            GroupAnnouncement stored = list.get(i);
            // Entries stored as a plain GroupAnnouncement never match, so an info with the same
            // time as one of them is appended beside it.
            if (stored instanceof GroupAnnouncementInfo && stored.getCtime() == info.getCtime()
                    && ((GroupAnnouncementInfo) stored).getPublisherId() == info.getPublisherId()) {
                list.set(i, info);
                return;
            }
        }
        list.add(info);
    }

    /**
     * Answers true whether or not the group was stored.
     */
    public static synchronized boolean delete(long groupID) {
        announcements.remove(groupID);
        return true;
    }

    public static synchronized <T extends GroupAnnouncement> void insertAll(Collection<T> items) {
        // Items are appended as given, with no check for one already stored, so inserting the same
        // announcement twice keeps both.
        for (T item : items) {
            List<GroupAnnouncement> list = announcements.get(item.getGroupID());
            if (list == null) {
                list = new ArrayList<GroupAnnouncement>();
                announcements.put(item.getGroupID(), list);
            }
            list.add(item);
        }
    }

    /**
     * Appends only the GroupAnnouncementInfo entries, in stored order, to out and returns that
     * same list; an unknown group leaves out unchanged.
     */
    public static synchronized List<GroupAnnouncementInfo> queryInfos(List<GroupAnnouncementInfo> out, long groupID) {
        List<GroupAnnouncement> list = announcements.get(groupID);
        if (list != null) {
            for (GroupAnnouncement item : list) {
                if (item instanceof GroupAnnouncementInfo) {
                    out.add((GroupAnnouncementInfo) item);
                }
            }
        }
        return out;
    }

    public static synchronized List<GroupAnnouncement> queryAnnouncements(List<GroupAnnouncement> out, long groupID) {
        List<GroupAnnouncement> list = announcements.get(groupID);
        if (list != null) {
            out.addAll(list);
        }
        return out;
    }
}
