package com.mycompany.app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

import java.util.List;

/**
 * The bookmark list. The first row bookmarks the current page (from BookInfoListener); a tap on a
 * bookmark opens it (onAction 0), a long tap removes it (onAction 5, the caller un-bookmarks).
 */
public class DialogWebBookList extends MyDialogBottom
{
    public interface BookListListener
    {
        void onSelect(String url);

        void onAction(int action, String url);
    }

    public interface BookInfoListener
    {
        String getTitle();

        Bitmap getIcon();

        String getUrl();
    }

    public BookListListener listener;
    public BookInfoListener infoListener;
    public LinearLayout listView;
    public TextView addView;

    public DialogWebBookList(Activity activity, BookListListener listener, BookInfoListener infoListener)
    {
        super(activity);
        this.listener = listener;
        this.infoListener = infoListener;

        ScrollView scrollView = new ScrollView(activity);
        listView = new LinearLayout(activity);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setBackgroundColor(MainApp.isDarkMode ? 0xFF202020 : 0xFFFFFFFF);
        scrollView.addView(listView);

        addView = newRow(activity.getString(R.string.add_book), null);
        addView.setTextColor(MainApp.isDarkMode ? 0xFF8AB4F8 : 0xFF1E66C8);
        addView.setOnClickListener(v -> {
            if (this.infoListener == null) {
                return;
            }
            String url = this.infoListener.getUrl();
            if (DbBookWeb.addBookmark(getContext(), url, this.infoListener.getTitle()) > 0) {
                updateList();
            }
        });
        updateList();
        setContentView(scrollView);
    }

    private TextView newRow(String title, String url)
    {
        TextView view = new TextView(getContext());
        int pad = MainApp.padSize > 0 ? MainApp.padSize : 24;
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(MainApp.isDarkMode ? 0xFFFAFAFA : 0xFF000000);
        view.setText(url == null ? title : title + "\n" + url);
        return view;
    }

    /** Reads the bookmarks again and rebuilds the rows. */
    public void updateList()
    {
        listView.removeAllViews();
        listView.addView(addView);
        List<MainItem.ChildItem> list = DbBookWeb.getList(getContext());
        for (MainItem.ChildItem item : list) {
            final String url = item.path;
            TextView row = newRow(item.title, url);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(url);
                    listener.onAction(0, url);
                }
            });
            row.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onAction(5, url);
                }
                return true;
            });
            listView.addView(row);
        }
    }

}
