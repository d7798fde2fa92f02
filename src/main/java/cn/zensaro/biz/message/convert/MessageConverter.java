/*
 * Turns server message payloads into ChatMessage objects and stores them in their conversations.
 * parseMessage reads a JSON body into a ChatMessage, checks its required fields, fills in a
 * default target type and app keys, and sets the status from the message direction. buildMessages
 * parses a batch of roaming messages, counts the unread ones, sorts them and hands them to one
 * conversation to save. toMessageFromProto and toMessageFromSync parse one message each and insert
 * it through persistMessage. Parse failures are logged, may post numbered error events, and give
 * null; STRINGS supplies every log tag and text.
 */
package cn.zensaro.biz.message.convert;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.ColumnUtil;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.biz.operation.proto.ConversationProto;
import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.biz.operation.proto.sync.ProtoChatMessage;
import cn.zensaro.storage.JsonUtil;
import com.google.gson.JsonElement;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageConverter
{
  /**
   * Holds 23 texts filled once by the static initializer; slot 0 is the log tag for every log call
   * in this class.
   */
  private static final String[] STRINGS;

  // Builds the XOR-decoded string table
  static {
    // Each pass turns `current` into chars and transforms every char with a key chosen by its
    // position. It then stores the interned result at `index` and moves to the next state. The
    // starting state -1 takes the default branch and fills slot 0; case k fills slot k+1, and case
    // 21 fills slot 22, publishes the array and leaves the loop.
    String[] decoded = new String[23];
    String current = "";
    int state = -1;
    int index = 0;
    decode: while (true) {
      char[] chars = current.toCharArray();
      int length = chars.length;
      int pos;
      int pending;
      if (length <= 1) {
        pos = 0;
        pending = 1;
      } else {
        pos = 0;
        pending = 0;
      }
      while (true) {
        if (pending != 0) {
          int keyPos = pos;
          while (true) {
            char ch = chars[pos];
            int key;
            // The key repeats every five positions, so chars 0 and 5 share a key, as do chars 1
            // and 6, and so on.
            switch (keyPos % 5) {
              case 0:
                key = 102;
                break;
              case 1:
                key = 75;
                break;
              case 2:
                key = 117;
                break;
              case 3:
                key = 35;
                break;
              default:
                key = 13;
                break;
            }
            chars[pos] = (char) (ch ^ key);
            keyPos++;
            if (length != 0) {
              break;
            }
            pos = length;
          }
          pos = keyPos;
          pending = 0;
          continue;
        }
        // All positions are done once pos reaches the length, so the finished string is stored and
        // the outer loop restarts with the next state.
        if (length <= pos) {
          String value = new String(chars).intern();
          switch (state) {
            case 0:
              decoded[index] = value;
              current = "";
              state = 1;
              index = 2;
              break;
            case 1:
              decoded[index] = value;
              current = "";
              state = 2;
              index = 3;
              break;
            case 2:
              decoded[index] = value;
              current = "";
              state = 3;
              index = 4;
              break;
            case 3:
              decoded[index] = value;
              current = "";
              state = 4;
              index = 5;
              break;
            case 4:
              decoded[index] = value;
              current = "";
              state = 5;
              index = 6;
              break;
            case 5:
              decoded[index] = value;
              current = "";
              state = 6;
              index = 7;
              break;
            case 6:
              decoded[index] = value;
              current = "";
              state = 7;
              index = 8;
              break;
            case 7:
              decoded[index] = value;
              current = "";
              state = 8;
              index = 9;
              break;
            case 8:
              decoded[index] = value;
              current = "";
              state = 9;
              index = 10;
              break;
            case 9:
              decoded[index] = value;
              current = "";
              state = 10;
              index = 11;
              break;
            case 10:
              decoded[index] = value;
              current = "";
              state = 11;
              index = 12;
              break;
            case 11:
              decoded[index] = value;
              current = "";
              state = 12;
              index = 13;
              break;
            case 12:
              decoded[index] = value;
              current = "";
              state = 13;
              index = 14;
              break;
            case 13:
              decoded[index] = value;
              index = 15;
              current = "";
              state = 14;
              break;
            case 14:
              decoded[index] = value;
              index = 16;
              current = "";
              state = 15;
              break;
            case 15:
              decoded[index] = value;
              index = 17;
              current = "";
              state = 16;
              break;
            case 16:
              decoded[index] = value;
              index = 18;
              current = "";
              state = 17;
              break;
            case 17:
              decoded[index] = value;
              index = 19;
              current = "";
              state = 18;
              break;
            case 18:
              decoded[index] = value;
              index = 20;
              current = "";
              state = 19;
              break;
            case 19:
              decoded[index] = value;
              index = 21;
              current = "";
              state = 20;
              break;
            case 20:
              decoded[index] = value;
              index = 22;
              current = "";
              state = 21;
              break;
            case 21:
              decoded[index] = value;
              STRINGS = decoded;
              break decode;
            default:
              decoded[index] = value;
              current = "";
              state = 0;
              index = 1;
              break;
          }
          break;
        }
        pending = 1;
      }
    }
  }

  /**
   * Parses each proto in order and skips any whose body fails to parse. The conversation is taken
   * from the first message that parses and is used for the whole batch. The result task yields the
   * sorted list only when the conversation's save task reports true; it yields null for an empty
   * parse result, an unresolved conversation or a failed save.
   */
  public static Task<List<ChatMessage>> buildMessages(final long msgIdCursor, List<MessageProto.MessageInfo> msgs, final Map<Long, ConversationProto.ConversationInfo> conversations, final Collection<Long> unreadMsgIds, final Collection<Long> msgReceiptsMids)
  {
    List<ChatMessage> messages = new ArrayList<ChatMessage>();
    long myUserId = AppContext.getUserId();
    int unreadDelta = 0;
    LocalConversation conv = null;
    ChatMessage lastMsg = null;

    for (MessageProto.MessageInfo msg : msgs) {
      // Notification settings come from each proto's own notification block, so a new options
      // object is built for every message.
      MessageSendingOptions msgSendingOption = new MessageSendingOptions();

      msgSendingOption.setShowNotification(!msg.getMsgOption().getNoNotification());
      msgSendingOption.setCustomNotificationEnabled(msg.getContent().getNotification().getCustomEnabled());
      msgSendingOption.setNotificationTitle(msg.getContent().getNotification().getTitle().toStringUtf8());
      msgSendingOption.setNotificationText(msg.getContent().getNotification().getAlert().toStringUtf8());
      msgSendingOption.setNotificationAtPrefix(msg.getContent().getNotification().getAtPrefix().toStringUtf8());

      ChatMessage chatMsg;

      // Messages from the current user count as sent and carry receipt counters, looked up by this
      // message's server id.
      if (msg.getFromUid() == myUserId) {
        // Get unreceipt_cnt & unreceipt_mtime
        int unreceiptCnt = 0;
        long unreceiptMtime = 0L;

        // With no map entry, the count stays 0 and the mtime stays 0; parseMessage then uses the
        // create time as the mtime.
        ConversationProto.ConversationInfo convInfo = conversations.get(msg.getMsgId());

        if (convInfo != null) {
          unreceiptCnt = convInfo.getUnreceiptCnt();
          unreceiptMtime = convInfo.getUnreceiptMtime();

          Logger.debug(STRINGS[0], STRINGS[17] + unreceiptCnt + STRINGS[18] + unreceiptMtime);
        }

        chatMsg = parseMessage(msg.getContent().getBody().toStringUtf8(), MessageDirect.send, msg.getCtime(), msg.getMsgId(), unreceiptCnt, unreceiptMtime, msgSendingOption, true);
      } else {
        chatMsg = parseMessage(msg.getContent().getBody().toStringUtf8(), MessageDirect.receive, msg.getCtime(), msg.getMsgId(), 0, 0L, msgSendingOption, true);
      }

      // parseMessage has already logged the failure and, because reportParseErr is true, posted
      // the error event.
      if (chatMsg == null) {
        continue;
      }
      messages.add(chatMsg);

      // Only the first parsed message resolves the conversation; later messages reuse it.
      if (conv == null) {
        conv = findConversation(chatMsg);
      }
      if (conv != null) {
        // A message counts as unread only if it was received, is not custom content, is newer than
        // the last read time and is listed as unread. For example, with lastReadTime 1000 a
        // received text message at 1500 that appears in unreadMsgIds counts, while one at 900 does
        // not.
        if ((chatMsg.getDirect() == MessageDirect.receive) && (ContentType.custom != chatMsg.getContentType()) && (chatMsg.getCreateTime() > conv.getLastReadTime()) && (unreadMsgIds.contains(chatMsg.getServerMessageId()))) {
          unreadDelta++;
        }

        chatMsg.setTargetInfo(conv.getTargetInfo());
      }

      // lastMsg keeps the latest create time; on a tie the earlier message in the loop stays.
      if ((lastMsg == null) || (chatMsg.getCreateTime() > lastMsg.getCreateTime())) {
        lastMsg = chatMsg;
      }
    }

    if (messages.isEmpty()) {
      Logger.warn(STRINGS[0], STRINGS[16]);
      return Task.forResult(null);
    }

    if (conv == null) {
      Logger.warn(STRINGS[0], STRINGS[1]);
      return Task.forResult(null);
    }

    // The messages are sorted by create time before saving, so the conversation gets them in time
    // order whatever order the server sent.
    Collections.sort(messages, new BizUtils.MessageCreateTimeComparator());

    return conv.onRoamingMessages(msgIdCursor, messages, unreadMsgIds, msgReceiptsMids, lastMsg, unreadDelta).continueWith(
      new Continuation<Boolean, List<ChatMessage>>()
      {
        @Override
        public List<ChatMessage> then(Task<Boolean> saveResult) throws Exception {
          // A null or false save result turns into a null list, so callers can't tell a failed
          // save from an empty batch.
          return (saveResult.getResult() != null) && (((Boolean)saveResult.getResult()).booleanValue()) ? messages : null;
        }
    });
  }

  /**
   * msgContentType is the whole JSON body, not a type name. The method returns null on any
   * validation failure; reportParseErr decides whether such failures also post an error event.
   */
  public static ChatMessage parseMessage(String msgContentType, MessageDirect direct, long cts, long serverMsgId, int unreceiptCnt, long unreceiptMtime, MessageSendingOptions msgSendingOption, boolean reportParseErr)
  {
    ChatMessage chatMessage = JsonUtil.fromExposedJson(msgContentType, ChatMessage.class);

    if (chatMessage == null) {
      Logger.warn(STRINGS[0], STRINGS[12]);
      return null;
    }

    int plt = chatMessage.getPlatform();
    String targetId = chatMessage.getTargetID();
    String fromId = chatMessage.getFromID();
    String contentTypeNo = chatMessage.getMsgType();
    JsonElement contentJson = chatMessage.getMsgBody();

    // Required fields are a positive platform, non-empty target and sender ids, a message type and
    // a body; if any is missing, event 871314 is posted.
    if ((plt <= 0) || (ColumnUtil.isEmpty(targetId)) || (ColumnUtil.isEmpty(fromId)) || (contentTypeNo == null) || (contentJson == null))
    {
      String errDesc = STRINGS[11];
      Logger.error(STRINGS[0], STRINGS[13] + errDesc + STRINGS[6] + plt + STRINGS[9] + targetId + STRINGS[5] + fromId + STRINGS[10] + contentTypeNo + STRINGS[2] + contentJson);

      if (reportParseErr) {
        MessageNotifier.getInstance();MessageNotifier.postMessageEvent(871314, errDesc, null);
      }
      return null;
    }

    // Only platform value 1 is accepted, so a message with platform 2 passes the check above but
    // is rejected here with event 871313.
    if (1 != chatMessage.getPlatform())
    {
      String errDesc = STRINGS[4];
      Logger.error(STRINGS[0], STRINGS[13] + errDesc + STRINGS[6] + chatMessage.getPlatform());

      if (reportParseErr) {
        MessageNotifier.getInstance();MessageNotifier.postMessageEvent(871313, errDesc, null);
      }
      return null;
    }

    // Group and chatroom targets must be numeric ids; a target such as "abc" throws
    // NumberFormatException and gives event 871315.
    if ((ConversationType.group == chatMessage.getTargetType()) || (ConversationType.chatroom == chatMessage.getTargetType()))
    {
      try
      {
        Long.parseLong(targetId);
      } catch (NumberFormatException e) {
        String errDesc = STRINGS[3];

        Logger.error(STRINGS[0], STRINGS[8]);

        if (reportParseErr) {
          MessageNotifier.getInstance();MessageNotifier.postMessageEvent(871315, errDesc, null);
        }
        return null;
      }

    }

    ConversationType targetType = chatMessage.getTargetType();
    String targetAppKey = chatMessage.getTargetAppKey();
    String fromAppKey = chatMessage.getFromAppKey();

    // The target type is defaulted first, so a message with no type also gets the single-chat
    // app-key default on the next check.
    if (targetType == null) {
      Logger.info(STRINGS[0], STRINGS[14]);
      chatMessage.setTargetType(targetType = ConversationType.single);
    }
    if ((targetType == ConversationType.single) && (ColumnUtil.isEmpty(targetAppKey))) {
      chatMessage.setTargetAppKey(JCoreInterface.getAppKey());
    }
    if (ColumnUtil.isEmpty(fromAppKey)) {
      Logger.info(STRINGS[0], STRINGS[7]);
      chatMessage.setFromAppKey(JCoreInterface.getAppKey());
    }

    // The server's create time and message id replace whatever the JSON body holds.
    chatMessage.setCreateTime(cts);
    chatMessage.setServerMessageId(Long.valueOf(serverMsgId));

    // A type name that ContentType doesn't know falls back to unknown and keeps the raw JSON,
    // while msgType still stores the original name.
    ContentType contentType = ContentType.unknown;
    try {
      contentType = ContentType.valueOf(contentTypeNo);
    }
    catch (IllegalArgumentException e) {
      Logger.warn(STRINGS[0], STRINGS[15]);
      chatMessage.rawJson = msgContentType;
    }

    chatMessage.setContentType(contentType);
    chatMessage.setMsgType(contentTypeNo);
    chatMessage.setContent(MessageContent.fromJson(contentJson, contentType));
    chatMessage.setDirect(direct);
    chatMessage.setMessageSendingOptions(msgSendingOption);

    // Sent messages are marked successful. A zero unreceiptMtime falls back to the create time, so
    // cts 1700 with mtime 0 stores 1700.
    if (direct == MessageDirect.send)
    {
      chatMessage.setStatus(MessageStatus.send_success);
      chatMessage.setUnreceiptCnt(unreceiptCnt);

      if (0L != unreceiptMtime)
        chatMessage.setUnreceiptMtime(unreceiptMtime);
      else
        chatMessage.setUnreceiptMtime(cts);
    }
    else
    {
      // For received single chats the target is rewritten to the sender, so findConversation
      // resolves the peer's conversation rather than the local user's own id.
      if (targetType == ConversationType.single)
      {
        chatMessage.setTargetAppKey(chatMessage.getFromAppKey());
        chatMessage.setTargetID(chatMessage.getFromID());
        chatMessage.setTargetName(chatMessage.getFromName());
      }

      // Content that needs an automatic download on receipt starts as receive_fail; all other
      // received content is receive_success.
      chatMessage.setStatus((chatMessage.getContent() != null) && (chatMessage.getContent().needAutoDownloadWhenRecv()) ? MessageStatus.receive_fail : MessageStatus.receive_success);
    }

    return chatMessage;
  }

  /**
   * Inserts a parsed message into its conversation and returns the stored copy with the
   * conversation's target info attached, or null when given null or no conversation is found. The
   * unread flag uses the same rule as buildMessages but without the server's unread list.
   */
  private static Message persistMessage(ChatMessage chatMessage) {
    if (chatMessage == null) {
      return null;
    }

    LocalConversation conv = findConversation(chatMessage);

    if (conv == null) {
      Logger.warn(STRINGS[0], STRINGS[1]);
      return null;
    }

    ChatMessage localMessage = conv.insertMessage(chatMessage, (chatMessage.getDirect() == MessageDirect.receive) && (ContentType.custom != chatMessage.getContentType()) && (chatMessage.getCreateTime() > conv.getLastReadTime()));

    if (localMessage != null) {
      localMessage.setTargetInfo(conv.getTargetInfo());
    }

    return localMessage;
  }

  /**
   * The direction comes from comparing the sender uid with the current user. A null proto, an
   * empty body or any exception during parsing or saving posts event 871315 and returns null; a
   * null result from parseMessage or persistMessage is returned as is.
   */
  public static Message toMessageFromProto(MessageProto.MessageInfo msg, int unreceiptCnt)
  {
    if (msg != null)
    {
      MessageDirect dir = msg.getFromUid() == AppContext.getUserId() ? MessageDirect.send : MessageDirect.receive;
      String contentTypeNo = msg.getContent().getBody().toStringUtf8();

      if (!TextUtils.isEmpty(contentTypeNo))
        try {
          Logger.debug(STRINGS[0], STRINGS[21] + contentTypeNo);
          MessageSendingOptions msgSendingOption = new MessageSendingOptions();
          msgSendingOption.setShowNotification(!msg.getMsgOption().getNoNotification());
          msgSendingOption.setCustomNotificationEnabled(msg.getContent().getNotification().getCustomEnabled());
          msgSendingOption.setNotificationTitle(msg.getContent().getNotification().getTitle().toStringUtf8());
          msgSendingOption.setNotificationText(msg.getContent().getNotification().getAlert().toStringUtf8());
          msgSendingOption.setNotificationAtPrefix(msg.getContent().getNotification().getAtPrefix().toStringUtf8());

          // The proto's create time is also passed as the receipt mtime, so a sent message's mtime
          // equals its create time.
          Message message = persistMessage(parseMessage(contentTypeNo, dir, msg.getCtime(), msg.getMsgId(), unreceiptCnt, msg.getCtime(), msgSendingOption, true));

          Logger.debug(STRINGS[0], STRINGS[19] + message);

          return message;
        } catch (Exception e) {
          Logger.errorWithThrowable(STRINGS[0], STRINGS[22] + e.getMessage(), e);

          MessageNotifier.getInstance();MessageNotifier.postMessageEvent(871315, STRINGS[3], null);
        }
      else {
        Logger.error(STRINGS[0], STRINGS[20]);
        MessageNotifier.getInstance();MessageNotifier.postMessageEvent(871315, STRINGS[3], null);
      }
    } else {
      Logger.error(STRINGS[0], STRINGS[20]);
      MessageNotifier.getInstance();MessageNotifier.postMessageEvent(871315, STRINGS[3], null);
    }

    return null;
  }

  /**
   * Same flow as toMessageFromProto, but it reads the body straight from the sync message and
   * passes no sending options, so the parsed message carries null options.
   */
  public static Message toMessageFromSync(ProtoChatMessage msg, int unreceiptCnt) {
    if (msg != null)
    {
      MessageDirect dir = msg.getFromUid() == AppContext.getUserId() ? MessageDirect.send : MessageDirect.receive;
      String contentTypeNo = msg.getContent().toStringUtf8();
      if (!TextUtils.isEmpty(contentTypeNo))
        try {
          Logger.debug(STRINGS[0], STRINGS[21] + contentTypeNo);

          Message message = persistMessage(parseMessage(contentTypeNo, dir, msg.getCtime(), msg.getMsgId(), unreceiptCnt, msg.getCtime(), null, true));

          Logger.debug(STRINGS[0], STRINGS[19] + message);

          return message;
        } catch (Exception e) {
          Logger.errorWithThrowable(STRINGS[0], STRINGS[22] + e.getMessage(), e);

          MessageNotifier.getInstance();MessageNotifier.postMessageEvent(871315, STRINGS[3], null);
        }
      else {
        Logger.error(STRINGS[0], STRINGS[20]);
        MessageNotifier.getInstance();MessageNotifier.postMessageEvent(871315, STRINGS[3], null);
      }
    } else {
      Logger.error(STRINGS[0], STRINGS[20]);
      MessageNotifier.getInstance();MessageNotifier.postMessageEvent(871315, STRINGS[3], null);
    }

    return null;
  }

  /**
   * ConversationManager's createConversation is called with the message's target fields and create
   * time. The display name is then the sender's name for single chats and the target name
   * otherwise. For received single chats parseMessage has already copied the sender name into the
   * target name.
   */
  private static LocalConversation findConversation(ChatMessage msg)
  {
    LocalConversation conv = null;
    String targetId = msg.getTargetID();
    String targetDisplayName = msg.getTargetName();
    String targetAppKey = msg.getTargetAppKey();
    ConversationType targetType = msg.getTargetType();

    conv = ConversationManager.getInstance().createConversation(targetType, targetId, targetAppKey, targetDisplayName, msg.getCreateTime());

    if (conv == null) {
      return null;
    }

    if (targetType == ConversationType.single)
      conv.setDisplayName(msg.getFromName());
    else {
      conv.setDisplayName(targetDisplayName);
    }

    return conv;
  }
}
