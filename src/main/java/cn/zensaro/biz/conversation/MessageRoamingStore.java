package cn.zensaro.biz.conversation;

import cn.zensaro.biz.db.sql.ConversationSync;

// Keeps an id table (see ConversationSync) from growing without end.
public final class MessageRoamingStore {
    private static final int TRIM_COUNT = 300;

    private MessageRoamingStore() {
    }

    // Drops the oldest ids of the table.
    public static void trim(String tableName) {
        // Removes up to 300 rows with the smallest sync_time; for example a table of 450 rows
        // keeps the newest 150.
        ConversationDao.delete(tableName, ConversationSync.COLUMN_ID + " IN (SELECT " + ConversationSync.COLUMN_ID
                + " FROM " + tableName + " ORDER BY " + ConversationSync.COLUMN_TIME + " LIMIT ?)",
                new String[]{String.valueOf(TRIM_COUNT)});
    }
}
