package com.mycompany.app.data.book;

import android.content.Context;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad-filter subscriptions of DbBookFilter, held in memory (items), one ChildItem per path.
 */
public class DataBookFilter {
    private static DataBookFilter instance;
    public volatile List<MainItem.ChildItem> items = new ArrayList<>();

    public static DataBookFilter getInstance() {
        if (instance == null) {
            synchronized (DataBookFilter.class) {
                if (instance == null) {
                    instance = new DataBookFilter();
                }
            }
        }
        return instance;
    }

    public final synchronized void load(Context context) {
        items = DbBookFilter.getList(context);
    }

    /** Puts the item in place of the one with the same path, or adds it. */
    public final synchronized void setItem(MainItem.ChildItem item) {
        if (item == null || item.path == null) {
            return;
        }
        List<MainItem.ChildItem> list = new ArrayList<>(items);
        for (int i = 0; i < list.size(); i++) {
            if (item.path.equals(list.get(i).path)) {
                list.set(i, item);
                items = list;
                return;
            }
        }
        list.add(item);
        items = list;
    }

    /**
     * Adds the chosen subscriptions (DialogSetFilter's onApply list), in use, and fetches their
     * lists. Runs off the UI thread. Returns how many lists were fetched.
     */
    public final int addFilters(Context context, List<MainItem.ChildItem> list) {
        int count = 0;
        if (context == null || list == null) {
            return count;
        }
        for (MainItem.ChildItem add : list) {
            MainItem.ChildItem item = DbBookFilter.getChildItem(context, add.path, add.title);
            if (item == null) {
                continue;
            }
            if (fetchList(context, item)) {
                count++;
                setItem(item);
            } else if (item.time == 0) {
                // a list never fetched is not kept, so that the next apply asks for it again
                DbUtil.delete(DbBookFilter.getInstance(context).getWritableDatabase(), DbBookFilter.DB_TABLE, item.id);
            }
        }
        return count;
    }

    /** Downloads the item's list into its file and stamps the fetch time. */
    private static boolean fetchList(Context context, MainItem.ChildItem item) {
        File file = DbBookFilter.getListFile(context, item.id);
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            conn = MainUtil.getHttpConn(10000, 20000, item.path, null, true);
            if (conn == null || conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            if (!temp.renameTo(file)) {
                return false;
            }
            item.time = System.currentTimeMillis();
            DbBookFilter.setTime(context, item.id, item.time);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
