/*
 * Turns a batch of events into prompt messages, one per event, in the single or group conversation
 * each event belongs to. dispatch only collects sender uids. onCallback first skips a batch
 * already recorded in MemberCache (online mode only), then fetches the users' info and groups the
 * events by conversation key. It inserts the prompts through sendPrompts, records the events in
 * MemberCache, and reports to the callback. The offline flag picks the delivery: online posts a
 * message event for each prompt, offline gathers the prompts and posts one OfflineMessageEvent per
 * conversation.
 */
package cn.zensaro.biz.event.notify;

import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.MemberCache;
import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.UserInfoManager;
import cn.zensaro.biz.chatroom.ChatUser;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OfflineUserTask extends BaseSyncTask {
  private static final String[] strings;
  private static final String className = OfflineUserTask.class.getSimpleName();
  /**
   * Deduplicates sender uids while keeping first-seen order; it grows with every dispatch on this
   * instance.
   */
  private Set<Long> pendingUids = new LinkedHashSet<Long>();
  /**
   * Selects between posting each message event and posting one batched offline event.
   */
  private boolean offline = false;

  // Decodes the string table.
  static {
    String[] decoded = new String[5];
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
              key = 49;
              break;
            case 1:
              key = 73;
              break;
            case 2:
              key = 6;
              break;
            case 3:
              key = 116;
              break;
            default:
              key = 120;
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
            index = 4;
            encoded = "";
            stage = 3;
            continue outer;
          case 3:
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

  public OfflineUserTask(boolean offline) {
    this.offline = offline;
  }

  /**
   * Only the code 999 counts as final.
   */
  static boolean isFinalCode(int code) {
    return code == 999;
  }

  /**
   * The key splits into pieces. When there is more than one piece, the key names a single chat
   * whose first piece is the peer's uid; a single piece is a group id. When the peer is not cached
   * or no conversation is found, nothing is inserted.
   */
  private void sendPrompts(final String ids, List<EventMessage> events) {
    String[] tmp = ids.split("");
    LocalConversation conversation = null;
    ChatUser user = null;
    if (tmp.length > 1) {
      user = UserCache.getInstance().getUser(Long.parseLong(tmp[0]));
      if (user != null) {
        conversation = ConversationManager.getInstance().getSingleConversation(
            user.getUserName(), user.getAppKey());
      }
    } else {
      conversation = ConversationManager.getInstance().getGroupConversation(Long.parseLong(tmp[0]));
    }

    if (conversation != null) {
      List<Message> msgs = new ArrayList<Message>();
      for (EventMessage e : events) {
        Logger.info(className, strings[3] + e.getMsgId());
        String name1 = null;
        String name2 = null, appKey = null;
        // In a group, each event's sender is looked up separately. In a single chat, the peer
        // found above is reused for every event.
        if (tmp.length <= 1) { // group
          user = UserCache.getInstance().getUser(e.getFromUid());
        }

        // When the sender is not cached, the display name, user name and app key stay null for
        // that prompt.
        if (user != null) {
          name1 = user.getDisplayName();
          name2 = user.getUserName();
          appKey = user.getAppKey();
        }

        String text = name1 + strings[4];
        Message msg = conversation.insertReceivedMessage(new PromptContent(text,
              PromptContent.PromptType.app_rprbs), "", name2, appKey, e.getCreateTime(), e.getMsgId(), "");
        // Online mode posts each prompt as soon as it is inserted. Offline mode defers them to one
        // batch event for the conversation.
        if (offline == false) {
          MessageNotifier.getInstance().postMessageEvent(0, strings[0], msg);
        } else {
          msgs.add(msg);
        }
      }

      // The batch event is posted only in offline mode and only when at least one prompt was
      // inserted.
      if (!msgs.isEmpty()) {
        EventBus2.getInstance().post(new OfflineMessageEvent(conversation, msgs));
      }
    }
  }

  @Override
  protected final void dispatch(String ids, List<EventMessage> events, int group) {
    // dispatch only collects uids; no message work happens until onCallback.
    for (EventMessage e : events) {
      pendingUids.add(e.getFromUid());
    }
  }

  @Override
  protected final void onCallback(final List<EventMessage> events, final BasicCallback callback) {
    // In online mode, a batch whose first message id is already recorded under key 0 is reported
    // as success without inserting anything again.
    if (!offline
        && MemberCache.getInstance().isMember(0, events.get(0).getMsgId())) {
      Logger.verbose(className, strings[1] + events.get(0).getMsgId());
      BizUtils.postResult(callback, 0, strings[0]);
      return;
    }

    // The request asks for every uid gathered by dispatch, not only the senders in this batch.
    UserInfoManager.getUserInfos(pendingUids, new GetUserInfoListCallback() {
      private final String[] strings;

      // Decodes the string table.
      {
        String[] decoded = new String[2];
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
                  key = 106;
                  break;
                case 1:
                  key = 14;
                  break;
                case 2:
                  key = 116;
                  break;
                case 3:
                  key = 38;
                  break;
                default:
                  key = 79;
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
              if (stage != 0) {
                decoded[index] = value;
                encoded = "";
                stage = 0;
                index = 1;
                break;
              }
              decoded[index] = value;
              strings = decoded;
              break outer;
            }
            decodeNow = 1;
          }
        }
      }

      @Override
      public final void gotResult(int status, String desc, List<UserInfo> users) {
        // Fails the whole batch with code 871105 unless exactly one user comes back per pending
        // uid. For example, three pending uids and two results means no prompts are inserted.
        if (users == null || (users != null && users.size() != pendingUids.size())) {
          BizUtils.postResult(callback, 871105, strings[0]);
          return;
        }

        // Buckets events per conversation key: the group id for group events (group id not 0),
        // otherwise the sender uid plus a fixed suffix. Events keep their order within a bucket,
        // but the HashMap gives the buckets no fixed order.
        Map<String, List<EventMessage>> m = new HashMap<String, List<EventMessage>>();
        for (EventMessage e : events) {
          String ids = e.getGroupId() == 0 ?
              (e.getFromUid() + OfflineUserTask.strings[2]) : ((e.getGroupId() + ""));
          List<EventMessage> data = m.get(ids);
          if (data == null) {
            data = new ArrayList<EventMessage>();
          }
          data.add(e);
          m.put(ids, data);
        }

        for (Map.Entry<String, List<EventMessage>> en : m.entrySet()) {
          sendPrompts(en.getKey(), en.getValue());
          // Records each bucket's events in the same cache that the duplicate check at the start
          // of onCallback consults. This is done after the prompts are inserted.
          MemberCache.getInstance().saveMembers(0, en.getValue());
        }
        // Success (status 0) is reported only after every bucket has been processed.
        BizUtils.postResult(callback, 0, strings[1]);
      }
    });
  }
}
