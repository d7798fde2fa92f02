/*
 * Handles a group-approval event once the member names are loaded. It fires the SDK approval
 * event, adds the approved users to the group's member set, and inserts a "member added"
 * notification into the group conversation. The entry point is onMembersLoaded, which calls
 * addMembers. addMembers merges the users from the cache, or it asks the server for group info
 * when the logged-in user is one of the approved users or the group is disabled in the cache. Both
 * paths finish in notifyMemberAdded, which takes the whole member set and builds and posts the
 * message.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.chatroom.GroupEntry;
import cn.zensaro.biz.chatroom.GroupEventNotification;
import cn.zensaro.biz.chatroom.GroupMemberDetail;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.conversation.ContactStore;
import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupApprovedNotify extends MemberListHandler {
  private static final String[] strings;
  private static final String className = GroupApprovedNotify.class.getSimpleName();

  // Decodes the string table.
  static {
    String[] decoded = new String[4];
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
              key = 124;
              break;
            case 1:
              key = 89;
              break;
            case 2:
              key = 111;
              break;
            case 3:
              key = 67;
              break;
            default:
              key = 83;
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
            index = 3;
            encoded = "";
            stage = 2;
            continue outer;
          case 2:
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

  public GroupApprovedNotify(EventMessage eventMessage) {
    super(eventMessage);
  }

  /**
   * Synchronized on this handler, so two calls on the same instance cannot merge into the cache at
   * once. The server path only starts the request under the lock; its callback runs later, outside
   * the lock. The timestamp is in milliseconds.
   */
  private synchronized void addMembers(long operator, final long groupId, final long msgId,
      final List<Long> users, final List<String> userNames, long timestamp, String custom) {
    // Copies the parameters that are not final into final locals so that the anonymous callback
    // below can capture them.
    final long ts = timestamp;
    final long os = operator;
    final List<Long> rs = users;
    final String cs = custom;
    long aid = AppContext.getCurrentUid();
    // The cache is used directly only when the logged-in user is not among the approved users (or
    // no user is logged in, uid 0) and the group is not disabled. In every other case control
    // falls through to the server fetch.
    if (aid == 0 || !users.contains(aid)) {
      if (!GroupCache.getInstance().isDisabled(groupId)) {
        GroupEntry g = GroupCache.getInstance().getGroup(groupId);
        Set<Long> m;
        if (g != null) {
          // The member set sent to the notification is the union of the members already known and
          // the newly approved ones. For example, cached {1,2} plus approved [3] gives {1,2,3}.
          m = g.getMemberUids();
          m.addAll(users);

          // There is one detail per approved uid, keyed in the order the uids arrive; a repeated
          // uid keeps only its last entry. The join time is the event time divided by 1000, so
          // 5000 becomes 5.
          Map<Long, GroupMemberDetail> details = new LinkedHashMap<Long, GroupMemberDetail>();
          for (long uid : users) {
            details.put(uid, new GroupMemberDetail(uid, timestamp / 1000L));
          }
          GroupCache.getInstance().updateAllMembers(groupId, details);
        } else {
          // When the group is not cached, the only members known are the approved users
          // themselves.
          m = new HashSet<Long>(users);
        }

        // Returns here so the server request below is skipped.
        notifyMemberAdded(os, groupId, msgId, ts, rs, userNames, m, cs);
        return;
      }
    }

    Logger.debug(className, strings[3]);
    new GetGroupInfoTask(groupId, new GetGroupInfoCallback(false) {
      @Override
      public final void gotResult(int status, String desc, GroupInfo info) {
        Set<Long> m;
        // Status 0 means the fetch succeeded, and the server's member set is used as it is; this
        // relies on the returned GroupInfo being a GroupEntry. On any other status, the code falls
        // back to merging into the cached group like the local path, but it passes an empty map
        // instead of per-user details.
        if (status == 0) {
          m = ((GroupEntry) info).getMemberUids();
        } else {
          GroupEntry g = GroupCache.getInstance().getGroup(groupId);
          if (g != null) {
            m = g.getMemberUids();
            m.addAll(rs);
            GroupCache.getInstance().updateMembersInfo(groupId, new HashMap());
          } else {
            m = new HashSet<Long>(rs);
          }
        }
        notifyMemberAdded(os, groupId, msgId, ts, rs, userNames, m, cs);
      }
    }, true, true, true, false).execute();
  }

  @Override
  protected final void onMembersLoaded(List<String> names) {
    // The SDK approval event is fired before the cache is touched or the notification message is
    // inserted.
    GroupApprovedNotificationEvent.processAndSendGroupApprovedEvent(eventMessage);

    addMembers(eventMessage.getFromUid(), eventMessage.getTargetId(), eventMessage.getMsgId(),
        eventMessage.getToUidList(), names, eventMessage.getCreateTime(),
        eventMessage.getCustom().toStringUtf8());
  }

  /**
   * Builds the notification content, finds the group conversation, and only when one exists and
   * the group is not shielded, inserts the content as a received message and posts it. If any of
   * these conditions fails, the method returns without any effect.
   */
  private static void notifyMemberAdded(final long os, final long gid, final long msgId, final long ts,
      final List<Long> rs, final List<String> ns, final Set<Long> m,
      String custom) {
    GroupEventNotification cs = GroupEventNotification.create(gid, os,
        EventNotificationType.group_member_added,
        rs, ns, m);

    LocalConversation conversation = ConversationManager.getInstance().obtainGroupConversation(gid);
    int shield = ContactStore.getShieldState(gid, strings[2]);
    // A conversation is looked up a second time with getGroupConversation only when the group is
    // not shielded and the content was built. This avoids creating a conversation for a shielded
    // group.
    if (conversation == null && shield == 0 && cs != null) {
      conversation = ConversationManager.getInstance().getGroupConversation(gid);
    }

    if (conversation == null || shield != 0 || cs == null) {
      return;
    }

    // The custom payload is set before insertion so that the stored message carries it.
    cs.setCustom(custom);
    Message msg = conversation.insertReceivedMessage(cs, "", strings[0], "", ts, msgId, "");
    MessageNotifier.getInstance().postMessageEvent(0, strings[1], msg);
  }
}
