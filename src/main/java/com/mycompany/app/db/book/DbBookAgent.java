/*
 * Opens the DbBookAgent.db SQLite file through one shared helper. It creates a single table of
 * user agents, each row holding an _id, a _title and a _text.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * User agents with their names (_title, _text).
 */
public class DbBookAgent extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookAgent.db";
    public static final String DB_TABLE = "DbBookAgent_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY, _title TEXT, _text TEXT);";

    public static DbBookAgent mInstance;

    /**
     * Uses double-checked creation on the application context, so the shared helper keeps no
     * activity alive.
     */
    public static DbBookAgent getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookAgent.class) {
                if (mInstance == null) {
                    mInstance = new DbBookAgent(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookAgent(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and rebuilds it empty, so stored agents are lost.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onCreate(db);
    }
}
