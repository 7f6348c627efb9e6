package com.mycompany.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Plain SQLite calls shared by the Db* helpers. Values always go in as arguments.
 */
public class DbUtil {
    private static final String BY_ID = "_id=?";

    private static String[] idArgs(long id) {
        return new String[]{Long.toString(id)};
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String where,
            String[] whereArgs, String orderBy) {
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
}
