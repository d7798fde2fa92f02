// Stand-in for OkGo's DownloadManager: the saved downloads, one row per task tag in a small SQLite table.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager extends SQLiteOpenHelper {

    private static final String TABLE = "download";
    private static DownloadManager instance;

    private final Context mContext;

    private DownloadManager(Context context) {
        super(context, "okdownload.db", null, 1);
        mContext = context;
    }

    /** The records of the application given to OkGo.getInstance().init, which must come first. */
    public static synchronized DownloadManager getInstance() {
        Context context = OkGo.getInstance().getContext();
        // Rebuilt whenever OkGo's context changes; OkGo's own DownloadManager is one instance for
        // the whole process.
        if (instance == null || instance.mContext != context) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, folder TEXT, file_name TEXT,"
                + " file_path TEXT, total_size INTEGER, current_size INTEGER, status INTEGER, priority INTEGER,"
                + " extra1 BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every saved download, oldest first. */
    public List<Progress> getAll() {
        List<Progress> list = new ArrayList<>();
        // Rowid order: a replace deletes and reinserts the row under a new rowid, so this is the
        // order of last save, not the order of creation that OkGo uses.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                Progress progress = new Progress();
                progress.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                progress.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                progress.folder = cursor.getString(cursor.getColumnIndexOrThrow("folder"));
                progress.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
                progress.filePath = cursor.getString(cursor.getColumnIndexOrThrow("file_path"));
                progress.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
                progress.currentSize = cursor.getLong(cursor.getColumnIndexOrThrow("current_size"));
                progress.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                progress.priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority"));
                progress.extra1 = fromBytes(cursor.getBlob(cursor.getColumnIndexOrThrow("extra1")));
                // Not stored, unlike OkGo, which keeps a fraction column: 250 of 1000 bytes gives
                // 0.25, and a finished row gives 1.
                progress.fraction = progress.status == Progress.FINISH ? 1f
                        : progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0f;
                list.add(progress);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Inserts the download, or overwrites the row with the same tag. */
    public void replace(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("url", progress.url);
        values.put("folder", progress.folder);
        values.put("file_name", progress.fileName);
        values.put("file_path", progress.filePath);
        values.put("total_size", progress.totalSize);
        values.put("current_size", progress.currentSize);
        values.put("status", progress.status);
        values.put("priority", progress.priority);
        values.put("extra1", toBytes(progress.extra1));
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String tag) {
        getWritableDatabase().delete(TABLE, "tag = ?", new String[]{tag});
    }

    private static byte[] toBytes(Serializable value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Serializable fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            // A row whose extra can no longer be read keeps the rest of its state.
            return null;
        }
    }
}
