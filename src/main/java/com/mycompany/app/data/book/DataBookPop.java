package com.mycompany.app.data.book;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookJava;
import com.mycompany.app.main.MainItem;

import java.util.HashSet;
import java.util.Set;

/**
 * The sites whose pages may open popups, kept in DbBookJava and held in memory for the popup
 * worker. A site is stored by its host.
 */
public class DataBookPop {
    private static DataBookPop instance;
    private final Set<String> hosts = new HashSet<>();

    public static DataBookPop getInstance() {
        if (instance == null) {
            synchronized (DataBookPop.class) {
                if (instance == null) {
                    instance = new DataBookPop();
                }
            }
        }
        return instance;
    }

    public final void load(Context context) {
        Set<String> set = DbUtil.getPaths(DbBookJava.getInstance(context).getReadableDatabase(), DbBookJava.DB_TABLE);
        synchronized (hosts) {
            hosts.clear();
            hosts.addAll(set);
        }
    }

    public final MainItem.ChildItem addHost(Context context, String host) {
        MainItem.ChildItem item = DbBookJava.addBookmark(context, host);
        if (item != null) {
            synchronized (hosts) {
                hosts.add(host);
            }
        }
        return item;
    }

    // A page is allowed when its host, or a domain that its host ends with, is kept.
    public final boolean isAllowed(String pageUrl, String pageHost) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(pageHost)) {
            return false;
        }
        synchronized (hosts) {
            for (String host : hosts) {
                if (pageHost.equals(host) || pageHost.endsWith("." + host)) {
                    return true;
                }
            }
        }
        return false;
    }
}
