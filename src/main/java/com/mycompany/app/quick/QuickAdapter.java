/*
 * Shows one level of the quick panel in a RecyclerView and mirrors each change into the SQLite
 * table DbQuick_table, where each row stores its parent id and position. load reads the rows whose
 * _parent equals parentId, sorted by _pos, and a folder row (type 1) also gets its children read
 * into subList. addItem, updateItem and removeItem change the in-memory list and the table
 * together, then notify the RecyclerView. QuickDb is a shared helper reused while the application
 * context stays the same; the static loadItems and insertItem serve other classes without an
 * adapter.
 */
package com.mycompany.app.quick;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick panel's items: links (type 0) and folders (type 1) kept in the quick database, in
 * their order. A folder holds sub items.
 */
public class QuickAdapter extends RecyclerView.Adapter<QuickAdapter.QuickHolder> {
    /**
     * Used to reach QuickDb; it may be an activity, since QuickDb.get keeps only the application
     * context.
     */
    public Context context;
    /**
     * In _pos order after load; removeItem stores each item's list index back as its _pos.
     */
    public List<QuickItem> items = new ArrayList<>();
    public QuickListener listener;
    /**
     * While true, the click and long-click handlers skip the listener, though a long click is
     * still consumed.
     */
    public boolean isSorting;
    // The folder whose sub items this adapter shows, or 0 for the top level.
    public long parentId;

    public interface QuickListener {
        void onItemOpen(QuickItem item);
        void onItemMenu(QuickItem item, int position);
    }

    /**
     * One row of the table; id is the row id from the insert or query, and subList is filled by
     * loadItems only for type 1, staying null otherwise until updateItem sets it.
     */
    public static class QuickItem {
        public long id;
        public int type;
        public int color;
        public String url;
        public String title;
        public List<QuickSubItem> subList;
    }

    /**
     * A folder child reduced to url and title; its own id, type, color and position are not kept,
     * so updateItem rewrites children from this data with type 0 and color 0.
     */
    public static class QuickSubItem {
        public String url;
        public String title;
    }

    public static class QuickHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public QuickHolder(TextView view) {
            super(view);
            textView = view;
        }
    }

    /**
     * Does not read the table; load must be called before the list shows anything.
     */
    public QuickAdapter(Context context, long parentId, QuickListener listener) {
        this.context = context;
        this.parentId = parentId;
        this.listener = listener;
    }

    /**
     * Replaces the whole list with a fresh read and redraws every row, so any in-memory change not
     * yet written to the table is lost.
     */
    public final void load() {
        items = loadItems(context, parentId);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every row is a plain centered TextView cut to two lines; there is one view type, so viewType
     * is ignored.
     */
    @Override
    public QuickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(2);
        view.setPadding(8, 16, 8, 16);
        return new QuickHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickHolder holder, int position) {
        QuickItem item = items.get(position);
        // An item with an empty or null title shows its url instead.
        holder.textView.setText(TextUtils.isEmpty(item.title) ? item.url : item.title);
        // Color 0 means none was stored and falls back to a fixed default background.
        holder.textView.setBackgroundColor(item.color != 0 ? item.color : 0xFFF2F2F2);
        // The lambda captures this bind's item; the next bind replaces both listeners, so a
        // recycled holder never acts on the old item.
        holder.textView.setOnClickListener(v -> {
            if (listener != null && !isSorting) {
                listener.onItemOpen(item);
            }
        });
        holder.textView.setOnLongClickListener(v -> {
            if (listener != null && !isSorting) {
                // getAdapterPosition is read at long-click time rather than the bind-time
                // position, so it stays right after inserts or removals; it is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onItemMenu(item, holder.getAdapterPosition());
            }
            // Returning true consumes the long press even when the listener is skipped, so no
            // click follows it.
            return true;
        });
    }

    /**
     * Linear search by url; with duplicate urls the first in list order wins, and a null url
     * matches an item whose url is null, since TextUtils.equals treats two nulls as equal.
     */
    public final QuickItem findItem(String url) {
        for (QuickItem item : items) {
            if (TextUtils.equals(item.url, url)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Appends at the end: the row gets _pos equal to the current count, e.g. with three items it
     * is stored at 3 and shown at index 3.
     */
    public final void addItem(String url, int type, int color, String title) {
        QuickItem item = new QuickItem();
        item.url = url;
        item.type = type;
        item.color = color;
        item.title = title;
        // The insert's row id becomes item.id; SQLiteDatabase.insert returns -1 on failure, in
        // which case the item is still shown but later updates by id match no row.
        item.id = insertItem(context, parentId, item, items.size());
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Changes the item with the old URL; a folder also gets its sub list, when one is given.
     */
    public final void updateItem(String oldUrl, String url, String title, int color, List<QuickSubItem> subList) {
        QuickItem item = findItem(oldUrl);
        // An old url not found at this level changes nothing, in memory or on disk.
        if (item == null) {
            return;
        }
        item.url = url;
        item.title = title;
        item.color = color;
        if (subList != null) {
            item.subList = subList;
        }
        ContentValues values = new ContentValues();
        // Only url, title and color are written; type, parent and _pos stay as stored.
        values.put("_url", url);
        values.put("_title", title);
        values.put("_color", color);
        SQLiteDatabase db = QuickDb.get(context).getWritableDatabase();
        db.update(QuickDb.TABLE, values, "_id=?", new String[]{Long.toString(item.id)});
        // A given sub list replaces the children wholesale: all rows under this id are deleted,
        // then each entry is inserted with its index as _pos, e.g. three entries get _pos 0, 1 and
        // 2 in list order.
        if (subList != null) {
            db.delete(QuickDb.TABLE, "_parent=?", new String[]{Long.toString(item.id)});
            for (int i = 0; i < subList.size(); i++) {
                QuickItem sub = new QuickItem();
                sub.url = subList.get(i).url;
                sub.title = subList.get(i).title;
                insertItem(context, item.id, sub, i);
            }
        }
        // QuickItem does not override equals, so indexOf matches by identity; item came from
        // findItem on this same list, so it is found.
        notifyItemChanged(items.indexOf(item));
    }

    public final void removeItem(QuickItem item) {
        int index = items.indexOf(item);
        // An item not in this list, such as one from another adapter, is ignored.
        if (index == -1) {
            return;
        }
        items.remove(index);
        String[] args = {Long.toString(item.id)};
        SQLiteDatabase db = QuickDb.get(context).getWritableDatabase();
        // Deletes the item's row and the rows whose _parent is its id, that is a folder together
        // with its children, in one statement.
        db.delete(QuickDb.TABLE, "_id=? OR _parent=?", new String[]{args[0], args[0]});
        // the items are numbered again, so that one added at the count goes last
        for (int i = 0; i < items.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("_pos", i);
            db.update(QuickDb.TABLE, values, "_id=?", new String[]{Long.toString(items.get(i).id)});
        }
        // Notified after the table work, so the list and the table agree when the RecyclerView
        // redraws.
        notifyItemRemoved(index);
    }

    /**
     * Reads one level ordered by _pos, then calls itself once per folder to fill its subList with
     * only url and title. The try-with-resources closes the cursor before those nested queries
     * open their own.
     */
    public static List<QuickItem> loadItems(Context context, long parentId) {
        List<QuickItem> list = new ArrayList<>();
        SQLiteDatabase db = QuickDb.get(context).getReadableDatabase();
        try (Cursor cursor = db.query(QuickDb.TABLE, new String[]{"_id", "_type", "_color", "_url", "_title"},
                "_parent=?", new String[]{Long.toString(parentId)}, null, null, "_pos ASC")) {
            while (cursor.moveToNext()) {
                QuickItem item = new QuickItem();
                item.id = cursor.getLong(0);
                item.type = cursor.getInt(1);
                item.color = cursor.getInt(2);
                item.url = cursor.getString(3);
                item.title = cursor.getString(4);
                list.add(item);
            }
        }
        for (QuickItem item : list) {
            // Only type 1 gets a subList; other items keep null, so callers must check before
            // using it.
            if (item.type == 1) {
                item.subList = new ArrayList<>();
                for (QuickItem sub : loadItems(context, item.id)) {
                    QuickSubItem subItem = new QuickSubItem();
                    subItem.url = sub.url;
                    subItem.title = sub.title;
                    item.subList.add(subItem);
                }
            }
        }
        return list;
    }

    /**
     * Adds one row and returns its row id; position is stored as given, so the caller chooses the
     * order, and other rows' _pos values are not shifted.
     */
    public static long insertItem(Context context, long parentId, QuickItem item, int position) {
        ContentValues values = new ContentValues();
        values.put("_parent", parentId);
        values.put("_type", item.type);
        values.put("_color", item.color);
        values.put("_url", item.url);
        values.put("_title", item.title);
        values.put("_pos", position);
        return QuickDb.get(context).getWritableDatabase().insert(QuickDb.TABLE, null, values);
    }

    /**
     * Database file DbQuick.db at version 1, one table holding items of every level, linked by
     * _parent and ordered by _pos.
     */
    public static class QuickDb extends SQLiteOpenHelper {
        public static final String TABLE = "DbQuick_table";
        private static QuickDb instance;
        private final Context appContext;

        /**
         * Synchronized so concurrent callers share one helper; a new helper is built only when a
         * different application context is passed.
         */
        public static synchronized QuickDb get(Context context) {
            // Caching the application context keeps the shared helper from holding on to an
            // activity.
            Context app = context.getApplicationContext();
            if (instance == null || instance.appContext != app) {
                instance = new QuickDb(app);
            }
            return instance;
        }

        public QuickDb(Context context) {
            super(context, "DbQuick.db", null, 1);
            appContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id INTEGER PRIMARY KEY is SQLite's rowid, so the value insert returns is the _id
            // that update and delete match on.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _parent INTEGER, _type INTEGER"
                    + ", _color INTEGER, _url TEXT, _title TEXT, _pos INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, so all stored items are lost and an empty table
            // is created.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
