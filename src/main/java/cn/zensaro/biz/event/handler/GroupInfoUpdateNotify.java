/*
 * Handles a group-info-update event. The JSON description of the event is parsed into an update
 * entity. A change of group type or of maximum member count is written straight into the cached
 * group values; any other change, or a description that does not parse, triggers a server refresh
 * of the group info instead. A notification message is then inserted into the group conversation
 * and posted. Whether a conversation may be created depends on the group's shield state, on
 * whether the logged-in user is one of the event's target users, and on the kind of change.
 */
package cn.zensaro.biz.event.handler;

import android.content.ContentValues;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.callback.ColumnUtil;
import cn.zensaro.biz.chatroom.GroupEventNotification;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.conversation.ContactStore;
import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.model.Message;

import java.util.List;

public class GroupInfoUpdateNotify extends MemberListHandler {
  private static final String[] strings;
  private static final String className = GroupInfoUpdateNotify.class.getSimpleName();

  // Decodes the string table.
  static {
    String[] decoded = new String[6];
    String encoded = "";
    int stage = -1;
    int index = 0;
    outer: while (true) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos;
      int decodeNow;
      if (length <= 1) {
        pos = 0;
        decodeNow = 1;
      } else {
        pos = 0;
        decodeNow = 0;
      }
      while (true) {
        if (decodeNow != 0) {
          int keyIndex = pos;
          while (true) {
            char ch = chars[pos];
            int key;
            switch (keyIndex % 5) {
            case 0:
              key = 80;
              break;
            case 1:
              key = 9;
              break;
            case 2:
              key = 115;
              break;
            case 3:
              key = 40;
              break;
            default:
              key = 97;
              break;
            }
            chars[pos] = (char) (ch ^ key);
            keyIndex++;
            if (length != 0) {
              break;
            }
            pos = length;
          }
          pos = keyIndex;
          decodeNow = 0;
          continue;
        }
        if (length <= pos) {
          String value = new String(chars).intern();
          switch (stage) {
          case 0:
            decoded[index] = value;
            encoded = "";
            stage = 1;
            index = 2;
            continue outer;
          case 1:
            decoded[index] = value;
            encoded = "";
            stage = 2;
            index = 3;
            continue outer;
          case 2:
            decoded[index] = value;
            encoded = "";
            stage = 3;
            index = 4;
            continue outer;
          case 3:
            decoded[index] = value;
            encoded = "";
            index = 5;
            stage = 4;
            continue outer;
          case 4:
            decoded[index] = value;
            strings = decoded;
            break outer;
          default:
            decoded[index] = value;
            encoded = "";
            stage = 0;
            index = 1;
            continue outer;
          }
        }
        decodeNow = 1;
      }
    }
  }

  public GroupInfoUpdateNotify(EventMessage eventMessage) {
    super(eventMessage);
  }

  @Override
  protected final void onMembersLoaded(List<String> names) {
    long gid = eventMessage.getTargetId();
    long rid = AppContext.getCurrentUid();
    // True when the logged-in user is one of the event's targets. A targeted user still gets the
    // notification even if the group is shielded.
    boolean exist = eventMessage.getToUidList().contains(rid);

    LocalConversation conversation = ConversationManager.getInstance().obtainGroupConversation(gid);
    int shield = ContactStore.getShieldState(gid, strings[3]);
    // A null entity means the description could not be used, and the code falls back to a full
    // refresh from the server.
    JsonModels.UpdateEntity entity = ColumnUtil.parseUpdateEntity(eventMessage.getDescription().toStringUtf8());

    EventNotificationType type = EventNotificationType.group_info_updated;
    String value = "";
    GetGroupInfoTask task = null;
    if (entity != null) {
      // The raw result string becomes the notification's value for every update kind. Only the two
      // kinds below also parse it as a number.
      value = entity.result;
      JsonModels.UpdateEntity.Type updateType = JsonModels.UpdateEntity.Type.getTypeFromValue(entity.type);
      if (updateType != null) {
        switch (updateType) {
        case group_type_changed:
          type = EventNotificationType.group_type_changed;
          try {
            ContentValues values = new ContentValues();
            // If the result is not an integer, the failure is logged and the cache is left
            // unchanged. The notification type is still set, so the message is inserted anyway.
            values.put(strings[2], Integer.parseInt(value));
            GroupCache.getInstance().updateGroupValues(gid, values);
          } catch (NumberFormatException e) {
            Logger.debug(className, strings[0]);
          }
          break;
        case group_max_member_count_changed:
          type = EventNotificationType.group_max_member_count_changed;
          try {
            ContentValues values = new ContentValues();
            values.put(strings[1], Integer.parseInt(value));
            GroupCache.getInstance().updateGroupValues(gid, values);
          } catch (NumberFormatException e) {
            Logger.debug(className, strings[0]);
          }
          break;
        default:
          // Every other known update kind gets a full group-info refresh with no callback; its
          // result lands in the cache only through the task itself.
          task = new GetGroupInfoTask(gid, null, false);
          break;
        }
      } else {
        // The entity's type value matches no known kind, so the code refreshes as well.
        task = new GetGroupInfoTask(gid, null, false);
      }
    } else {
      task = new GetGroupInfoTask(gid, null, false);
    }

    // The task is null only for the two kinds that were applied directly to the cache.
    if (task != null) {
      task.execute();
    }

    // A change of maximum member count never creates a conversation; it only appears in one that
    // already exists. Otherwise, creation is allowed when the group is unshielded or the user is a
    // target. For example, shield 1, exist true and group_info_updated creates the conversation.
    if (conversation == null && (shield == 0 || exist == true)
        && type != EventNotificationType.group_max_member_count_changed) {
      conversation = ConversationManager.getInstance().getGroupConversation(gid);
    }

    // The code skips the message when there is still no conversation, or when the group is
    // shielded for a user who is not a target.
    if (conversation == null || (shield != 0 && exist == false)) {
      return;
    }

    // The notification records whether the logged-in user was a target, together with the update
    // value.
    GroupEventNotification cs = new GroupEventNotification(gid, eventMessage.getFromUid(), type, exist, value);
    Message msg = conversation.insertReceivedMessage(cs, "", strings[5], "", eventMessage.getCreateTime(),
        eventMessage.getMsgId(), "");
    MessageNotifier.getInstance().postMessageEvent(0, strings[4], msg);
  }
}
