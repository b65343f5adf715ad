/*
 * Opens the app's SQLite database and creates its message table. An upgrade only reruns the create
 * statement.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 客户端数据库
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "ec609737.db";
    public static final int DB_VERSION = 55;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT,"
                + " from_user TEXT, title TEXT, content TEXT, send_time TEXT, is_received INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because the statement uses IF NOT EXISTS, an upgrade adds the table if it is missing but
        // never drops data or changes an existing table's columns.
        onCreate(db);
    }

    /**
     * Returns all columns with no ordering, and the caller must close the cursor.
     */
    public Cursor selectByConditions(String table, String whereClause, String[] whereArgs) {
        return getReadableDatabase().query(table, null, whereClause, whereArgs, null, null, null);
    }
}
