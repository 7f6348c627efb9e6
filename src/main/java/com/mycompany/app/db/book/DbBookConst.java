package com.mycompany.app.db.book;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Work items that the DbBook* writers queue, and the listener that hears the result.
 */
public class DbBookConst {

    public interface BookListener {
        void onFail();

        void onSuccess();
    }

    public static class BookItem {
        public int type;
        public Context context;
        public String path;
        public Bitmap icon;
        public String user;
        public String pass;
        public String extra;
        public BookListener listener;
        public String fileExt;
        public com.mycompany.app.main.MainUri.UriItem uriItem;
        // DbBookTab's queue: the tab id of a delete, the tabs to write and the tabs to delete
        public long itemId;
        public java.util.List itemList;
        public java.util.List delList;
    }
}
