/*
 * Keeps browser tabs in one SQLite table, one row per tab, split into a normal and a secret set by
 * _secret and looked up by the tab id stored in _rsv4. Reads and the direct writes in saveItem,
 * updateState and deleteBySecret run on the caller's thread through the single helper returned by
 * getInstance. Index, group and delete changes go through a static FIFO queue instead: each queue
 * method appends a BookItem under lock and calls processQueue, which hands the head item to one
 * DbTask at a time. When a task finishes, it clears task and calls processQueue again. While
 * paused is set, the queue methods drop their work and hasPending reports true.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebClean;
import com.mycompany.app.web.WebTabAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DbBookTab extends SQLiteOpenHelper
{
    /**
     * Shared helper, replaced by getInstance whenever the caller's application context differs
     * from the one it was built with.
     */
    public static DbBookTab instance;
    /**
     * Pending operations in arrival order. The queue methods create it outside lock, and
     * additions, removal of the head and the size check in hasPending happen inside lock.
     */
    public static ArrayList<DbBookConst.BookItem> queue;
    /**
     * The one DbTask in flight, or null. processQueue starts nothing while it is set, and both
     * onPostExecute and onCancelled reset it to null.
     */
    public static DbTask task;
    /**
     * Set while processQueue is between its checks and starting a task, so a nested call returns
     * instead of starting a second one.
     */
    public static boolean running;
    /**
     * When true, every queue method returns without queueing anything and hasPending returns true
     * whatever the queue holds.
     */
    public static boolean paused;
    /**
     * Monitor for queue additions, removal of the head and the size check in hasPending.
     */
    public static final Object lock = new Object();

    public static class DbTask extends MyAsyncTask<DbBookConst.BookItem, Void, Void>
    {
        // Queued operation types: 1 delete one, 7 reindex, 8 update groups, 10 delete and reindex
        @Override
        public final Void doInBackground(DbBookConst.BookItem[] params)
        {
            // Only the first element of params is used, and an item without a context does no
            // work.
            if (params == null || params[0] == null || params[0].context == null)
            {
                return null;
            }

            DbBookConst.BookItem item = params[0];
            Context context = item.context;

            if (item.type == 1)
            {
                // Type 1 matches itemId against _rsv4, the tab id, not the _id row key.
                deleteById(context, item.itemId);
            }
            else if (item.type == 7)
            {
                updateIndexes(context, item.itemList);
            }
            else if (item.type == 8)
            {
                // Type 8 writes each tab's group id, name, colour and position in a separate
                // update matched by tabId. Entries with a non-positive tabId or a negative index
                // are skipped.
                List<WebTabAdapter.WebTabItem> itemList = item.itemList;
                DbBookTab instance = DbBookTab.instance;
                if (itemList != null && !itemList.isEmpty())
                {
                    for (WebTabAdapter.WebTabItem curItem : itemList)
                    {
                        if (curItem != null && curItem.tabId > 0)
                        {
                            if (curItem.index >= 0)
                            {
                                String[] whereArgs = {Long.toString(curItem.tabId)};

                                ContentValues cv = new ContentValues();
                                cv.put("_gid", curItem.groupId);
                                cv.put("_gname", curItem.groupName);
                                cv.put("_color", curItem.groupColor);
                                cv.put("_index", curItem.index);
                                DbUtil.update(getInstance(context).getWritableDatabase(),
                                        "DbBookTab2_table", cv, "_rsv4=?", whereArgs);
                            }
                        }
                    }
                }
            }
            else if (item.type == 10)
            {
                // Deletion runs before reindexing, so the rows that remain end up with the
                // positions given in itemList.
                deleteItems(item.context, item.delList);
                updateIndexes(item.context, item.itemList);
            }
            return null;
        }

        @Override
        public final void onCancelled(Void result)
        {
            // Unlike onPostExecute, this does not call processQueue, so items still queued wait
            // until the next queue method call starts one.
            task = null;
        }

        @Override
        public final void onPostExecute(Void result)
        {
            task = null;
            // Each finished task pulls the next item, which keeps operations one at a time and in
            // queue order.
            DbBookTab.processQueue();
        }

    }

    /**
     * The context passed to the constructor. getInstance always passes an application context here
     * and compares it by identity.
     */
    public final Context appContext;

    public DbBookTab(Context context)
    {
        // Database file "DbBookTab2.db" at schema version 1. Raising the version runs onUpgrade,
        // which discards every saved tab.
        super(context, "DbBookTab2.db", null, 1);
        appContext = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // Every per-tab method looks rows up by _rsv4. _state holds the page URL, _rsv1 the
        // comma-joined cleaning entries and _rsv2 the link URLs joined by "!@!" (all three written
        // by updateState). _secret holds 1 or 0.
        db.execSQL("CREATE TABLE DbBookTab2_table (_id INTEGER PRIMARY KEY, _secret INTEGER, _gid INTEGER, _gname TEXT, _color INTEGER, _index INTEGER, _path TEXT, _title TEXT, _state TEXT, _desk INTEGER, _ikey TEXT, _icon BLOB, _tkey TEXT, _thumb BLOB, _rsv1 TEXT, _rsv2 TEXT, _rsv3 TEXT, _rsv4 INTEGER, _rsv5 INTEGER, _rsv6 INTEGER);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Dropping the table loses all stored rows instead of migrating them, and onCreate then
        // builds the empty table again.
        db.execSQL("DROP TABLE IF EXISTS DbBookTab2_table");
        onCreate(db);
    }

    public static DbBookTab getInstance(Context context)
    {
        // A new application (as each Robolectric test makes) gets its own helper
        if (instance == null || instance.appContext != context.getApplicationContext())
        {
            // The check is repeated under the class lock so that two threads passing the first
            // check together build only one helper.
            synchronized (DbBookTab.class)
            {
                if (instance == null || instance.appContext != context.getApplicationContext())
                {
                    instance = new DbBookTab(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static ArrayList loadLinks(Context context, long rsv4)
    {
        // With the tab-links preference off, the database is not touched, and the result is the
        // same null as "no links".
        if(!PrefZtwo.useTabLinks){
            return null;
        }
        if (context == null || rsv4 <= 0)
        {
            return null;
        }

        ArrayList<String> list = null;
        String linkUrls = null;
        String[] selectArgs = {"_rsv2"};
        String[] whereArgs = {Long.toString(rsv4)};

        Cursor cursor = null;
        try
        {
            // Only the first matching row is read. No order is given, so if several rows share
            // this _rsv4, SQLite decides which one comes first.
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(),
                    "DbBookTab2_table", selectArgs, "_rsv4=?", whereArgs, null);
            if (cursor != null && cursor.moveToFirst())
            {
                int rsv2Index = cursor.getColumnIndex("_rsv2");
                linkUrls = cursor.getString(rsv2Index);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The cursor is closed outside the try so it is released even when the read throws. A
        // failure is printed and treated as no data.
        if (cursor != null)
        {
            cursor.close();
        }

        if (TextUtils.isEmpty(linkUrls))
        {
            return null;
        }

        // For example, "a!@!!@!b" splits into "a", "", "b". The empty entry is skipped, giving [a,
        // b]. When no entry is non-empty, the method returns null rather than an empty list.
        String[] split = linkUrls.split("!@!");
        if (split != null && split.length != 0)
        {
            for (String url : split)
            {
                if (!TextUtils.isEmpty(url))
                {
                    if (list == null)
                    {
                        list = new ArrayList<>();
                    }
                    list.add(url);
                }
            }
        }
        return list;
    }

    /**
     * Returns the _state page URL of the first row with this tab id. The result is null for a bad
     * argument, a missing row, a null column or a failed query.
     */
    public static String getState(Context context, long rsv4)
    {
        if (context == null || rsv4 <= 0)
        {
            return null;
        }

        String stateUrl = null;
        String[] selectArgs = {"_state"};
        String[] whereArgs = {Long.toString(rsv4)};

        Cursor cursor = null;
        try
        {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(),
                    "DbBookTab2_table", selectArgs, "_rsv4=?", whereArgs, null);
            if (cursor != null && cursor.moveToFirst())
            {
                int stateIndex = cursor.getColumnIndex("_state");
                stateUrl = cursor.getString(stateIndex);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return stateUrl;
    }

    public static Bitmap getThumb(Context context, long rsv4)
    {
        if (context == null || rsv4 <= 0)
        {
            return null;
        }
        Bitmap bitmap = null;
        String[] selectArgs = {"_thumb"};
        String[] whereArgs = {Long.toString(rsv4)};

        Cursor cursor = null;
        try
        {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(),
                    "DbBookTab2_table", selectArgs, "_rsv4=?", whereArgs, null);
            if (cursor != null && cursor.moveToFirst())
            {
                int thumbIndex = cursor.getColumnIndex("_thumb");
                byte[] blob = cursor.getBlob(thumbIndex);
                // A null or empty blob yields null without calling the decoder.
                if (blob != null && blob.length > 0)
                {
                    bitmap = BitmapUtil.decodeBytes(blob, blob.length);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return bitmap;
    }

    public static int countBySecret(Context context, boolean isSecret)
    {
        if (context == null)
        {
            return 0;
        }

        // The flag is bound as text. SQLite's integer affinity on _secret makes "1" and "0"
        // compare equal to the stored integers.
        String[] whereArgs = {isSecret ? "1" : "0"};

        int count = 0;
        Cursor cursor = null;
        try
        {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(),
                    "DbBookTab2_table", null, "_secret=?", whereArgs, null);
            if (cursor != null)
            {
                // The count is the number of rows the cursor holds. It stays 0 when the query
                // throws.
                count = cursor.getCount();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return count;
    }

    /**
     * Returns the current time unless a listed tab already has exactly that id. In that case it
     * returns one past the largest id. Example: now 1000 with ids {1000, 1005} gives 1006, while
     * ids {999, 1005} give 1000. Null entries are ignored.
     */
    public static long nextUniqueTime(List<WebTabAdapter.WebTabItem> itemList)
    {
        long currentTime = System.currentTimeMillis();
        if (itemList == null || itemList.isEmpty())
        {
            return currentTime;
        }

        boolean isDuplicated = false;
        long maxTime = 0;
        for (WebTabAdapter.WebTabItem item : itemList)
        {
            if (item == null)
            {
                continue;
            }
            if (currentTime == item.tabId)
            {
                isDuplicated = true;
            }
            maxTime = Math.max(maxTime, item.tabId);
        }

        if (isDuplicated)
        {
            return maxTime + 1;
        }
        return currentTime;
    }

    public static ArrayList<WebTabAdapter.WebTabItem> loadBySecret(Context context, boolean isSecret)
    {
        if (context == null)
        {
            return null;
        }

        // Returned even when no rows are found or the query fails, so callers get an empty list;
        // null is returned only for a null context.
        ArrayList<WebTabAdapter.WebTabItem> myList = new ArrayList<>();
        List<WebTabAdapter.WebTabItem> rsv4List = null;

        String[] whereArgs = {isSecret ? "1" : "0"};

        Cursor cursor = null;
        try
        {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(),
                    "DbBookTab2_table", null, "_secret=?", whereArgs, "_index ASC");
            if (cursor != null && cursor.moveToFirst())
            {
                int idIndex = cursor.getColumnIndex("_id");
                int rsv4Index = cursor.getColumnIndex("_rsv4");
                int gidIndex = cursor.getColumnIndex("_gid");
                int gnameIndex = cursor.getColumnIndex("_gname");
                int colorIndex = cursor.getColumnIndex("_color");
                int indexIndex = cursor.getColumnIndex("_index");
                int pathIndex = cursor.getColumnIndex("_path");
                int titleIndex = cursor.getColumnIndex("_title");
                int deskIndex = cursor.getColumnIndex("_desk");

                // Counts rows read so far and becomes each item's position, 0, 1, 2, … in stored
                // _index order. Example: stored indexes 0, 2, 5 give positions 0, 1, 2, and the
                // second and third rows are queued for rewrite.
                int index = 0;
                do
                {
                    // An exception on one row is printed and the loop moves on. index advances
                    // only when the row's steps all complete.
                    try
                    {
                        WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
                        item.rowId = cursor.getLong(idIndex);
                        item.tabId = cursor.getLong(rsv4Index);
                        item.groupId = cursor.getLong(gidIndex);
                        // Group name and colour are read only for tabs in a group (non-zero
                        // groupId). Otherwise they keep the WebTabItem defaults.
                        if (item.groupId != 0) {
                            item.groupName = cursor.getString(gnameIndex);
                            item.groupColor = cursor.getInt(colorIndex);
                        }
                        item.index = index;
                        item.path = cursor.getString(pathIndex);
                        item.title = cursor.getString(titleIndex);
                        item.isDesk = cursor.getInt(deskIndex) == 1;
                        myList.add(item);
                        // Rows without a key or with a stale index are fixed up after reading
                        if (item.tabId == 0 || index != cursor.getInt(indexIndex))
                        {
                            if (item.tabId == 0) {
                                // A row without a tab key takes its _id as tabId, both in memory
                                // now and in _rsv4 through the write-back below, so later _rsv4
                                // lookups find it.
                                item.tabId = item.rowId;
                            }
                            if (rsv4List == null) {
                                rsv4List = new ArrayList<>();
                            }
                            // A separate item carries only the row id, key and new position to the
                            // write-back, independent of the returned item.
                            WebTabAdapter.WebTabItem item2 = new WebTabAdapter.WebTabItem();
                            item2.rowId = item.rowId;
                            item2.tabId = item.tabId;
                            item2.index = index;
                            rsv4List.add(item2);
                        }
                        index++;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (cursor != null)
        {
            cursor.close();
        }

        // Fix-ups are written after the cursor is closed, one update per row by _id, setting _rsv4
        // and _index. Entries without a positive rowId or tabId are skipped.
        if (rsv4List != null && !rsv4List.isEmpty())
        {
            for (WebTabAdapter.WebTabItem item : rsv4List)
            {
                if (item != null && item.rowId > 0 && item.tabId > 0 && item.index >= 0)
                {
                    ContentValues cv = new ContentValues();
                    cv.put("_rsv4", item.tabId);
                    cv.put("_index", item.index);
                    DbUtil.update(getInstance(context)
                            .getWritableDatabase(), "DbBookTab2_table", cv, item.rowId);
                }
            }
        }
        return myList;
    }

    public static ArrayList<String> exportAll(Context context)
    {
        if (context == null)
        {
            return null;
        }
        ArrayList<String> exportList = null;
        Cursor cursor = null;
        try
        {
            // Reads every row of both the secret and the normal set, with no ordering.
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(),
                    "DbBookTab2_table", null, null, null, null);
            if (cursor != null && cursor.moveToFirst())
            {
                int secretIndex = cursor.getColumnIndex("_secret");
                int rsv4Index = cursor.getColumnIndex("_rsv4");
                int gidIndex = cursor.getColumnIndex("_gid");
                int gnameIndex = cursor.getColumnIndex("_gname");
                int colorIndex = cursor.getColumnIndex("_color");
                int indexIndex = cursor.getColumnIndex("_index");
                int pathIndex = cursor.getColumnIndex("_path");
                int titleIndex = cursor.getColumnIndex("_title");
                int stateIndex = cursor.getColumnIndex("_state");
                int deskIndex = cursor.getColumnIndex("_desk");
                int ikeyIndex = cursor.getColumnIndex("_ikey");
                int iconIndex = cursor.getColumnIndex("_icon");
                int tkeyIndex = cursor.getColumnIndex("_tkey");
                int thumbIndex = cursor.getColumnIndex("_thumb");
                int rsv1Index = cursor.getColumnIndex("_rsv1");
                int rsv2Index = cursor.getColumnIndex("_rsv2");

                do
                {
                    int secret = cursor.getInt(secretIndex);
                    long rsv4 = cursor.getLong(rsv4Index);
                    long gid = cursor.getLong(gidIndex);
                    String gname = cursor.getString(gnameIndex);
                    int color = cursor.getInt(colorIndex);
                    int index = cursor.getInt(indexIndex);
                    String path = cursor.getString(pathIndex);
                    String title = cursor.getString(titleIndex);
                    String state = cursor.getString(stateIndex);
                    int desk = cursor.getInt(deskIndex);
                    String ikey = cursor.getString(ikeyIndex);
                    // The icon and thumbnail blobs are turned into text with
                    // MainUtil.bytesToString so they fit the line format.
                    String icon = MainUtil.bytesToString(cursor.getBlob(iconIndex));
                    String tkey = cursor.getString(tkeyIndex);
                    String thumb = MainUtil.bytesToString(cursor.getBlob(thumbIndex));
                    String rsv1 = cursor.getString(rsv1Index);
                    String rsv2 = cursor.getString(rsv2Index);

                    // Empty or null text fields are written as the literal "null", so every field
                    // position in the line holds a value and empty and missing values export
                    // alike.
                    if (TextUtils.isEmpty(gname)) gname = "null";
                    if (TextUtils.isEmpty(path)) path = "null";
                    if (TextUtils.isEmpty(title)) title = "null";
                    if (TextUtils.isEmpty(state)) state = "null";
                    if (TextUtils.isEmpty(ikey)) ikey = "null";
                    if (TextUtils.isEmpty(icon)) icon = "null";
                    if (TextUtils.isEmpty(tkey)) tkey = "null";
                    if (TextUtils.isEmpty(thumb)) thumb = "null";
                    if (TextUtils.isEmpty(rsv1)) rsv1 = "null";
                    if (TextUtils.isEmpty(rsv2)) rsv2 = "null";
                    // Each field is written as name##type##value, joined by ##
                    String result = "_secret"
                            + "##" + "i" + "##" + secret
                            + "##" + "_rsv4"
                            + "##" + "l" + "##" + rsv4
                            + "##" + "_gid"
                            + "##" + "l" + "##" + gid
                            + "##" + "_gname"
                            + "##" + "s" + "##" + gname
                            + "##" + "_color"
                            + "##" + "i" + "##" + color
                            + "##" + "_index"
                            + "##" + "i" + "##" + index
                            + "##" + "_path"
                            + "##" + "s" + "##" + path
                            + "##" + "_title"
                            + "##" + "s" + "##" + title
                            + "##" + "_state"
                            + "##" + "s" + "##" + state
                            + "##" + "_desk"
                            + "##" + "i" + "##" + desk
                            + "##" + "_ikey"
                            + "##" + "s" + "##" + ikey
                            + "##" + "_icon"
                            + "##" + "b" + "##" + icon
                            + "##" + "_tkey"
                            + "##" + "s" + "##" + tkey
                            + "##" + "_thumb"
                            + "##" + "b" + "##" + thumb
                            + "##" + "_rsv1"
                            + "##" + "s" + "##" + rsv1
                            + "##" + "_rsv2"
                            + "##" + "s" + "##" + rsv2;
                    // The header from MainUtil.getDbHeader is added once, before the first row.
                    // With no rows, the method returns null rather than a header-only list.
                    if (exportList == null) {
                        exportList = new ArrayList<>();
                        exportList.add(MainUtil.getDbHeader("DbBookTab2"));
                    }
                    exportList.add(result);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return exportList;
    }

    /**
     * Queues a type 8 operation. The list passed as delList becomes the item list, and each
     * entry's group fields and index are written; nothing is deleted.
     */
    public static void queueUpdate(Context context, ArrayList<WebTabAdapter.WebTabItem> delList)
    {
        if (paused)
        {
            return;
        }
        if (context == null)
        {
            return;
        }
        // The queue is created outside lock on first use. Later additions go through the
        // synchronized block.
        if (queue == null)
        {
            queue = new ArrayList<>();
        }
        synchronized (lock)
        {
            DbBookConst.BookItem item = new DbBookConst.BookItem();
            item.type = 8;
            item.context = context;
            item.itemList = delList;
            queue.add(item);
        }
        // Runs at once when no task is in flight. Otherwise the item waits for the current task's
        // onPostExecute to call processQueue.
        processQueue();
    }

    /**
     * Deletes rows by _rsv4 with one statement per entry and skips entries with a non-positive
     * tabId. Called directly, it runs on the caller's thread; DbTask calls it for type 10.
     */
    public static void deleteItems(Context context, List<WebTabAdapter.WebTabItem> delList)
    {
        if (context == null || delList == null || delList.isEmpty())
        {
            return;
        }

        for (WebTabAdapter.WebTabItem item : delList)
        {
            if (item != null && item.tabId > 0)
            {
                String[] whereArgs = {Long.toString(item.tabId)};
                DbUtil.delete(getInstance(context).getWritableDatabase(),
                        "DbBookTab2_table", "_rsv4=?", whereArgs);
            }
        }
    }

    /**
     * The id is matched against _rsv4, the tab id, not _id. A non-positive id does nothing.
     */
    public static void deleteById(Context context, long id)
    {
        if (context == null || id <= 0)
        {
            return;
        }

        String[] whereArgs = {Long.toString(id)};
        DbUtil.delete(getInstance(context).getWritableDatabase(),
                "DbBookTab2_table", "_rsv4=?", whereArgs);
    }

    /**
     * Removes every row of one set at once, on the caller's thread rather than through the queue.
     * Failures are printed and ignored.
     */
    public static void deleteBySecret(Context context, boolean isSecret)
    {
        if (context == null)
        {
            return;
        }
        String[] whereArgs = {isSecret ? "1" : "0"};
        try
        {
            DbUtil.delete(getInstance(context).getWritableDatabase(),
                    "DbBookTab2_table", "_secret=?", whereArgs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes only _index, one update per tab matched by tabId. Entries with a non-positive tabId
     * or a negative index are skipped. Group columns are left unchanged.
     */
    public static void updateIndexes(Context context, List<WebTabAdapter.WebTabItem> itemList)
    {
        if (context == null || itemList == null || itemList.isEmpty())
        {
            return;
        }

        for (WebTabAdapter.WebTabItem item : itemList)
        {
            if (item != null && item.tabId > 0)
            {
                if (item.index >= 0)
                {
                    String[] whereArgs = {Long.toString(item.tabId)};

                    ContentValues cv = new ContentValues();
                    cv.put("_index", item.index);
                    DbUtil.update(getInstance(context).getWritableDatabase(),
                            "DbBookTab2_table", cv, "_rsv4=?", whereArgs);
                }
            }
        }
    }

    /**
     * Queues a type 7 operation that rewrites _index for every tab in curList.
     */
    public static void queueIndexUpdate(Context context, ArrayList<WebTabAdapter.WebTabItem> curList)
    {
        if (paused) {
            return;
        }
        if (context == null) {
            return;
        }
        if (queue == null) {
            queue = new ArrayList<>();
        }
        synchronized (lock)
        {
            DbBookConst.BookItem item = new DbBookConst.BookItem();
            item.type = 7;
            item.context = context;
            item.itemList = curList;
            queue.add(item);
        }
        processQueue();
    }

    /**
     * Queues a type 10 operation. The task deletes the tabs in delList and then writes the
     * positions from curList.
     */
    public static void queueDeleteUpdate(Context context,
                                         ArrayList<WebTabAdapter.WebTabItem> delList,
                                         ArrayList<WebTabAdapter.WebTabItem> curList)
    {
        if (paused) {
            return;
        }
        if (context == null) {
            return;
        }
        if (queue == null) {
            queue = new ArrayList<>();
        }
        synchronized (lock) {
            DbBookConst.BookItem item = new DbBookConst.BookItem();
            item.type = 10;
            item.context = context;
            item.delList = delList;
            item.itemList = curList;
            queue.add(item);
        }
        processQueue();
    }

    /**
     * Queues a type 1 operation that removes the row whose _rsv4 equals id.
     */
    public static void queueDelete(Context context, long id)
    {
        if (paused) {
            return;
        }
        if (context == null) {
            return;
        }
        if (queue == null) {
            queue = new ArrayList<>();
        }
        synchronized (lock) {
            DbBookConst.BookItem item = new DbBookConst.BookItem();
            item.type = 1;
            item.context = context;
            item.itemId = id;
            queue.add(item);
        }
        processQueue();
    }

    // Starts a task for the next queued operation when none is running
    public static void processQueue()
    {
        // A task in flight will call processQueue again from onPostExecute, so returning here
        // leaves the queue to be drained then.
        if (task != null)
        {
            running = false;
            return;
        }
        if (running)
        {
            return;
        }
        running = true;
        DbBookConst.BookItem item = null;
        if (queue == null || queue.isEmpty())
        {
            running = false;
            return;
        }
        // The head is removed under lock, so items run in the order they were queued.
        synchronized (lock)
        {
            item = queue.get(0);
            queue.remove(0);
        }
        if (item == null)
        {
            running = false;
            return;
        }
        // task is assigned before execute, so any processQueue call made meanwhile sees the queue
        // as busy.
        task = new DbTask();
        task.execute(item);
        running = false;
    }

    /**
     * Inserts a new row on the caller's thread with no check for an existing row with the same
     * tabId, so saving the same tab twice gives two rows.
     */
    public static void saveItem(Context context, WebTabAdapter.WebTabItem item, boolean isSecret)
    {
        if (context == null)
        {
            return;
        }
        if (item == null)
        {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("_secret", isSecret ? 1 : 0);
        cv.put("_rsv4", item.tabId);
        cv.put("_gid", item.groupId);
        cv.put("_gname", item.groupName);
        cv.put("_color", item.groupColor);
        cv.put("_index", item.index);
        cv.put("_path", item.path);
        cv.put("_title", item.title);
        // The boolean is stored as 1 or 0, which loadBySecret reads back with getInt(...) == 1.
        cv.put("_desk", item.isDesk);
        // The host of the path becomes the icon key. Only YouTube paths get a bitmap here, and
        // _ikey is put only after _icon was put.
        String key = MainUtil.getHost(item.path, true);
        if (!TextUtils.isEmpty(key))
        {
            Bitmap bitmap = null;
            boolean isYoutube = MainUtil.isYoutube(item.path);
            if (isYoutube)
            {
                bitmap = BitmapUtil.decodeResource(context.getResources(), R.drawable.outline_search_youtube);
            }
            if (MainUtil.isValidBitmap(bitmap))
            {
                ByteArrayOutputStream out = null;
                try
                {
                    out = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    cv.put("_icon", out.toByteArray());
                    cv.put("_ikey", key);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        DbUtil.insert(getInstance(context).getWritableDatabase(), "DbBookTab2_table", cv);
    }

    public static void updateState(Context context, long rsv4, String pageTitle, String pageUrl, String linkUrl)
    {
        // With tab links on, a call with an empty pageUrl still goes ahead to update _rsv2 (and
        // possibly _rsv1) while keeping _state. With links off, an empty pageUrl ends the call.
        if (PrefZtwo.useTabLinks)
        {
            if (context == null || rsv4 <= 0)
            {
                return;
            }
        }
        else
        {
            if (context == null || rsv4 <= 0 || TextUtils.isEmpty(pageUrl))
            {
                return;
            }
        }

        String trackingScript = null;
        // The domain used to look up cleaning entries is derived from the pageTitle argument.
        String urlDomain = MainUtil.getDomain(pageTitle, true);
        WebClean webClean = WebClean.getInstance();
        // Cleaning data is gathered only while WebClean parses pages and is not busy. Otherwise
        // _rsv1 keeps its stored value.
        if (webClean.parseOn && !TextUtils.isEmpty(urlDomain)
            && !webClean.parseBusy)
        {
            // The CSS, script and tracking entries are joined into one comma-separated string in
            // that order, skipping empty ones. Example: css [a], script ["", b], track [c] give
            // "a,b,c".
            StringBuilder cleanScript = null;
            List<String> cssList = webClean.getCssList(urlDomain);
            if (cssList != null && !cssList.isEmpty())
            {
                try
                {
                    for (String value : cssList)
                    {
                        if (TextUtils.isEmpty(value))
                        {
                            continue;
                        }
                        if (cleanScript == null)
                        {
                            cleanScript = new StringBuilder();
                        }
                        else
                        {
                            cleanScript.append(",");
                        }
                        cleanScript.append(value);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            List<String> scriptList = webClean.getScriptList(urlDomain);
            if (scriptList != null && !scriptList.isEmpty())
            {
                try
                {
                    for (String value : scriptList) {
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        if (cleanScript == null) {
                            cleanScript = new StringBuilder();
                        }
                        else
                        {
                            cleanScript.append(",");
                        }
                        cleanScript.append(value);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            List<String> trackList = webClean.getTrackList(urlDomain);
            if (trackList != null && !trackList.isEmpty())
            {
                try
                {
                    for (String value : trackList) {
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        if (cleanScript == null) {
                            cleanScript = new StringBuilder();
                        }
                        else
                        {
                            cleanScript.append(",");
                        }
                        cleanScript.append(value);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (cleanScript != null)
            {
                trackingScript = cleanScript.toString();
            }
        }
        // This is an update, not an insert: if no row has this tab id, nothing is written.
        String[] whereArgs = {Long.toString(rsv4)};
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(pageUrl))
        {
            cv.put("_state", pageUrl);
        }
        // _rsv2 is written on every call, so a null linkUrl clears the stored links, while _state
        // and _rsv1 keep their old values when their new ones are empty.
        cv.put("_rsv2", linkUrl);
        if (!TextUtils.isEmpty(trackingScript))
        {
            cv.put("_rsv1", trackingScript);
        }
        DbUtil.update(getInstance(context).getWritableDatabase(),
                "DbBookTab2_table", cv, "_rsv4=?", whereArgs);
    }

    /**
     * Reports queued work only. An item a running task has already taken is no longer in the queue
     * and does not count, while paused always counts as pending.
     */
    public static boolean hasPending()
    {
        if (paused)
        {
            return true;
        }
        boolean result = false;
        synchronized (lock)
        {
            if (queue == null)
            {
                return false;
            }
            if (queue.size() > 0)
            {
                result = true;
            }
        }
        return result;
    }
}
