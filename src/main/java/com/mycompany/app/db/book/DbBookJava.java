/*
 * Keeps saved page paths in their own SQLite database through a helper shared in a static field,
 * and turns a saved path into a list item. addBookmark gets the writable database through
 * getInstance, writes or refreshes the row for the path, and reads back that row's _id in a second
 * query. It then builds a MainItem.ChildItem from that id and the save time. The table is created
 * on first open and rebuilt empty whenever the version rises.
 */
package com.mycompany.app.db.book;

import util.StringUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

public class DbBookJava extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookJava.db";
    public static final String DB_TABLE = "DbBookJava_table";
    /**
     * _path has no UNIQUE constraint, so keeping one row per path depends on the lookup in
     * addBookmark. That method writes only _path and _time and reads only _id.
     */
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY"
            + ", _path TEXT, _title TEXT, _icon BLOB"
            + ", _time INTEGER"
            + ", _rsv1 TEXT, _rsv2 TEXT, _rsv3 TEXT"
            + ", _rsv4 INTEGER, _rsv5 INTEGER, _rsv6 INTEGER);";

    public static DbBookJava mInstance;

    public static DbBookJava getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookJava.class) {
                if (mInstance == null) {
                    // The application context is cached so the shared helper does not hold a
                    // shorter-lived context. The second null check inside the lock stops two
                    // threads from both constructing a helper.
                    mInstance = new DbBookJava(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookJava(Context context) {
        // Version 2 means a database stored at version 1 goes through onUpgrade on its next open.
        super(context, DB_NAME, null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards every saved row, then onCreate rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onCreate(db);
    }

    /** Inserts or refreshes the path, then returns an item for it, or null if it has no row id. */
    public static MainItem.ChildItem addBookmark(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        long nowTime = System.currentTimeMillis();
        ContentValues cv = StringUtil.createValues("_path", path);
        cv.put("_time", nowTime);
        // The same filter serves the existence check, the update and the id read-back.
        String where = "_path=?";
        String[] whereArgs = {path};
        SQLiteDatabase db = getInstance(context).getWritableDatabase();

        Cursor cursor = null;
        try {
            cursor = DbUtil.query(db, DB_TABLE, null, where, whereArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // An existing row only gets the new _time, so saving again refreshes the
                // timestamp. If duplicate rows share the path, all of them are updated.
                DbUtil.update(db, DB_TABLE, cv, where, whereArgs);
            } else {
                DbUtil.insert(db, DB_TABLE, cv);
            }
        } catch (Exception e) {
            // Write failures are swallowed here, and the id read-back below decides whether the
            // call returns an item.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }

        String[] idArgs = {"_id"};
        long id = 0;
        cursor = null;
        try {
            // The id is read back with a second query because the results of the insert and update
            // calls are not kept.
            cursor = DbUtil.query(db, DB_TABLE, idArgs, where, whereArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        // id stays 0 when no row matched, for example after a failed insert, so the caller gets
        // null.
        if (id <= 0) {
            return null;
        }

        MainItem.ChildItem item = new MainItem.ChildItem();
        item.id = id;
        item.path = path;
        // No title is stored, so the path is used as the label.
        item.label = path;
        item.time = nowTime;
        item.itemType = 0;
        item.bgColor = -855310;
        item.iconRes = R.drawable.outline_public_black_24;
        item.timeText = MainUtil.getTimeText(nowTime);
        item.subText = MainUtil.getDisplayUrl(path, false);
        return item;
    }
}
