/*
 * Holds the state of one media upload for either a chat message or a bare file, and applies its
 * outcome. upload checks the file, picks a destination path and stores the file, content type,
 * callback and cancel token in fields; it performs no transfer itself. onUploadResult, called
 * later with the outcome, updates the message's status or content through its conversation, posts
 * the result to the callback and unregisters the message from UploadRegistry. sendMedia is the
 * helper that writes the updated media content back.
 */
package cn.zensaro.biz.upload;

import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.ColumnUtil;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.storage.CancelToken;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

import java.io.File;

class MediaUploadTask implements MediaUploader {
  /**
   * Three log texts filled by the static block; index 1 is the log tag and index 0 the message
   * logged when an update fails.
   */
  private static final String[] STRINGS;
  String filePath;
  ContentType contentType;
  File file;
  String fileName = null;
  MediaContent mediaContent;
  ChatMessage message;
  CancelToken cancelToken;
  private BasicCallback callback;
  /**
   * Selects message mode or bare-file mode in onUploadResult.
   */
  boolean hasMessage = false;

  // Decodes the XOR-masked string table.
  static {
    String[] table = new String[3];
    String text = "";
    int state = -1;
    int slot = 0;
    // Passes fill slots 0, 1 and 2 as state moves from -1 to 1; STRINGS is assigned only after the
    // last slot is filled.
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
                key = 127;
                break;
              case 1:
                key = 4;
                break;
              case 2:
                key = 116;
                break;
              case 3:
                key = 1;
                break;
              default:
                key = 119;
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
              slot = 2;
              text = "";
              state = 1;
              continue decode;
            case 1:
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
   * Prepares the upload; reports an error and returns false if the file does not exist.
   */
  @Override
  public boolean upload(File file, String filename, ContentType type, ChatMessage message, BasicCallback cb, CancelToken cancelToken) {
    this.callback = cb;
    // The callback is stored first so this early failure can be reported; hasMessage still holds
    // its earlier value here, false for a new task, so only the callback is notified.
    if (file == null || !file.exists()) {
      onUploadResult(false, 871309, STRINGS[2], null);
      return false;
    }

    this.fileName = filename;

    String dstPath;
    if (message != null) {
      hasMessage = true;
      this.message = message;
      mediaContent = (MediaContent) message.getContent();
      // The content is cast to MediaContent, so a message passed here must carry media content.
      dstPath = ColumnUtil.pathForMediaId(mediaContent.getMediaID());
    } else {
      hasMessage = false;
      dstPath = ColumnUtil.pathForFileName(filename);
    }
    this.filePath = dstPath;
    this.contentType = type;
    this.file = file;

    // A missing token is replaced by one that never reports cancellation, so later readers of
    // cancelToken need no null check.
    if (cancelToken == null) {
      cancelToken = new CancelToken() {
        @Override
        public final boolean isCancelled() {
          return false;
        }
      };
    }
    this.cancelToken = cancelToken;

    return true;
  }

  final void onUploadResult(boolean succeed, int errCode, String desc, String mediaId) {
    // A nonzero error code with a message marks that message send_fail, while success records the
    // uploaded flag and writes the content back via sendMedia; a failed update in either case only
    // logs an error and the callback still runs.
    if (errCode != 0 && hasMessage) {
      MessageStatus status = MessageStatus.send_fail;
      LocalConversation conv = ConversationManager.getInstance()
          .obtainConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());

      boolean updated = false;
      if (conv != null) {
        updated = conv.updateMessageStatus(message, status);
      }
      if (!updated) {
        Logger.error(STRINGS[1], STRINGS[0]);
      }
    } else {
      if (hasMessage) {
        mediaContent.setFileUploaded(succeed);
        boolean updated = sendMedia();
        if (!updated) {
          Logger.error(STRINGS[1], STRINGS[0]);
        }
      }
    }

    if (this.callback != null) {
      if (hasMessage) {
        // Message mode reports code and description only; bare-file mode adds the media ID as an
        // extra result value.
        BizUtils.postResult(this.callback, errCode, desc);
      } else {
        BizUtils.postResult(callback, errCode, desc, new Object[]{mediaId});
      }
    }

    if (hasMessage) {
      // Only message uploads are unregistered, keyed by target ID, app key and message ID, and
      // this happens after the callback is posted.
      UploadRegistry.unregister(message.getTargetID(), message.getTargetAppKey(), message.getId());
    }
  }

  final boolean sendMedia() {
    LocalConversation conv = ConversationManager.getInstance()
        .obtainConversation(this.message.getTargetType(), this.message.getTargetID(),
            message.getTargetAppKey());
    // Returns false when no conversation matches the message's target type, ID and app key,
    // otherwise the result of updateMessageContent.
    return conv != null && conv.updateMessageContent(message, mediaContent);
  }
}
