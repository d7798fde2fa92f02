package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.jpush.im.android.api.enums.MessageStatus;

import java.io.File;

// Files kept for conversations (avatars, media) and the send state of the messages in a conversation's table.
public final class FileCache {
    static final String COLUMN_MSG_ID = "_id";
    static final String COLUMN_STATUS = "status";

    private FileCache() {
    }

    // Sets the status of one message in the conversation's message table.
    public static boolean markSendFailed(String tableName, int msgId, MessageStatus status) {
        ContentValues values = new ContentValues();
        // The status is stored as the enum's toString text, so anything reading the column must
        // match that form.
        values.put(COLUMN_STATUS, status.toString());
        // Only the row whose _id equals msgId is updated; the answer is what
        // ConversationDao.update answers.
        return ConversationDao.update(tableName, values, COLUMN_MSG_ID + "=?", new String[]{String.valueOf(msgId)});
    }

    /**
     * False for a null path, a missing file or a failed delete; true only when the file was
     * deleted.
     */
    public static boolean remove(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
