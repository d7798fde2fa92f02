/*
 * Records event ids with their times in a per-key table through ConversationDao, and reads them
 * back as an ordered set. Each read or write first runs the SQL that
 * ConversationSync.buildTableSql gives for the key, so no entry point depends on an earlier call
 * having prepared the table. insertId writes one row on the Task worker pool, while insertAll
 * writes a whole batch inside one ConversationDao transaction.
 */
package cn.zensaro.biz.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.biz.conversation.ConversationDao;
import cn.zensaro.biz.db.sql.ConversationSync;
import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.common.task.Task;
import cn.zensaro.storage.db.TransactionHandle;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

// Stores the ids already taken in, in the id table named by the key (see ConversationSync).
public final class MemberStore {

    private MemberStore() {
    }

    // The stored ids, oldest first.
    public static Set<Long> loadIds(String key) {
        // The LinkedHashSet keeps the query order and holds one entry per id.
        Set<Long> ids = new LinkedHashSet<Long>();
        ConversationDao.execSql(ConversationSync.buildTableSql(key));
        Cursor cursor = ConversationDao.query(key, new String[]{ConversationSync.COLUMN_ID}, null, null,
                ConversationSync.COLUMN_TIME, null);
        // A null cursor gives an empty set instead of an error.
        if (cursor == null) {
            return ids;
        }
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public static Task<Long> insertId(final long id, final long time, final String key) {
        // The Task's result is the insert's return value; if insert throws, Task.submit logs it
        // and the result is null.
        return Task.submit(new Callable<Long>() {
            @Override
            public Long call() {
                return insert(id, time, key);
            }
        });
    }

    public static Task<Void> insertAll(final Collection<MessageProto.EventMessage> events, final String key,
            long groupID) {
        return ConversationDao.runInTransaction(new ConversationDao.DbTransaction() {
            @Override
            public Object execInTransaction(TransactionHandle handle) {
                for (MessageProto.EventMessage event : events) {
                    insert(event.getEventId(), event.getCtime(), key);
                }
                return null;
            }
        });
    }

    private static long insert(long id, long time, String key) {
        ConversationDao.execSql(ConversationSync.buildTableSql(key));
        ContentValues values = new ContentValues();
        values.put(ConversationSync.COLUMN_ID, id);
        values.put(ConversationSync.COLUMN_TIME, time);
        // CONFLICT_IGNORE asks SQLite to skip a row that breaks a constraint of the table instead
        // of failing, so a conflicting row raises no error.
        return ConversationDao.insert(key, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
