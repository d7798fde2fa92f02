/*
 * Routes a batch of sync notify events to a handler chosen by a numeric type: 200 selects the
 * single-notify handler and 201 the multi-notify handler. The type comes from the ids string when
 * there is one, otherwise from the target id of the first event. The chosen handler is kept in a
 * field so that the later onCallback can pass the batch result to the same handler. dispatch must
 * therefore run before onCallback.
 */
package cn.zensaro.biz.event.notify;

import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;
import cn.zensaro.biz.event.sync.notify.batch.MultiNotifyHandler;
import cn.zensaro.biz.event.sync.notify.batch.NotifyHandler;
import cn.zensaro.biz.event.sync.notify.batch.SingleNotifyHandler;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public class NotifyDispatchTask extends BaseSyncTask {
  private static final String[] strings;
  private static final String className = NotifyDispatchTask.class.getSimpleName();
  /**
   * Stays null until dispatch picks a handler; for an unrecognised type onCallback then does
   * nothing.
   */
  private NotifyHandler handler = null;

  // Decodes the string table.
  static {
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
              key = 27;
              break;
            case 1:
              key = 48;
              break;
            case 2:
              key = 59;
              break;
            case 3:
              key = 107;
              break;
            default:
              key = 28;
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

  /**
   * True only for the two type codes this task routes: 200 and 201 pass, 202 fails.
   */
  static boolean isSuccessCode(int code) {
    return code >= 200 && code <= 201;
  }

  @Override
  protected final void dispatch(String ids, List<EventMessage> events, int group) {
    // Defaults to 0. This value falls to the warning branch when neither input gives a type or
    // parsing fails.
    int type = 0;
    try {
      if (ids != null) {
        // A non-null ids string takes precedence, and the events' target ids are not consulted. A
        // NumberFormatException is logged and leaves the type at 0.
        type = Integer.parseInt(ids.split("")[1]);
      } else if (events != null && events.isEmpty() == false) {
        // The long target id is narrowed to int by the cast.
        type = (int) events.get(0).getTargetId();
      }
    } catch (NumberFormatException e) {
      Logger.error(className, strings[0]);
    }

    switch (type) {
      case 200:
        handler = new SingleNotifyHandler(events);
        break;
      case 201:
        handler = new MultiNotifyHandler(events);
        break;
      default:
        Logger.warn(className, strings[1] + type);
        break;
    }

    if (handler != null) {
      // The handler does its work synchronously inside dispatch.
      handler.handle();
    }
  }

  @Override
  protected final void onCallback(List<EventMessage> events, BasicCallback result) {
    // Hands the batch result to the handler that processed the events, so the result is reported
    // against the same handler.
    if (handler != null) {
      handler.reportResult(result);
    }
  }
}
