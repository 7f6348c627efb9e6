/*
 * Records pages saved to files, one row each with location, name, extension, size, a PNG icon and
 * the save time. Writers add BookItem objects to the shared sItemList under sLock and then call
 * startThread. A single worker takes items from the front, writes each TYPE_PAGE item through
 * addPage, and clears sThread when the list runs empty, so the next startThread call launches a
 * fresh worker.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** The list of pages saved as files. Writers queue items in sItemList and call startThread. */
public class DbBookPage extends SQLiteOpenHelper {

    public static final String DB_NAME = "DbBookPage.db";
    public static final String DB_TABLE = "DbBookPage_table";
    private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
            + " (_id INTEGER PRIMARY KEY"
            + ", _path TEXT, _file TEXT, _ext TEXT, _icon BLOB"
            + ", _size INTEGER, _time INTEGER);";
    /** Item type of a saved page. */
    public static final int TYPE_PAGE = 4;

    /**
     * Guards both sItemList and sThread; the worker's empty check and its clearing of sThread
     * happen under this lock, so an item added under it before startThread is either taken by the
     * running worker or starts a new one.
     */
    public static final Object sLock = new Object();
    public static ArrayList<DbBookConst.BookItem> sItemList;
    public static DbBookPage mInstance;
    private static Thread sThread;

    public static DbBookPage getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookPage.class) {
                if (mInstance == null) {
                    mInstance = new DbBookPage(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DbBookPage(Context context) {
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

    /** Writes the queued items on one worker thread, which ends when the queue is empty. */
    public static void startThread() {
        synchronized (sLock) {
            // A worker is already draining the list and will reach the new items before it stops.
            if (sThread != null) {
                return;
            }
            sThread = new Thread(() -> {
                while (true) {
                    DbBookConst.BookItem item;
                    synchronized (sLock) {
                        if (sItemList == null || sItemList.isEmpty()) {
                            // Cleared in the same locked step as the empty check, so a startThread
                            // call after this point sees null and starts another worker.
                            sThread = null;
                            return;
                        }
                        // Taken off inside the lock but written outside it, so the database insert
                        // does not block writers adding items.
                        item = sItemList.remove(0);
                    }
                    // Items of any other type are removed from the list and dropped.
                    if (item.type == TYPE_PAGE) {
                        addPage(item);
                    }
                }
            });
            sThread.start();
        }
    }

    static void addPage(DbBookConst.BookItem item) {
        // An item without a context or file entry is skipped and writes nothing.
        if (item.context == null || item.uriItem == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("_path", item.uriItem.path);
        cv.put("_file", item.uriItem.fileName);
        cv.put("_ext", item.fileExt);
        cv.put("_size", item.uriItem.size);
        cv.put("_time", System.currentTimeMillis());
        Bitmap icon = item.icon;
        // A recycled bitmap cannot be compressed, so the row is then stored without an icon.
        if (icon != null && !icon.isRecycled()) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless and the quality value has no effect; the whole image goes into the
            // BLOB column as bytes.
            icon.compress(Bitmap.CompressFormat.PNG, 100, output);
            cv.put("_icon", output.toByteArray());
        }
        getInstance(item.context).getWritableDatabase().insert(DB_TABLE, null, cv);
    }
}
