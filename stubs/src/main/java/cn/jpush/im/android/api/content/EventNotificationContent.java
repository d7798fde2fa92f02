// Stand-in for the JMessage IM API's group event notice content (members added, silenced, group info changed).
package cn.jpush.im.android.api.content;

import android.text.TextUtils;

import java.util.List;

public abstract class EventNotificationContent extends MessageContent {
    protected long groupID;
    protected long operator;
    protected EventNotificationType eventNotificationType;
    protected List<String> userNames;
    protected List<String> userDisplayNames;
    protected List<String> otherMemberDisplayNames;
    protected boolean isContainsMyself;
    protected String extra;
    protected String custom;

    public abstract List<String> getUserDisplayNames();

    public abstract List<String> getOtherMemberDisplayNames();

    public EventNotificationType getEventNotificationType() {
        return eventNotificationType;
    }

    /** The notice as one line of text: the members' display names, then what happened. */
    public String getEventText() {
        List<String> names = getUserDisplayNames();
        String who = names == null ? "" : TextUtils.join("、", names);
        if (eventNotificationType == null) {
            return "群信息已更新";
        }
        switch (eventNotificationType) {
            case group_member_added:
                return who + "加入了群聊";
            case group_member_keep_silence:
                return who + "被禁言";
            case group_member_keep_silence_cancel:
                return who + "被解除禁言";
            case group_type_changed:
                return "群类型已变更";
            case group_max_member_count_changed:
                return "群人数上限已变更";
            default:
                return "群信息已更新";
        }
    }

    public enum EventNotificationType {
        group_member_added,
        group_info_updated,
        group_type_changed,
        group_max_member_count_changed,
        group_member_keep_silence,
        group_member_keep_silence_cancel
    }
}
