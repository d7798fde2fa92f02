package cn.zensaro.biz.conversation;

import android.database.Cursor;

import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;

// Reads the row count that a count query answered; no cursor counts as none.
final class ConversationStore$4 implements Continuation {

    @Override
    public final Object then(Task task) throws Exception {
        Cursor cursor = (Cursor) task.getResult();
        int count = 0;
        if (cursor != null) {
            // An empty cursor leaves the count at 0; the cursor is closed either way.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }
}
