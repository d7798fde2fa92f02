package cn.zensaro.biz.db.sql;

// The table of the ids (messages, events) that one conversation or group has already taken in.
public final class ConversationSync {
    public static final String COLUMN_ID = "sync_id";
    public static final String COLUMN_TIME = "sync_time";

    private ConversationSync() {
    }

    /**
     * Running this on an existing table changes nothing; as the primary key, each sync_id is kept
     * once.
     */
    public static String buildTableSql(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_TIME + " INTEGER)";
    }
}
