/*
 * Builds group event notification content such as member-added events, turning user ID lists into
 * display names. The public constructors chain into one private constructor that always marks the
 * content as an event notification. The static create factory checks its inputs and folds added
 * members into the "other members" set for member-added events. It caps that set at 300, drops the
 * operator and the current user, then resolves names through BizUtils.getMemberDisplayNames and
 * calls the seven-argument constructor. The two getters return the stored lists.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.callback.BizUtils;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupEventNotification extends EventNotificationContent {

    /**
     * logTag is used as the warning message text in create and simpleName as its Logger tag.
     */
    private final static String logTag;
    private final static String simpleName;

    static {
        // XOR-decodes the obfuscated string constant
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        if (length <= 1 || length > i) {
            do {
                int keyIndex = i;
                while (true) {
                    char c = chars[i];
                    int key;
                    switch (keyIndex % 5) {
                        case 0:
                            key = 71;
                            break;
                        case 1:
                            key = 100;
                            break;
                        case 2:
                            key = 48;
                            break;
                        case 3:
                            key = 42;
                            break;
                        default:
                            key = 50;
                            break;
                    }
                    chars[i] = (char) (c ^ key);
                    keyIndex++;
                    if (length != 0) {
                        break;
                    }
                    i = length;
                }
                i = keyIndex;
            } while (length > i);
        }
        logTag = new String(chars).intern();
        simpleName = GroupEventNotification.class.getSimpleName();
    }

    /**
     * Every public constructor ends here, so contentType is always set to eventNotification
     * whichever path built the object.
     */
    private GroupEventNotification(long gid,
                                   long operator,
                                   EventNotificationType type,
                                   List<String> userNames,
                                   List<String> userDisplayNames,
                                   boolean isContainsMe) {
        groupID = gid;
        this.operator = operator;
        eventNotificationType = type;
        this.userNames = userNames;
        this.userDisplayNames = userDisplayNames;
        this.isContainsMyself = isContainsMe;
        contentType = ContentType.eventNotification;
    }

    public GroupEventNotification(long gid,
                                  long operator,
                                  EventNotificationType type,
                                  List<String> userNames,
                                  List<String> userDisplayNames,
                                  boolean isContainsMe,
                                  List<String> otherDisplayNames) {
        this(gid, operator, type, userNames, userDisplayNames, isContainsMe);
        this.otherMemberDisplayNames = otherDisplayNames;
    }

    /**
     * Passes null for all three name lists, so both display-name getters return null for objects
     * built this way.
     */
    public GroupEventNotification(long gid,
                                  long operator,
                                  EventNotificationType type,
                                  boolean isContainsMe,
                                  String extra) {
        this(gid, operator, type, null, null, isContainsMe, null);
        this.extra = extra;
    }

    public final void setCustom(String custom) {
        this.custom = custom;
    }

    /**
     * Both userIds and userNamesInApp must be non-null, because isEmpty is called on them
     * directly. If either is empty, create logs a warning and returns null instead of an object.
     */
    public static GroupEventNotification create(final long gid,
                                                final long operator,
                                                final EventNotificationType type,
                                                final List<Long> userIds,
                                                final List<String> userNamesInApp,
                                                Set<Long> otherIds) {
        if (userIds.isEmpty() || userNamesInApp.isEmpty()) {
            Logger.warn(simpleName, logTag);
            return null;
        }

        // For member-added events the new members also count as "other members"; a caller-supplied
        // otherIds set is mutated in place by addAll.
        if (type == EventNotificationType.group_member_added) {
            if (otherIds == null) {
                otherIds = new HashSet<Long>(userIds);
            } else {
                otherIds.addAll(userIds);
            }
        }
        List<String> userDisplayNamesInApp = BizUtils.getMemberDisplayNames(gid, userIds);
        // isContainsMe is true when the current user's ID appears among the affected user IDs.
        boolean isContainsMe = userIds.contains(AppContext.getMyUid());

        List<String> otherMemberDisplayNames = null;
        if (otherIds != null) {
            List<Long> parameterOtherIds;
            // The set is trimmed to its first 300 elements in iteration order, for example 350 IDs
            // become 300. The removals below can then leave 299 or 298.
            if (otherIds.size() > 300) {
                Long[] array = new Long[otherIds.size()];
                otherIds.toArray(array);
                // The copy is wrapped in an ArrayList because the fixed-size list from
                // Arrays.asList would throw on the remove calls that follow.
                parameterOtherIds = new ArrayList<Long>(Arrays.asList(
                    Arrays.copyOf(array, 300)));
            } else {
                parameterOtherIds = new ArrayList<Long>(otherIds);
            }
            // Boxing selects List.remove(Object), so these remove by value; an ID that is absent
            // is simply ignored.
            parameterOtherIds.remove(Long.valueOf(operator));
            parameterOtherIds.remove(Long.valueOf(AppContext.getMyUid()));
            otherMemberDisplayNames = BizUtils.getMemberDisplayNames(gid, parameterOtherIds);
        }

        return new GroupEventNotification(gid,
                                            operator,
                                            type,
                                            userNamesInApp,
                                            userDisplayNamesInApp,
                                            isContainsMe,
                                            otherMemberDisplayNames);
    }

    @Override
    public List<String> getOtherMemberDisplayNames() {
        return otherMemberDisplayNames;
    }

    @Override
    public List<String> getUserDisplayNames() {
        return userDisplayNames;
    }

}
