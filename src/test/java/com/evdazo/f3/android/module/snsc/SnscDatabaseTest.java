/*
 * Checks which tables SnscDatabase creates and whether it leaves the database open, using the
 * app's DataBaseHelper under Robolectric. Table names join the arguments: type 3, circle 42 and
 * topic 7 give snsc_topic_table_new_3_42_7.
 */
package com.evdazo.f3.android.module.snsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.util.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnscDatabaseTest {

    private SQLiteDatabase open() {
        return new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * A table exists when sqlite_master has a row of type table with that name.
     */
    private static boolean hasTable(SQLiteDatabase db, String name) {
        Cursor c = db.rawQuery("select name from sqlite_master where type = 'table' and name = ?",
                new String[] { name });
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    @Test
    public void createsTheCircleContactTopicAndMessageTables() {
        SQLiteDatabase db = open();
        // createSNSTable leaves the database open, while the topic and message creators below
        // close it, so the test reopens after each.
        SnscDatabase.createSNSTable(3, "42", db);
        assertTrue(db.isOpen());
        // The circle table's name carries 609737 and the string id 42; the contacts table carries
        // only the type 3.
        assertTrue(hasTable(db, "snsc_circles_table_home_609737_42"));
        assertTrue(hasTable(db, "t_contacts_3"));

        SnscDatabase.createTopicTable(3, db, 42, 7);
        assertFalse(db.isOpen());
        db = open();
        assertTrue(hasTable(db, "snsc_topic_table_new_3_42_7"));
        // A row is added so the repeat call can show the table was not dropped.
        db.execSQL("insert into snsc_topic_table_new_3_42_7 (snsc_m_id) values (5)");

        SnscDatabase.createSNSMsgTable(3, db, 42);
        assertFalse(db.isOpen());
        db = open();
        assertTrue(hasTable(db, "snsc_message_table_3_42"));

        // a second call keeps the table and its rows
        SnscDatabase.createTopicTable(3, db, 42, 7);
        // A fresh handle is opened, since the topic creator closed the connection on its first
        // call.
        db = open();
        Cursor c = db.rawQuery("select * from snsc_topic_table_new_3_42_7", null);
        assertEquals(1, c.getCount());
        c.close();
        db.close();
    }
}
