/*
 * Keeps a list of hosts, one row each with the time it was added, in its own SQLite file. addHost
 * asks hasHost before inserting, so a host already present is not added again, and hasHost counts
 * any positive row id from DbUtil.getRowId as present.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;

/**
 * The sites whose pages are not translated (_path: the host, _time).
 */
public class DbBookTrans extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookTrans.db";
    public static final String DB_TABLE = "DbBookTrans_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY, _path TEXT, _time INTEGER);";

    public static DbBookTrans mInstance;

    public static DbBookTrans getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookTrans.class) {
                if (mInstance == null) {
                    mInstance = new DbBookTrans(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookTrans(Context context) {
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

    /** Whether the host is on the list. */
    public static boolean hasHost(Context context, String host) {
        // A missing context or host reads as not listed.
        if (context == null || TextUtils.isEmpty(host)) {
            return false;
        }
        return DbUtil.getRowId(getInstance(context).getReadableDatabase(), DB_TABLE, host) > 0;
    }

    /** Adds the host once; false when it is empty or listed already. */
    public static boolean addHost(Context context, String host) {
        // A false result does not say whether the host was empty or already listed.
        if (TextUtils.isEmpty(host) || hasHost(context, host)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("_path", host);
        values.put("_time", System.currentTimeMillis());
        // True only when DbUtil.insert returns a positive row id.
        return DbUtil.insert(getInstance(context).getWritableDatabase(), DB_TABLE, values) > 0;
    }
}
