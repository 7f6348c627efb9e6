/*
 * Builds the start-page panel: a vertical body inside a scroll view that holds a menu icon, a
 * four-column grid of quick items fed by QuickAdapter, and a column of news headlines. The
 * constructor creates the views, lets updateDown place them, then calls reload(true), which loads
 * the grid items and starts a news read. Each news read runs DataNews.load on a new thread and
 * hands the list back to the main thread through handler, where showNews rebuilds the headline
 * rows. The newsRead counter is the shared state that lets a newer read win over an older one.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

/**
 * The quick panel shown over the start page: the quick items in a grid and the news headlines,
 * the news above the grid when PrefZtwo.mQuickDown2 is set.
 */
public class QuickView extends ScrollView {
    public Context context;
    public QuickAdapter quickAdapter;
    public RecyclerView listView;
    public LinearLayout newsView;
    public LinearLayout bodyView;
    public ImageView menuView;
    public QuickAdapter.QuickListener listener;
    public boolean isLoaded;
    public boolean isEditing;
    public boolean newsLoading;
    public int newsRead;
    public long loadTime;
    /**
     * Bound to the main looper, so posted results run on the UI thread, where views may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public QuickView(Context context, QuickAdapter.QuickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        bodyView = new LinearLayout(context);
        bodyView.setOrientation(LinearLayout.VERTICAL);
        addView(bodyView);
        menuView = new ImageView(context);
        menuView.setImageResource(R.drawable.outline_more_vert_black_24);
        menuView.setScaleType(ImageView.ScaleType.CENTER);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new GridLayoutManager(context, 4));
        quickAdapter = new QuickAdapter(context, 0, listener);
        listView.setAdapter(quickAdapter);
        newsView = new LinearLayout(context);
        newsView.setOrientation(LinearLayout.VERTICAL);
        // updateDown needs every child view created above, because it adds them to bodyView.
        updateDown();
        reload(true);
    }

    // Reads the items again; with news set, the headlines too.
    public final void reload(boolean news) {
        quickAdapter.load();
        // isLoaded and loadTime are set as soon as the adapter has loaded, before any news read
        // started below has finished.
        isLoaded = true;
        loadTime = System.currentTimeMillis();
        if (news) {
            updateNews(false);
        }
    }

    public final void refreshList() {
        quickAdapter.notifyDataSetChanged();
    }

    public final void addItem(String url, int type, int color, String title) {
        quickAdapter.addItem(url, type, color, title);
    }

    public final void updateDown() {
        // Clearing first keeps each child from being added twice; adding a view that already has a
        // parent throws, so a second call would fail without this.
        bodyView.removeAllViews();
        // The menu row always comes first and is 96 pixels high; only the order of news and grid
        // depends on the preference.
        bodyView.addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        if (PrefZtwo.mQuickDown2) {
            bodyView.addView(newsView);
            bodyView.addView(listView);
        } else {
            bodyView.addView(listView);
            bodyView.addView(newsView);
        }
    }

    /**
     * Shows the headlines of the chosen topic, read on a worker thread; with reset the feed is read
     * again.
     */
    public final void updateNews(boolean reset) {
        if (reset) {
            DataNews.getInstance().reset();
        }
        // Cleared again in showNews, which runs only for the newest read.
        newsLoading = true;
        // only the newest read is shown, when an older one ends after it
        int read = ++newsRead;
        new Thread(() -> {
            // The feed is read off the main thread; only the posted block below touches views.
            List<QuickAdapter.QuickItem> list = DataNews.getInstance().load();
            handler.post(() -> {
                if (read == newsRead) {
                    showNews(list);
                }
            });
        }).start();
    }

    public final void updateLocale(boolean reset) {
        updateNews(reset);
    }

    public final void showNews(List<QuickAdapter.QuickItem> list) {
        newsLoading = false;
        newsView.removeAllViews();
        // A null list leaves the news area empty after the clear above.
        if (list == null) {
            return;
        }
        for (QuickAdapter.QuickItem item : list) {
            TextView view = new TextView(context);
            view.setText(item.title);
            view.setPadding(16, 12, 16, 12);
            // Each row keeps its own item; the listener field is read at tap time, so a null
            // listener makes the tap do nothing.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemOpen(item);
                }
            });
            newsView.addView(view);
        }
    }
}
