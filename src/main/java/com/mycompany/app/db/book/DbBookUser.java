/*
 * Holds the user's filter paths in their own SQLite file, in a table of path, time and a _use
 * value. The class only creates the table and recreates it on upgrade; it has no methods that read
 * or write rows.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's own filter paths (_path, _time, _use).
 */
public class DbBookUser extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookUser.db";
    public static final String DB_TABLE = "DbBookUser_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY, _path TEXT, _time INTEGER, _use INTEGER);";

    public static DbBookUser mInstance;

    public static DbBookUser getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookUser.class) {
                if (mInstance == null) {
                    // Application context, so the static helper does not keep the asking activity
                    // alive.
                    mInstance = new DbBookUser(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookUser(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored path and leaves an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onCreate(db);
    }
}
