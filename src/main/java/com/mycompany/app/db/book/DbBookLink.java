/*
 * Stores links as path rows in their own SQLite database through a helper shared in a static
 * field, and turns a stored path into a list item. addBookmark gets the writable database through
 * getInstance, inserts the path or refreshes its time, and then queries again for the row's _id.
 * It then builds a MainItem.ChildItem from that id and the same timestamp. The table is created on
 * first open and rebuilt empty on any version increase.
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

public class DbBookLink extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookLink.db";
    public static final String DB_TABLE = "DbBookLink_table";
    /**
     * _path is not declared unique, so one row per path holds only through the check in
     * addBookmark. That method writes _path and _time and reads back _id.
     */
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY"
            + ", _path TEXT, _title TEXT, _icon BLOB"
            + ", _time INTEGER"
            + ", _rsv1 TEXT, _rsv2 TEXT, _rsv3 TEXT"
            + ", _rsv4 INTEGER, _rsv5 INTEGER, _rsv6 INTEGER);";

    public static DbBookLink mInstance;

    public static DbBookLink getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookLink.class) {
                if (mInstance == null) {
                    // The application context is cached to avoid holding a shorter-lived context.
                    // The locked second check keeps concurrent first calls from creating two
                    // helpers.
                    mInstance = new DbBookLink(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookLink(Context context) {
        // Raising this version number runs onUpgrade on existing databases, which wipes their
        // rows.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old table and all its rows are dropped before onCreate recreates it.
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
        // This filter is reused for the lookup, the update and the id query.
        String where = "_path=?";
        String[] whereArgs = {path};
        SQLiteDatabase db = getInstance(context).getWritableDatabase();

        Cursor cursor = null;
        try {
            cursor = DbUtil.query(db, DB_TABLE, null, where, whereArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A path already stored only has its _time replaced. If several rows hold the
                // path, every one is updated.
                DbUtil.update(db, DB_TABLE, cv, where, whereArgs);
            } else {
                DbUtil.insert(db, DB_TABLE, cv);
            }
        } catch (Exception e) {
            // Errors are printed and ignored, and the following id query determines the result.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }

        String[] idArgs = {"_id"};
        long id = 0;
        cursor = null;
        try {
            // A separate query fetches _id because the write calls' return values are discarded.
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
        // No matching row leaves id at 0, for instance when the insert failed, and null is
        // returned.
        if (id <= 0) {
            return null;
        }

        MainItem.ChildItem item = new MainItem.ChildItem();
        item.id = id;
        item.path = path;
        // With no stored title, the label falls back to the path itself.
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
