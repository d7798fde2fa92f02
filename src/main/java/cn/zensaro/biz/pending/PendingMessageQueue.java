/*
 * Records keys for outgoing single and group messages while they are in flight, and on failPending
 * turns each remaining key back into a conversation and a message index so that message can be
 * stored as send_fail. add and remove build the same key from target ID, type part and index, so a
 * remove only matches a key built from identical arguments. Chatroom messages are never tracked.
 * All methods share one static list, which failPending empties after it has processed every key.
 */
package cn.zensaro.biz.pending;

import android.database.sqlite.SQLiteException;

import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.conversation.FileCache;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps keys of messages that are being sent so they can be marked as failed.
 */
public final class PendingMessageQueue {

  /**
   * Filled by the static block below with five log texts; index 0 is the tag passed to every
   * Logger call in this class.
   */
  private static final String[] STRINGS;

  /**
   * Holds keys made of target ID, type part and index joined by File.separator, in insertion
   * order; duplicates are kept.
   */
  private static List<String> pendingKeys = new ArrayList<String>();

  // Decodes the XOR-masked string table.
  static {
    String[] table = new String[5];
    String text = "";
    int state = -1;
    int slot = 0;
    // Each pass stores one result as state moves from -1 to 3 and slot from 0 to 4; state 3 fills
    // the last slot and only then assigns the table to STRINGS.
    decode:
    while (true) {
      char[] chars = text.toCharArray();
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
          int index = pos;
          while (true) {
            char ch = chars[pos];
            int key;
            switch (index % 5) {
              case 0:
                key = 95;
                break;
              case 1:
                key = 66;
                break;
              case 2:
                key = 24;
                break;
              case 3:
                key = 36;
                break;
              default:
                key = 91;
                break;
            }
            chars[pos] = (char) (ch ^ key);
            index++;
            if (length != 0) {
              break;
            }
            pos = length;
          }
          pos = index;
          pending = 0;
          continue;
        }
        if (length <= pos) {
          String decoded = new String(chars).intern();
          switch (state) {
            case 0:
              table[slot] = decoded;
              text = "";
              state = 1;
              slot = 2;
              continue decode;
            case 1:
              table[slot] = decoded;
              text = "";
              state = 2;
              slot = 3;
              continue decode;
            case 2:
              table[slot] = decoded;
              slot = 4;
              text = "";
              state = 3;
              continue decode;
            case 3:
              table[slot] = decoded;
              STRINGS = table;
              break decode;
            default:
              table[slot] = decoded;
              text = "";
              state = 0;
              slot = 1;
              continue decode;
          }
        }
        pending = 1;
      }
    }
  }

  /**
   * Marks every pending message as send_fail and clears the list.
   */
  public static void failPending() {
    for (String key : pendingKeys) {
      String type = "";
      if (key != null) {
        // Part 1 is the type part written by buildKey: the group type name for group chats,
        // otherwise the app key.
        type = key.split(File.separator)[1];
      }
      String targetId = null;
      if (key != null) {
        targetId = key.split(File.separator)[0];
      }
      String appKey = "";
      int msgId = parseIndex(key);

      ConversationType conversationType;
      // For example, with / as separator, the key g9/group/3 gives a group conversation with an
      // empty app key and index 3, while u1/app/7 gives a single conversation with app key app and
      // index 7.
      if (ConversationType.group.name().equals(type)) {
        conversationType = ConversationType.group;
      } else {
        appKey = type;
        conversationType = ConversationType.single;
      }

      LocalConversation conversation = ConversationManager.getInstance()
          .obtainConversation(conversationType, targetId, appKey);
      if (conversation != null) {
        try {
          // The status is written using the conversation's owner name and the parsed index; an
          // SQLiteException is printed and the loop moves on to the next key.
          FileCache.markSendFailed(conversation.getOwnerName(), msgId, MessageStatus.send_fail);
        } catch (SQLiteException e) {
          e.printStackTrace();
        }
      } else {
        Logger.debug(STRINGS[0], STRINGS[3]);
      }
    }
    // Clearing after the loop also drops keys whose conversation was not found, so no key is tried
    // again on a later call.
    pendingKeys.clear();
  }

  public static void add(String targetId, String appKey, ConversationType ct, int index) {
    // Chatroom messages are not tracked; the call only logs.
    if (ct == ConversationType.chatroom) {
      Logger.debug(STRINGS[0], STRINGS[1]);
      return;
    }
    String id = buildKey(targetId, appKey, ct, index);
    if (id != null) {
      pendingKeys.add(id);
    }
  }

  public static void remove(String targetId, String appKey, ConversationType ct, int index) {
    if (ct == ConversationType.chatroom) {
      Logger.debug(STRINGS[0], STRINGS[2]);
      return;
    }
    String id = buildKey(targetId, appKey, ct, index);
    if (id != null) {
      // List.remove drops only the first equal key, so a key added twice needs two removes.
      pendingKeys.remove(id);
    }
  }

  /**
   * Chatroom and unknown types leave the middle part empty, while single uses the app key and
   * group uses the type name, matching what failPending expects when it splits the key.
   */
  private static String buildKey(String targetId, String appKey, ConversationType ct, int index) {
    String type = "";
    switch (ct) {
      case chatroom:
        break;
      case single:
        type = appKey;
        break;
      case group:
        type = ct.name();
        break;
      default:
        break;
    }

    return targetId + File.separator + type + File.separator + index;
  }

  private static int parseIndex(String key) {
    if (key != null) {
      // Part 2 holds the index; a non-numeric value is logged as a warning and yields 0, and so
      // does a null key.
      String msgId = key.split(File.separator)[2];
      try {
        return Integer.parseInt(msgId);
      } catch (NumberFormatException e) {
        Logger.warn(STRINGS[0], STRINGS[4]);
      }
    }
    return 0;
  }
}
