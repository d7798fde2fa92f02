/*
 * Keeps one SQLite database per signed-in user, named after the uid. It is opened on first use and
 * reopened when the uid changes, and every call reaches it through db(). The plain helpers return
 * null, -1 or false when there is no context or user, or when SQLite throws an SQLException, which
 * is logged rather than passed on. The Async variants run those same helpers through Task.submit.
 * runInTransaction wraps the caller's work in begin, set-successful and end.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.UnreadCounter;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.storage.db.TransactionHandle;
import cn.jpush.im.android.api.exceptions.JMessageException;

import java.util.concurrent.Callable;

// The signed-in user's SQLite database: plain and background reads and writes, and transactions.
public final class ConversationDao {
    /**
     * Used as the log tag for every logged SQLException and JMessageException.
     */
    private static final String TAG = ConversationDao.class.getSimpleName();
    /**
     * Shared by all callers; it is only opened, replaced or closed inside the synchronized db().
     */
    private static SQLiteDatabase database;
    /**
     * The uid the open database belongs to; db() compares it with the current uid to detect a user
     * switch.
     */
    private static long databaseUid;

    // Work run inside one transaction.
    public interface DbTransaction {
        /**
         * A JMessageException thrown here makes runInTransaction roll back and give null.
         */
        Object execInTransaction(TransactionHandle handle) throws JMessageException;
    }

    private ConversationDao() {
    }

    // The open database of the signed-in user; null without a context or a user.
    private static synchronized SQLiteDatabase db() {
        long uid = AppContext.getUid();
        Context context = UnreadCounter.appContext;
        // Uid 0 means no user. Callers treat the null as "do nothing" and return their own empty
        // results.
        if (context == null || uid == 0L) {
            return null;
        }
        // Reopens when never opened, closed, or opened for another user. Example: with 7.db open
        // and uid now 9, 7.db is closed and 9.db opened.
        if (database == null || !database.isOpen() || databaseUid != uid) {
            if (database != null && database.isOpen()) {
                database.close();
            }
            // Each user gets a private file named by uid with the default cursor factory, so
            // users' data never share a file.
            database = context.openOrCreateDatabase(uid + ".db", Context.MODE_PRIVATE, null);
            databaseUid = uid;
        }
        return database;
    }

    public static void execSql(String sql) {
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            // The error is only logged; the caller gets no signal.
            Logger.logThrowable(TAG, e.toString(), e);
        }
    }

    public static Cursor rawQuery(String sql, String[] args) {
        SQLiteDatabase db = db();
        if (db == null) {
            return null;
        }
        try {
            // The caller owns the returned cursor and must close it; on failure the result is
            // null.
            return db.rawQuery(sql, args);
        } catch (SQLException e) {
            Logger.logThrowable(TAG, e.toString(), e);
            return null;
        }
    }

    public static Cursor query(String table, String[] columns, String selection, String[] args, String orderBy,
            String limit) {
        SQLiteDatabase db = db();
        if (db == null) {
            return null;
        }
        try {
            // An empty column array becomes null, which selects every column. No grouping or
            // having clause is used.
            return db.query(table, columns != null && columns.length == 0 ? null : columns, selection, args, null,
                    null, orderBy, limit);
        } catch (SQLException e) {
            Logger.logThrowable(TAG, e.toString(), e);
            return null;
        }
    }

    public static long insert(String table, ContentValues values, int conflictAlgorithm) {
        SQLiteDatabase db = db();
        if (db == null) {
            return -1L;
        }
        try {
            // -1 means both "no database" and failure, matching what insertWithOnConflict returns
            // on error.
            return db.insertWithOnConflict(table, null, values, conflictAlgorithm);
        } catch (SQLException e) {
            Logger.logThrowable(TAG, e.toString(), e);
            return -1L;
        }
    }

    public static boolean update(String table, ContentValues values, String where, String[] args) {
        SQLiteDatabase db = db();
        if (db == null) {
            return false;
        }
        try {
            // True only when at least one row changed, so matching no rows returns false just as
            // an error does.
            return db.update(table, values, where, args) > 0;
        } catch (SQLException e) {
            Logger.logThrowable(TAG, e.toString(), e);
            return false;
        }
    }

    static boolean delete(String table, String where, String[] args) {
        SQLiteDatabase db = db();
        if (db == null) {
            return false;
        }
        try {
            return db.delete(table, where, args) > 0;
        } catch (SQLException e) {
            Logger.logThrowable(TAG, e.toString(), e);
            return false;
        }
    }

    public static Task<Cursor> rawQueryAsync(final String sql, final String[] args) {
        // Each Async method submits its plain counterpart through Task.submit, so the same null,
        // -1 or false results arrive as the task's result.
        return Task.submit(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                return rawQuery(sql, args);
            }
        });
    }

    public static Task<Long> insertAsync(final String table, final ContentValues values) {
        return Task.submit(new Callable<Long>() {
            @Override
            public Long call() {
                // CONFLICT_NONE makes a constraint violation throw, which insert logs before
                // returning -1.
                return insert(table, values, SQLiteDatabase.CONFLICT_NONE);
            }
        });
    }

    public static Task<Boolean> updateAsync(final String table, final ContentValues values, final String where,
            final String[] args) {
        return Task.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update(table, values, where, args);
            }
        });
    }

    public static Task<Boolean> deleteAsync(final String table, final String where, final String[] args) {
        return Task.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return delete(table, where, args);
            }
        });
    }

    // Runs the work in one transaction in the background; it is rolled back when the work fails.
    public static <T> Task<T> runInTransaction(final DbTransaction transaction) {
        return Task.submit(new Callable<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T call() {
                SQLiteDatabase db = db();
                if (db == null) {
                    // Without a database, the work is never run and the task's result is null.
                    return null;
                }
                db.beginTransaction();
                try {
                    // The cast is unchecked, so a result of the wrong type fails only where the
                    // caller uses it. Each run gets a fresh TransactionHandle.
                    T result = (T) transaction.execInTransaction(new TransactionHandle());
                    // Marked successful only after the work returns. A JMessageException or any
                    // other exception skips this, so the transaction rolls back.
                    db.setTransactionSuccessful();
                    return result;
                } catch (JMessageException e) {
                    Logger.logThrowable(TAG, e.toString(), e);
                    return null;
                } finally {
                    // Runs in every case, committing or rolling back. Exceptions other than
                    // JMessageException still leave through the task after this.
                    db.endTransaction();
                }
            }
        });
    }
}
