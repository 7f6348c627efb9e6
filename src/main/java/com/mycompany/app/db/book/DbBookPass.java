/*
 * Stores saved logins, one row per mode, host and user, where the mode is the secret-mode flag
 * read at save time; every query filters on it, so logins of one mode are never returned in the
 * other. Saves go into sTaskList under sLock, and runTask starts one worker that takes them in
 * order, upserts each through saveItem and posts onSuccess or onFail to the main thread.
 * getPassList and deletePass work directly on the caller's thread with the same mode and host
 * filter.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Saved logins per host, kept apart for the secret mode. Saves are queued in sTaskList and
 * written by runTask on a worker thread.
 */
public class DbBookPass extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookPass.db";
    public static final String DB_TABLE = "DbBookPass_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY, _secret INTEGER, _path TEXT, _user_val TEXT"
            + ", _pass_val TEXT, _extra TEXT, _icon BLOB, _time INTEGER);";

    public static DbBookPass sInstance;
    /**
     * Pending saves; the runTask worker reads and removes them only while holding sLock.
     */
    public static ArrayList<DbBookConst.BookItem> sTaskList;
    public static final Object sLock = new Object();
    /**
     * True from the moment runTask claims the list until its worker finds it empty; set and
     * cleared only under sLock.
     */
    public static boolean sRunning;

    public static DbBookPass getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookPass.class) {
                if (sInstance == null) {
                    sInstance = new DbBookPass(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public DbBookPass(Context context) {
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

    /** Writes the queued items on one worker thread; each listener hears back on the UI thread. */
    public static void runTask() {
        synchronized (sLock) {
            // Returns at once while a worker runs, since that worker keeps taking items until the
            // list is empty.
            if (sRunning || sTaskList == null || sTaskList.isEmpty()) {
                return;
            }
            // Set before the thread starts, so a second runTask call made meanwhile does not start
            // another worker.
            sRunning = true;
        }
        new Thread(() -> {
            // Made once per worker on the main looper, so listener calls run on the UI thread
            // while the saves stay on this thread.
            Handler handler = new Handler(Looper.getMainLooper());
            while (true) {
                DbBookConst.BookItem item;
                synchronized (sLock) {
                    if (sTaskList == null || sTaskList.isEmpty()) {
                        // Cleared in the same locked step as the empty check, so an item added
                        // after this waits for the next runTask call.
                        sRunning = false;
                        return;
                    }
                    item = sTaskList.remove(0);
                }
                // A null entry counts as a failure but has no listener to tell.
                boolean saved = item != null && saveItem(item);
                if (item != null && item.listener != null) {
                    // Copied into locals because the posted runnable runs later, after the loop
                    // has moved to the next item.
                    DbBookConst.BookListener listener = item.listener;
                    handler.post(() -> {
                        if (saved) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    });
                }
            }
        }).start();
    }

    private static boolean saveItem(DbBookConst.BookItem item) {
        // Path and user form the row's key, so a save missing either is refused and reported as
        // failed.
        if (item.context == null || TextUtils.isEmpty(item.path) || TextUtils.isEmpty(item.user)) {
            return false;
        }
        ContentValues cv = new ContentValues();
        // The mode comes from the current preference when the worker writes, not from when the
        // item was queued.
        cv.put("_secret", PrefSync.mSecretMode ? 1 : 0);
        cv.put("_path", item.path);
        cv.put("_user_val", item.user);
        cv.put("_pass_val", item.pass);
        cv.put("_extra", item.extra);
        cv.put("_time", System.currentTimeMillis());
        if (MainUtil.isValidBitmap(item.icon)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            item.icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            cv.put("_icon", out.toByteArray());
        }
        // Same mode, host and user means the same login: an existing row is updated in place,
        // otherwise a new one is inserted, so repeated saves of one login keep a single row.
        String where = "_secret=? AND _path=? AND _user_val=?";
        // Arguments follow the placeholder order: mode as "1" or "0", then host, then user.
        String[] args = {PrefSync.mSecretMode ? "1" : "0", item.path, item.user};
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getInstance(item.context).getWritableDatabase();
            cursor = DbUtil.query(db, DB_TABLE, null, where, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                DbUtil.update(db, DB_TABLE, cv, where, args);
            } else {
                DbUtil.insert(db, DB_TABLE, cv);
            }
            // True whenever the lookup and the write finish without throwing.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The logins saved for a host in the current mode, newest first. */
    public static List<MainItem.ChildItem> getPassList(Context context, String host) {
        List<MainItem.ChildItem> list = new ArrayList<>();
        // Gives an empty list, never null, for missing input; a failed query returns whatever rows
        // were read before the error.
        if (context == null || TextUtils.isEmpty(host)) {
            return list;
        }
        String[] args = {PrefSync.mSecretMode ? "1" : "0", host};
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(), DB_TABLE, null,
                    "_secret=? AND _path=?", args, "_time DESC");
            while (cursor != null && cursor.moveToNext()) {
                MainItem.ChildItem item = new MainItem.ChildItem();
                item.path = host;
                // Only user and password are copied; icon and extra stay in the table.
                item.userName = cursor.getString(cursor.getColumnIndex("_user_val"));
                item.userPass = cursor.getString(cursor.getColumnIndex("_pass_val"));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /** Forgets the logins saved for a host in the current mode. */
    public static void deletePass(Context context, String host) {
        if (context == null || TextUtils.isEmpty(host)) {
            return;
        }
        String[] args = {PrefSync.mSecretMode ? "1" : "0", host};
        try {
            // Removes every user saved for this host in the current mode; logins of the other mode
            // remain.
            getInstance(context).getWritableDatabase().delete(DB_TABLE, "_secret=? AND _path=?", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
