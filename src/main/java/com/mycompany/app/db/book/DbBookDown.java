/*
 * Keeps one SQLite row per finished download. addItem writes each row from the file's UriItem plus
 * the source URL and referer. The helper is shared through getInstance, and the table is rebuilt
 * empty on a version change.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.main.MainUri;

/** The list of finished downloads. */
public class DbBookDown extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookDown.db";
    public static final String DB_TABLE = "DbBookDown_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY"
            + ", _url TEXT, _refer TEXT, _path TEXT, _file TEXT"
            + ", _dir_path TEXT, _dir_name TEXT, _size INTEGER"
            + ", _down_all INTEGER, _down_time INTEGER, _time INTEGER);";

    public static DbBookDown mInstance;

    /**
     * Built on the application context, so the shared helper keeps no activity alive.
     */
    public static DbBookDown getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookDown.class) {
                if (mInstance == null) {
                    mInstance = new DbBookDown(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookDown(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table on upgrade discards every recorded download.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onCreate(db);
    }

    /**
     * Records a finished download. Files saved by one "download all" share its downTime.
     */
    public static long addItem(Context context, String url, String referer, MainUri.UriItem item,
                               boolean isDownAll, long downTime) {
        // This -1 matches what SQLiteDatabase.insert returns on failure, so callers can treat both
        // cases the same way.
        if (context == null || item == null) {
            return -1;
        }
        ContentValues cv = new ContentValues();
        cv.put("_url", url);
        cv.put("_refer", referer);
        cv.put("_path", item.path);
        cv.put("_file", item.fileName);
        cv.put("_dir_path", item.dirPath);
        cv.put("_dir_name", item.dirName);
        cv.put("_size", item.size);
        // Stored as 1 or 0, since SQLite has no boolean column.
        cv.put("_down_all", isDownAll ? 1 : 0);
        // _down_time is a batch mark given by the caller, while _time is the moment of this
        // insert. Two files of one batch share the first value but differ in the second.
        cv.put("_down_time", downTime);
        cv.put("_time", System.currentTimeMillis());
        return getInstance(context).getWritableDatabase().insert(DB_TABLE, null, cv);
    }
}
