package com.mycompany.app.data.book;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookLink;

import java.util.HashSet;
import java.util.Set;

/**
 * The links kept in DbBookLink, held in memory so the popup worker can check them at once. A kept
 * link opens as a cleaned page.
 */
public class DataBookLink {
    private static DataBookLink instance;
    private final Set<String> links = new HashSet<>();

    public static DataBookLink getInstance() {
        if (instance == null) {
            synchronized (DataBookLink.class) {
                if (instance == null) {
                    instance = new DataBookLink();
                }
            }
        }
        return instance;
    }

    public final void load(Context context) {
        synchronized (links) {
            links.clear();
            links.addAll(DbUtil.getPaths(DbBookLink.getInstance(context).getReadableDatabase(), DbBookLink.DB_TABLE));
        }
    }

    public final boolean hasLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        synchronized (links) {
            return links.contains(url);
        }
    }
}
