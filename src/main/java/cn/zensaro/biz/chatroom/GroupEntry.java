/*
 * Holds one group's profile fields and its members, each a GroupMemberDetail stored under its user
 * id in insertion order. mergeFrom copies another entry's profile, and also its no-disturb value
 * and members when the flags ask for them. setMembers and putMembers store member objects and set
 * each one's group id to this group's id. The member edits change only members already present and
 * skip unknown ids. Member reads hold this entry's lock and return copies of the map's values or
 * keys.
 */
package cn.zensaro.biz.chatroom;

import android.text.TextUtils;

import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.SilenceInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// The IM layer's group: its profile and its members by user id, as the group cache keeps them.
public class GroupEntry extends GroupInfo {
    /**
     * Passed as the tag to the BizUtils checks and to ChatUser.answerAvatar.
     */
    private static final String TAG = GroupEntry.class.getSimpleName();

    protected String groupDescription;
    protected int groupLevel;
    protected int groupFlag;
    protected String avatarMediaId;
    protected int maxMemberCount;
    protected int groupType;
    /**
     * A LinkedHashMap, so getMembers and getMemberUids return members in the order they were put,
     * and refresh changes that order by rebuilding the map.
     */
    protected Map<Long, GroupMemberDetail> members = new LinkedHashMap<Long, GroupMemberDetail>();

    public GroupEntry() {
    }

    public GroupEntry(long groupID) {
        this.groupID = groupID;
    }

    /** Takes the other group's profile; the flags say whether its no-disturb state and its members come too. */
    public synchronized void mergeFrom(GroupEntry other, boolean withConversation, boolean withMembers) {
        // The id is copied before setMembers runs, so the copied members are stamped with the id
        // this entry has just taken.
        groupID = other.groupID;
        groupName = other.groupName;
        groupDescription = other.groupDescription;
        groupLevel = other.groupLevel;
        groupFlag = other.groupFlag;
        avatarMediaId = other.avatarMediaId;
        maxMemberCount = other.maxMemberCount;
        groupType = other.groupType;
        // noDisturb belongs to the parent GroupInfo. When the flag is false, this entry keeps its
        // own value.
        if (withConversation) {
            noDisturb = other.noDisturb;
        }
        if (withMembers) {
            setMembers(other.members);
        }
    }

    /** The group's name, else the given title. */
    public String buildTitle(String title) {
        // TextUtils.isEmpty treats null and "" alike, so a missing name also falls back to the
        // title passed in.
        return TextUtils.isEmpty(groupName) ? title : groupName;
    }

    /** Orders the members by the time they joined. */
    public synchronized void refresh() {
        List<GroupMemberDetail> list = new ArrayList<GroupMemberDetail>(members.values());
        Collections.sort(list, new BizUtils.GroupMemberComparator());
        // A fresh map is needed: calling put again on a key already in a LinkedHashMap keeps the
        // key's old position, so the sorted order would be lost.
        members = new LinkedHashMap<Long, GroupMemberDetail>();
        for (GroupMemberDetail member : list) {
            members.put(member.getUid(), member);
        }
    }

    public synchronized List<GroupMemberInfo> getMembers() {
        // The list is a copy, so callers can iterate it without holding the lock. The member
        // objects in it are the same ones this entry keeps.
        return new ArrayList<GroupMemberInfo>(members.values());
    }

    public synchronized Set<Long> getMemberUids() {
        return new LinkedHashSet<Long>(members.keySet());
    }

    public synchronized GroupMemberDetail getMemberInfo(Long uid) {
        // Null when the uid is not a member.
        return members.get(uid);
    }

    /** Replaces the members; null leaves none. */
    public synchronized void setMembers(Map<Long, GroupMemberDetail> newMembers) {
        // A new map is built rather than the old one cleared, so passing this entry's own map
        // still works: the old map is read while the new one fills.
        members = new LinkedHashMap<Long, GroupMemberDetail>();
        if (newMembers != null) {
            putMembers(newMembers);
        }
    }

    /**
     * A uid already present keeps its position and gets the new object. A null map throws. Each
     * member object is stored as given, so its group id also changes in the caller's map.
     */
    public synchronized void putMembers(Map<Long, GroupMemberDetail> newMembers) {
        for (Map.Entry<Long, GroupMemberDetail> entry : newMembers.entrySet()) {
            entry.getValue().setGroupID(groupID);
            members.put(entry.getKey(), entry.getValue());
        }
    }

    public synchronized void removeMembers(Collection<Long> uids) {
        // Uids not present are ignored.
        for (Long uid : uids) {
            members.remove(uid);
        }
    }

    /**
     * The demotion runs before the promotion, so when oldOwner equals newOwner that member ends up
     * with the owner flag. Flags hold ordinals of GroupMemberInfo.Type.
     */
    public synchronized void replaceOwner(long oldOwner, long newOwner) {
        GroupMemberDetail member = members.get(oldOwner);
        if (member != null) {
            member.setFlag(GroupMemberInfo.Type.group_member.ordinal());
        }
        member = members.get(newOwner);
        if (member != null) {
            member.setFlag(GroupMemberInfo.Type.group_owner.ordinal());
        }
    }

    public synchronized void setMemberLevels(List<Long> uids, int level) {
        for (Long uid : uids) {
            GroupMemberDetail member = members.get(uid);
            if (member != null) {
                // The level is written straight into the same flag field that replaceOwner sets
                // from Type ordinals.
                member.setFlag(level);
            }
        }
    }

    public synchronized void setMembersMuted(List<Long> uids, boolean muted) {
        for (Long uid : uids) {
            GroupMemberDetail member = members.get(uid);
            if (member != null) {
                member.setKeepSilence(muted);
            }
        }
    }

    public synchronized void updateMemberName(long uid, String name) {
        GroupMemberDetail member = members.get(uid);
        if (member != null) {
            member.setNickname(name);
        }
    }

    public File getAvatarFile() {
        return ChatUser.avatarFile(avatarMediaId);
    }

    @Override
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        // The file comes from avatarMediaId, and ChatUser answers the callback from that file.
        ChatUser.answerAvatar(TAG, getAvatarFile(), callback);
    }

    /** Answers from the members' silence flags kept here. */
    @Override
    public void getGroupMemberSilence(String userName, String appKey, RequestCallback<SilenceInfo> callback) {
        // When the check fails, nothing more is done here.
        if (!BizUtils.checkInitializedAndLogin(TAG, callback)) {
            return;
        }
        // The name and app key are looked up in the user cache only. If the user is not cached, or
        // is cached but not a member, the answer is the same as for a member who is not muted.
        ChatUser user = UserCache.getInstance().getUserByName(userName, appKey);
        GroupMemberDetail member;
        synchronized (this) {
            member = user == null ? null : members.get(user.getUserID());
        }
        // Result code 0 in every case: an empty SilenceInfo means muted, and null means not muted.
        // No server request is made.
        BizUtils.postResult(callback, 0, "", member != null && member.isKeepSilence() ? new SilenceInfo() : null);
    }

    /** A request to the IM server, which the request dispatcher offers no call for: answered as not reachable. */
    @Override
    public void addGroupSilenceWithTime(List<UserInfo> users, long millis, BasicCallback callback) {
        // The fixed code is posted only after the login check passes. The users and the duration
        // are not used.
        if (BizUtils.checkLoginAndCallback(TAG, callback)) {
            BizUtils.postResult(callback, 871310, "");
        }
    }

    /** A request to the IM server, which the request dispatcher offers no call for: answered as not reachable. */
    @Override
    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        // The value passed in is not stored, so noDisturb stays unchanged.
        if (BizUtils.checkLoginAndCallback(TAG, callback)) {
            BizUtils.postResult(callback, 871310, "");
        }
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public final void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    public final void setGroupFlag(Integer groupFlag) {
        // The Integer is unboxed, so passing null throws a NullPointerException.
        this.groupFlag = groupFlag;
    }

    public final void setAvatarMediaId(String avatarMediaId) {
        this.avatarMediaId = avatarMediaId;
    }

    public final void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public final void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
