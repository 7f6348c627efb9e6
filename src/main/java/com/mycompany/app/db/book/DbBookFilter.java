/*
 * Stores ad-filter subscriptions in SQLite and hands them out as ChildItems, with the _use column
 * carried in itemType. getChildItem finds a subscription by path, or inserts it in use with _time
 * 0. setTime stamps a subscription after a fetch. Each subscription's list lives in a file under
 * the app's files directory named by its row id, so the file name matches a subscription only
 * while its row keeps that id.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad-filter subscriptions (_path, _title, _use, _time). _time is when the list was last
 * fetched, 0 before the first fetch. The fetched lists are files named by row id (getListFile).
 */
public class DbBookFilter extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookFilter.db";
    public static final String DB_TABLE = "DbBookFilter_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY, _path TEXT, _title TEXT, _use INTEGER, _time INTEGER);";

    public static DbBookFilter mInstance;

    /**
     * One helper per process, opened on the application context.
     */
    public static DbBookFilter getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookFilter.class) {
                if (mInstance == null) {
                    mInstance = new DbBookFilter(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookFilter(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table and rebuilds it empty, losing every subscription.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onCreate(db);
    }

    public static File getListFile(Context context, long id) {
        // Row 3 maps to files/filter/3.txt. This only builds the path; nothing here creates the
        // filter directory.
        return new File(context.getFilesDir(), "filter/" + id + ".txt");
    }

    /**
     * Reads by position, which fits only a cursor over all columns in creation order: _id, _path,
     * _title, _use, _time.
     */
    private static MainItem.ChildItem toItem(Cursor cursor) {
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.id = cursor.getLong(0);
        item.path = cursor.getString(1);
        item.title = cursor.getString(2);
        item.itemType = cursor.getInt(3);
        item.time = cursor.getLong(4);
        return item;
    }

    /**
     * The subscription whose path is given, added (in use) with this title when it is not there.
     * The user's own list ("sb_user_filter_path") counts its paths in use, from DbBookUser, in index.
     */
    public static MainItem.ChildItem getChildItem(Context context, String path, String title) {
        if (context == null || path == null) {
            return null;
        }
        MainItem.ChildItem item = null;
        try {
            SQLiteDatabase db = getInstance(context).getWritableDatabase();
            // All columns are selected, so toItem's positions hold.
            try (Cursor cursor = DbUtil.query(db, DB_TABLE, null, "_path=?", new String[]{path}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    item = toItem(cursor);
                }
            }
            // A new row starts in use with _time 0, the mark of a list never fetched, and itemType
            // is set to 1 to match _use. item.id gets insert's result, which is -1 if the insert
            // fails.
            if (item == null) {
                ContentValues values = new ContentValues();
                values.put("_path", path);
                values.put("_title", title);
                values.put("_use", 1);
                values.put("_time", 0L);
                item = new MainItem.ChildItem();
                item.id = DbUtil.insert(db, DB_TABLE, values);
                item.path = path;
                item.title = title;
                item.itemType = 1;
            }
            // Only for the user's own list, index is set to the count of DbBookUser rows whose
            // _use is 1. Other items keep their index.
            if ("sb_user_filter_path".equals(path)) {
                try (Cursor cursor = DbBookUser.getInstance(context).getReadableDatabase().rawQuery(
                        "SELECT COUNT(*) FROM " + DbBookUser.DB_TABLE + " WHERE _use=?", new String[]{"1"})) {
                    if (cursor.moveToFirst()) {
                        item.index = cursor.getInt(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /** Every subscription, in the order they were added. */
    public static List<MainItem.ChildItem> getList(Context context) {
        List<MainItem.ChildItem> list = new ArrayList<>();
        try (Cursor cursor = DbUtil.query(getInstance(context).getReadableDatabase(), DB_TABLE, null,
                null, null, "_id")) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(toItem(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void setTime(Context context, long id, long time) {
        ContentValues values = new ContentValues();
        values.put("_time", time);
        // Updates nothing when no row has this id.
        DbUtil.update(getInstance(context).getWritableDatabase(), DB_TABLE, values, id);
    }
}
