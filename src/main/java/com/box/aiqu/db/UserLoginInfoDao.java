/*
 * Stores saved logins as rows of the userlogin table, in a database opened once through DBHelper
 * and reached through a lazily created singleton. Saving inserts a row and deleting removes rows
 * by username. Reads sort by _id in descending order, so the newest row comes first, and
 * getUserInfoLast and getPwdByUsername rely on that. Each query closes its cursor in a finally
 * block, even when reading a row throws.
 */
package com.box.aiqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.box.aiqu.domain.BoxUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this device, in DBHelper's userlogin table; the newest row is the
 * last account used.
 */
public class UserLoginInfoDao {
    private static final String DB_NAME = "userlogin.db";
    private static final int DB_VERSION = 1;
    private static UserLoginInfoDao instance;
    private final DBHelper helper;

    private UserLoginInfoDao(Context context) {
        // The helper keeps the application context, so the long-lived singleton does not hold on
        // to the activity that first asked for it.
        helper = new DBHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that two threads making the first call cannot create two helpers. The
     * context from the first call is used, and the contexts of later calls are ignored.
     */
    public static synchronized UserLoginInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserLoginInfoDao(context);
        }
        return instance;
    }

    public boolean findUserLoginInfoByName(String username) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select _id from userlogin where username = ?", new String[]{username});
        try {
            // True when at least one row has that name; the selected _id itself is not read.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * The name is not checked before inserting, so saving it twice leaves two rows. The reads then
     * take the newer one because of their descending _id order.
     */
    public void saveUserLoginInfo(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        helper.getWritableDatabase().insert("userlogin", null, values);
    }

    public void deleteUserLoginByName(String username) {
        // Removes every row with that name, including duplicates.
        helper.getWritableDatabase().delete("userlogin", "username = ?", new String[]{username});
    }

    /**
     * The saved password of that account, or "" when it is not saved.
     */
    public String getPwdByUsername(String username) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select password from userlogin where username = ? order by _id desc", new String[]{username});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /**
     * The last account saved; with none saved, one whose name and password are null.
     */
    public BoxUserInfo getUserInfoLast() {
        List<BoxUserInfo> all = getUserLoginInfo();
        // Index 0 is the newest row because getUserLoginInfo sorts by _id in descending order.
        return all.isEmpty() ? new BoxUserInfo() : all.get(0);
    }

    /**
     * Every saved account, newest first.
     */
    public List<BoxUserInfo> getUserLoginInfo() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select username, password from userlogin order by _id desc", null);
        List<BoxUserInfo> list = new ArrayList<>();
        try {
            // The cursor starts before the first row, so moveToNext visits every row in the
            // query's newest-first order.
            while (cursor.moveToNext()) {
                BoxUserInfo info = new BoxUserInfo();
                info.username = cursor.getString(0);
                info.password = cursor.getString(1);
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
