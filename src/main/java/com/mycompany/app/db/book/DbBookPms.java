/*
 * Keeps one row of permission flags per host in its own SQLite file. savePermission overwrites
 * both masks of a host together, so changing one kind means passing both full masks as
 * getPermission returns them. For example allow 10 (2|8) with block 4 allows camera and location
 * and blocks audio. getPermission falls back to zeros, which cannot be told apart from a stored
 * row with no flags set.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;

/**
 * Saved site permissions: per host, the allowed and the blocked kinds as bit flags
 * (2 camera, 4 audio, 8 location).
 */
public class DbBookPms extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookPms.db";
    public static final String DB_TABLE = "DbBookPms_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY, _path TEXT, _allow INTEGER, _block INTEGER);";

    public static DbBookPms sInstance;

    public static DbBookPms getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookPms.class) {
                if (sInstance == null) {
                    sInstance = new DbBookPms(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public DbBookPms(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onCreate(db);
    }

    /** Stores the flags of one host, replacing its earlier row. */
    public static void savePermission(Context context, int allow, int block, String host) {
        // Missing context or host stores nothing.
        if (context == null || TextUtils.isEmpty(host)) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("_path", host);
        cv.put("_allow", allow);
        cv.put("_block", block);
        String[] args = {host};
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getInstance(context).getWritableDatabase();
            // The existing row is looked up first so a second save updates it instead of adding a
            // duplicate.
            cursor = DbUtil.query(db, DB_TABLE, null, "_path=?", args, null);
            if (cursor != null && cursor.moveToFirst()) {
                DbUtil.update(db, DB_TABLE, cv, "_path=?", args);
            } else {
                DbUtil.insert(db, DB_TABLE, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /** The allow and block flags saved for a host ({0, 0} when none). */
    public static int[] getPermission(Context context, String host) {
        // Index 0 holds the allow mask and index 1 the block mask; both stay 0 when the host has
        // no row or the query fails.
        int[] flags = new int[2];
        if (context == null || TextUtils.isEmpty(host)) {
            return flags;
        }
        try (Cursor cursor = getInstance(context).getReadableDatabase().query(DB_TABLE,
                new String[]{"_allow", "_block"}, "_path=?", new String[]{host}, null, null, null)) {
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                flags[0] = cursor.getInt(0);
                flags[1] = cursor.getInt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flags;
    }
}
