/*
 * Keeps one in-memory map of GroupEntry objects keyed by group ID, filled from ContactStore on
 * demand, and routes group, member and announcement changes to the storage classes. Each instance
 * method that changes members or attributes writes to the store first. It patches the cached entry
 * only when the write reports success and the entry is already loaded, so the store is the source
 * of truth and the cache follows it. The static methods go straight to GroupInfoStore and never
 * touch the cache. The ContentValues keys come from the string table that the static initializer
 * builds before any method can run.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.chatroom.GroupAnnouncementInfo;
import cn.zensaro.biz.chatroom.GroupEntry;
import cn.zensaro.biz.chatroom.GroupMemberDetail;
import cn.zensaro.biz.conversation.ContactStore;
import cn.zensaro.biz.storage.GroupInfoStore;
import cn.zensaro.biz.storage.GroupMemberStore;
import cn.zensaro.common.log.Logger;
import cn.zensaro.support.cache.Cache;
import cn.zensaro.support.cache.impl.MapCache;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GroupCache {
    private static GroupCache instance;
    private static final String[] strings;
    private static final String tag = GroupCache.class.getSimpleName();
    private Cache<Long, GroupEntry> groups = new MapCache<>();

    public static void updateFlags(long profileID, int flags) {
        GroupInfoStore.updateFlags(profileID, flags);
    }

    /**
     * Builds a two-entry ContentValues, keyed from the string table, and has the store apply it
     * together with the flags in one update.
     */
    public static void updateSettings(long profileID, int flags, boolean notNoDisturb, long blockTillNanos) {
        ContentValues values = new ContentValues();
        values.put(strings[9], Boolean.valueOf(notNoDisturb));
        values.put(strings[10], Long.valueOf(blockTillNanos));
        GroupInfoStore.updateFlagsWithValues(profileID, flags, values);
    }

    /**
     * Only a group that already has a row is updated, and a missing group is silently ignored
     * rather than inserted.
     */
    public static void updateGroupInfo(GroupAnnouncementInfo info) {
        if (GroupInfoStore.exists(info.getGroupID())) {
            GroupInfoStore.update(info);
        }
    }

    public static void deleteGroup(long groupID) {
        GroupInfoStore.delete(groupID);
    }

    /**
     * Works as a replace: it inserts when no row exists, or after the old rows are deleted
     * successfully. If the delete reports failure, the insert is skipped and the old announcements
     * stay.
     */
    public static <T extends GroupAnnouncement> void updateAnnouncements(long groupID, Collection<T> announcements) {
        if (!GroupInfoStore.exists(groupID) || GroupInfoStore.delete(groupID)) {
            GroupInfoStore.insertAll(announcements);
        }
    }

    /**
     * Gives the store a new ArrayList to fill for this group and returns the store's result.
     */
    public static List<GroupAnnouncementInfo> getMemberList(long groupID) {
        return GroupInfoStore.queryInfos(new ArrayList(), groupID);
    }

    public static List<GroupAnnouncement> getAnnouncements(long groupID) {
        return GroupInfoStore.queryAnnouncements(new ArrayList(), groupID);
    }

    /**
     * Looks only in memory and never falls back to the store, so the mutators below patch entries
     * that are already loaded and leave unloaded groups to be read fresh later.
     */
    private GroupEntry getCached(long groupID) {
        return this.groups.get(Long.valueOf(groupID));
    }

    /**
     * Rebuilds the conversation title only for a group with no name of its own. It also needs the
     * conversation title to be empty, to equal the target ID ignoring case, or the group to have
     * at most 5 members. For example, a 3-member group whose conversation already has a custom
     * title is still renamed, because 3 <= 5. getGroup may load the entry from ContactStore here.
     */
    private void syncConversationTitle(long groupID) {
        GroupEntry groupEntry = getGroup(groupID);
        Conversation conversation = ConversationManager.getInstance().obtainGroupConversation(groupID);
        if (groupEntry != null && TextUtils.isEmpty(groupEntry.getGroupName()) && conversation != null && (TextUtils.isEmpty(conversation.getTitle()) || conversation.getTitle().equalsIgnoreCase(conversation.getTargetId()) || groupEntry.getMembers().size() <= 5)) {
            Logger.info(tag, strings[8]);
            ConversationManager.getInstance().updateName(ConversationType.group, String.valueOf(groupID), "", groupEntry.buildTitle(conversation.getTitle()));
        }
    }

    /**
     * Works as a read-through cache under this object's monitor. On a miss it queries ContactStore
     * and caches the result under the entry's own group ID. A null result is not cached, so each
     * lookup of an absent group queries the store again.
     */
    public final GroupEntry getGroup(long groupID) {
        GroupEntry groupEntry;
        synchronized (this) {
            groupEntry = getCached(groupID);
            if (groupEntry == null && (groupEntry = ContactStore.query(groupID)) != null && groupEntry != null) {
                this.groups.put(Long.valueOf(groupEntry.getGroupID()), groupEntry);
            }
        }
        return groupEntry;
    }

    public final void replaceOwner(long groupID, long toReplace) {
        // The current owner is read from the store, not the cache. Asking to replace with the
        // existing owner does nothing, and the cache is only changed after the store update
        // succeeds.
        long owner = GroupMemberStore.queryOwner(groupID);
        if (owner != toReplace && GroupMemberStore.updateOwner(groupID, owner, toReplace)) {
            GroupEntry entry = getCached(groupID);
            if (entry != null) {
                entry.replaceOwner(owner, toReplace);
            }
        }
    }

    public final void updateGroupName(long groupID, long uid, String groupName) {
        // A null name is ignored, while an empty string is still written. The cached entry is
        // updated for that uid only after the store accepts the change.
        if (groupName != null && GroupMemberStore.updateMemberName(groupID, uid, groupName)) {
            GroupEntry entry = getCached(groupID);
            if (entry != null) {
                entry.updateMemberName(uid, groupName);
            }
        }
    }

    /**
     * A null collection is ignored. If the collection holds the current user's ID, every member
     * row of the group is deleted and the cached member map is set to null. Otherwise only the
     * listed IDs are removed, and the cache follows only when the store reports success.
     */
    public final void updateMembers(long groupID, Collection<Long> membersToAdd) {
        if (membersToAdd != null) {
            GroupEntry entry = getCached(groupID);
            if (membersToAdd.contains(AppContext.getCurrentUid())) {
                GroupMemberStore.deleteMembers(groupID);
                if (entry != null) {
                    entry.setMembers((Map<Long, GroupMemberDetail>) null);
                    return;
                }
                return;
            } else if (GroupMemberStore.removeMembers(groupID, membersToAdd) && entry != null) {
                entry.removeMembers(membersToAdd);
            }
        }
    }

    public final void updateMemberLevels(long groupID, List<Long> members, int level) {
        // A null or empty list returns without touching the store. Otherwise one ContentValues
        // entry holding the level is applied to every listed member.
        if (members != null && members.size() > 0) {
            ContentValues values = new ContentValues();
            values.put(strings[0], Integer.valueOf(level));
            if (GroupMemberStore.updateMembers(groupID, members, values)) {
                GroupEntry entry = getCached(groupID);
                if (entry != null) {
                    entry.setMemberLevels(members, level);
                }
            }
        }
    }

    public final void updateMemberMute(long groupID, List<Long> members, boolean notAllowSpeak) {
        // Follows the same pattern as updateMemberLevels: a single boolean value is written to
        // every listed member, then mirrored into the cached entry.
        if (members != null && members.size() > 0) {
            ContentValues values = new ContentValues();
            values.put(strings[11], Boolean.valueOf(notAllowSpeak));
            if (GroupMemberStore.updateMembers(groupID, members, values)) {
                GroupEntry entry = getCached(groupID);
                if (entry != null) {
                    entry.setMembersMuted(members, notAllowSpeak);
                }
            }
        }
    }

    /**
     * A null map clears the members in both the store and the cache. A non-null map is saved only
     * when the store has no members yet or reports they need a refresh. On a successful save the
     * cached members are replaced and refreshed, and then the conversation title is checked.
     */
    public final void updateMembersInfo(long groupID, Map<Long, GroupMemberDetail> members) {
        GroupEntry groupEntry = getCached(groupID);
        if (members == null) {
            GroupMemberStore.deleteMembers(groupID);
            if (groupEntry != null) {
                groupEntry.setMembers((Map<Long, GroupMemberDetail>) null);
            }
        } else if ((GroupMemberStore.hasMembers(groupID) && !GroupMemberStore.needsRefresh(groupID)) || !GroupMemberStore.saveMembers(groupID, members.values())) {
            return;
        } else {
            if (groupEntry != null) {
                groupEntry.setMembers(members);
                groupEntry.refresh();
            }
            syncConversationTitle(groupID);
        }
    }

    /**
     * A failed store update returns false and leaves the cache untouched. Only keys present in the
     * values are copied into the cached entry. The integer keys are unboxed, so each must hold a
     * number when it is present.
     */
    public final boolean updateGroupValues(long groupID, ContentValues values) {
        if (!ContactStore.updateValues(groupID, values)) {
            return false;
        }
        GroupEntry cached = getCached(groupID);
        if (cached != null) {
            if (values.containsKey(strings[6])) {
                cached.setGroupName(values.getAsString(strings[6]));
            }
            if (values.containsKey(strings[3])) {
                cached.setGroupDescription(values.getAsString(strings[3]));
            }
            if (values.containsKey(strings[5])) {
                cached.setGroupLevel(values.getAsInteger(strings[5]).intValue());
            }
            if (values.containsKey(strings[2])) {
                cached.setGroupFlag(values.getAsInteger(strings[2]));
            }
            if (values.containsKey(strings[4])) {
                cached.setAvatarMediaId(values.getAsString(strings[4]));
            }
            if (values.containsKey(strings[1])) {
                cached.setMaxMemberCount(values.getAsInteger(strings[1]).intValue());
            }
            if (values.containsKey(strings[7])) {
                cached.setGroupType(values.getAsInteger(strings[7]).intValue());
            }
        }
        return true;
    }

    public final boolean saveGroup(GroupEntry group, boolean withConversation, boolean withMembers) {
        // A null group returns false. A successful save is merged into an already cached entry
        // with the same two flags. An uncached group is not added here, and the next getGroup
        // loads it from the store.
        if (group == null || !ContactStore.saveGroup(group, withConversation, withMembers)) {
            return false;
        }
        GroupEntry oldGroup = getCached(group.getGroupID());
        if (oldGroup != null) {
            oldGroup.mergeFrom(group, withConversation, withMembers);
        }
        return true;
    }

    /**
     * Empties only the memory cache; the stored rows remain and getGroup reloads them on demand.
     */
    public final void clear() {
        this.groups.clear();
    }

    /**
     * Merges the given members into the cached entry rather than replacing the whole map. It acts
     * only when the store already holds members for the group and the save succeeds. members must
     * not be null, since its values() are read.
     */
    public final void updateAllMembers(long groupID, Map<Long, GroupMemberDetail> members) {
        if (GroupMemberStore.hasMembers(groupID) && GroupMemberStore.saveMembers(groupID, members.values())) {
            GroupEntry groupCached = getCached(groupID);
            if (groupCached != null) {
                groupCached.putMembers(members);
            }
            syncConversationTitle(groupID);
        }
    }

    /**
     * A group counts as disabled when it has no stored member rows or the store reports it
     * invalid.
     */
    public static boolean isDisabled(long groupID) {
        return !GroupMemberStore.hasMembers(groupID) || !GroupMemberStore.isValid(groupID);
    }

    public static boolean isGroupMissing(long groupID) {
        return !GroupInfoStore.exists(groupID);
    }

    /**
     * Creates the instance lazily under the class lock, and every call takes that lock.
     */
    public static GroupCache getInstance() {
        GroupCache groupCache;
        synchronized (GroupCache.class) {
            if (instance == null) {
                instance = new GroupCache();
            }
            groupCache = instance;
        }
        return groupCache;
    }

    static {
        // Builds the 12-entry key table used for ContentValues columns and log text; it must
        // finish before any method reads strings.
        String[] strResult = new String[12];
        String strObj = "";
        // currIndex starts at -1, so the default branch runs first and stores the first entry at
        // index 0. Each later case stores index i and moves both counters forward by one.
        int currIndex = -1;
        int i = 0;
        // Decodes each entry of the string table with a rotating XOR key.
        outer:
        while (true) {
            char[] cArray = strObj.toCharArray();
            int length = cArray.length;
            int pos;
            int pending;
            // Both branches end up in the same per-character step. They differ only in whether the
            // end-of-string check runs before the first character is decoded.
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
                        // The key depends on the character's position mod 5, so position 7 uses
                        // the case-2 value and position 10 uses the case-0 value.
                        switch (next % 5) {
                            case 0:
                                key = 94;
                                break;
                            case 1:
                                key = 86;
                                break;
                            case 2:
                                key = 118;
                                break;
                            case 3:
                                key = 60;
                                break;
                            default:
                                key = 23;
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
                    // Interning makes equal table entries share one String instance.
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
                            currIndex = 4;
                            i = 5;
                            continue outer;
                        case 4:
                            strResult[i] = decoded;
                            strObj = "";
                            currIndex = 5;
                            i = 6;
                            continue outer;
                        case 5:
                            strResult[i] = decoded;
                            strObj = "";
                            currIndex = 6;
                            i = 7;
                            continue outer;
                        case 6:
                            strResult[i] = decoded;
                            strObj = "";
                            currIndex = 7;
                            i = 8;
                            continue outer;
                        case 7:
                            strResult[i] = decoded;
                            strObj = "";
                            currIndex = 8;
                            i = 9;
                            continue outer;
                        case 8:
                            strResult[i] = decoded;
                            strObj = "";
                            currIndex = 9;
                            i = 10;
                            continue outer;
                        case 9:
                            strResult[i] = decoded;
                            i = 11;
                            strObj = "";
                            currIndex = 10;
                            continue outer;
                        case 10:
                            // The table is published only after the twelfth entry, index 11, is
                            // stored, and the singleton reference is reset before any use.
                            strResult[i] = decoded;
                            strings = strResult;
                            instance = null;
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
