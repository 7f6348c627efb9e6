/*
 * Wraps SQLiteDatabase query, insert, update and delete, and adds forms that pick one row by _id.
 * It also has readers that turn rows into ChildItem lists or path sets. Where clauses use ?
 * placeholders, with the values passed separately.
 */
package com.mycompany.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mycompany.app.main.MainItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plain SQLite calls shared by the Db* helpers. Values always go in as arguments.
 */
public class DbUtil {
    /**
     * Paired with idArgs: id 42 gives the clause "_id=?" with the arguments {"42"}.
     */
    private static final String BY_ID = "_id=?";

    private static String[] idArgs(long id) {
        return new String[]{Long.toString(id)};
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String where,
            String[] whereArgs, String orderBy) {
        // No grouping or having clause is used. A null orderBy leaves the row order to SQLite.
        return db.query(table, columns, where, whereArgs, null, null, orderBy);
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, long id) {
        return query(db, table, columns, BY_ID, idArgs(id), null);
    }

    public static long insert(SQLiteDatabase db, String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String where,
            String[] whereArgs) {
        return db.update(table, values, where, whereArgs);
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, long id) {
        return update(db, table, values, BY_ID, idArgs(id));
    }

    public static int delete(SQLiteDatabase db, String table, String where, String[] whereArgs) {
        return db.delete(table, where, whereArgs);
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that id.
     */
    public static int delete(SQLiteDatabase db, String table, long id) {
        return delete(db, table, BY_ID, idArgs(id));
    }

    /** The _id of the row whose _path is path, or 0. */
    public static long getRowId(SQLiteDatabase db, String table, String path) {
        // When several rows share the path, the first one returned wins. A missing row or any
        // error gives 0.
        try (Cursor cursor = query(db, table, new String[]{"_id"}, "_path=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** The rows of a (_id, _path, [_title,] _time) table as items, newest first. */
    public static List<MainItem.ChildItem> getList(SQLiteDatabase db, String table) {
        List<MainItem.ChildItem> list = new ArrayList<>();
        // Null columns selects every column in table order, so the table must put _id first and
        // _path second, and must have _time. Without _time, getLong(-1) throws and the catch
        // returns the items read so far.
        try (Cursor cursor = query(db, table, null, null, null, "_time DESC")) {
            int title = cursor.getColumnIndex("_title");
            int time = cursor.getColumnIndex("_time");
            while (cursor.moveToNext()) {
                MainItem.ChildItem item = new MainItem.ChildItem();
                item.id = cursor.getLong(0);
                item.path = cursor.getString(1);
                // _title is optional; tables without it leave item.title unset.
                if (title >= 0) {
                    item.title = cursor.getString(title);
                }
                item.time = cursor.getLong(time);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The paths (_path) of a table's rows. */
    public static Set<String> getPaths(SQLiteDatabase db, String table) {
        Set<String> set = new HashSet<>();
        // Equal paths collapse into one entry. An error returns whatever was read before it.
        try (Cursor cursor = query(db, table, new String[]{"_path"}, null, null, null)) {
            while (cursor.moveToNext()) {
                set.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return set;
    }
}
