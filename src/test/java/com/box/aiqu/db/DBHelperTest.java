/*
 * Opens the login database through DBHelper (user.db, version 1) in a Robolectric context, stores
 * two remembered logins in the userlogin table and reads them back, checking the row count and
 * that the last row holds the second pair inserted.
 */
package com.box.aiqu.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    @Test
    public void keepsRememberedLoginsInTheUserloginTable() {
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication(), "user.db", null, 1).getWritableDatabase();
        for (String name : new String[]{"alice", "bob"}) {
            ContentValues values = new ContentValues();
            values.put("username", name);
            values.put("password", name + "-pw");
            db.insert("userlogin", null, values);
        }
        // Ordering by _id makes the last row the latest insert, so moveToLast lands on bob.
        Cursor cursor = db.query("userlogin", new String[]{"username", "password"}, null, null, null, null, "_id");
        assertEquals(2, cursor.getCount());
        cursor.moveToLast();
        assertEquals("bob", cursor.getString(0));
        assertEquals("bob-pw", cursor.getString(1));
        cursor.close();
    }
}
