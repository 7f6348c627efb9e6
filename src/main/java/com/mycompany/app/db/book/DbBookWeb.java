/*
 * Stores web bookmarks, one row per URL with its title and the time, in its own SQLite file.
 * addBookmark looks the URL up through getRowId and either updates that row or inserts a new one,
 * so saving the same URL again refreshes its title and time instead of adding a duplicate;
 * deleteRow and getList pass straight to DbUtil.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;

import java.util.List;

/**
 * The web bookmarks (_path, _title, _time).
 */
public class DbBookWeb extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookWeb.db";
    public static final String DB_TABLE = "DbBookWeb_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY, _path TEXT, _title TEXT, _time INTEGER);";

    public static DbBookWeb mInstance;

    public static DbBookWeb getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookWeb.class) {
                if (mInstance == null) {
                    mInstance = new DbBookWeb(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookWeb(Context context) {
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

    /** The row of the bookmark with this URL, or 0. */
    public static long getRowId(Context context, String url) {
        // 0 stands for no bookmark, which addBookmark tests with id > 0.
        if (context == null || TextUtils.isEmpty(url)) {
            return 0;
        }
        return DbUtil.getRowId(getInstance(context).getReadableDatabase(), DB_TABLE, url);
    }

    public static void deleteRow(long id, Context context) {
        if (context == null) {
            return;
        }
        // Deletes by row id, as returned by getRowId or addBookmark.
        DbUtil.delete(getInstance(context).getWritableDatabase(), DB_TABLE, id);
    }

    /** Adds (or refreshes) the bookmark of this URL and returns its row. */
    public static long addBookmark(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("_path", url);
        // An empty title falls back to the URL, so the stored title is never empty.
        values.put("_title", TextUtils.isEmpty(title) ? url : title);
        values.put("_time", System.currentTimeMillis());
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        // Uses getRowId so the lookup matches URLs the same way as the public check.
        long id = getRowId(context, url);
        if (id > 0) {
            // An existing bookmark gets the new title and time and keeps its id; saving a URL
            // stored at row 7 again returns 7.
            DbUtil.update(db, DB_TABLE, values, id);
            return id;
        }
        // A new bookmark returns the row id from the insert.
        return DbUtil.insert(db, DB_TABLE, values);
    }

    /** The bookmarks, newest first. */
    public static List<MainItem.ChildItem> getList(Context context) {
        return DbUtil.getList(getInstance(context).getReadableDatabase(), DB_TABLE);
    }
}
