/*
 * Records visited pages in SQLite, one row per URL. It lists them newest first through
 * DbUtil.getList, whose column positions match this table's _id, _path, _title, _time order.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;

import java.util.List;

/**
 * The pages visited (_path, _title, _time), one row per URL.
 */
public class DbBookHistory extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookHistory.db";
    public static final String DB_TABLE = "DbBookHistory_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY, _path TEXT, _title TEXT, _time INTEGER);";

    public static DbBookHistory mInstance;

    public static DbBookHistory getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookHistory.class) {
                if (mInstance == null) {
                    mInstance = new DbBookHistory(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookHistory(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table, clearing the history.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onCreate(db);
    }

    /** A visit: the URL's row takes the new title and time. */
    public static void addItem(Context context, String url, String title) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        // Deleting every row with this URL before inserting keeps one row per URL and moves a
        // revisited page to the top. For a page visited at time 100 and again at 200, only the 200
        // row remains, under a new _id.
        DbUtil.delete(db, DB_TABLE, "_path=?", new String[]{url});
        ContentValues cv = new ContentValues();
        cv.put("_path", url);
        cv.put("_title", title);
        // Wall-clock milliseconds, the value getList sorts by.
        cv.put("_time", System.currentTimeMillis());
        DbUtil.insert(db, DB_TABLE, cv);
    }

    /** The visits, newest first. */
    public static List<MainItem.ChildItem> getList(Context context) {
        // _time DESC puts the latest visit first.
        return DbUtil.getList(getInstance(context).getReadableDatabase(), DB_TABLE);
    }
}
