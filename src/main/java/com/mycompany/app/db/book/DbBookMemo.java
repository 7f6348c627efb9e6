/*
 * Keeps the memo table in its own SQLite file behind one shared helper. getInstance creates the
 * helper on first use, and the framework runs onCreate when the file is first opened, so the table
 * exists before any database obtained from the helper is used.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's memos (_text, _time, _order).
 */
public class DbBookMemo extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookMemo.db";
    public static final String DB_TABLE = "DbBookMemo_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY, _text TEXT, _time INTEGER, _order INTEGER);";

    public static DbBookMemo mInstance;

    public static DbBookMemo getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookMemo.class) {
                if (mInstance == null) {
                    // Application context, so the static helper never keeps the asking activity
                    // alive.
                    mInstance = new DbBookMemo(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookMemo(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored memo and builds an empty table rather than moving the
        // rows over.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onCreate(db);
    }
}
