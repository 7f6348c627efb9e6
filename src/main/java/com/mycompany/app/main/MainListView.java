package com.mycompany.app.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

/**
 * A list of sites that the user keeps. Type 27, the only one the program opens: the sites whose
 * pages are not translated. The field adds a site (at first the host of the given path); a long
 * tap on a row removes it.
 */
public class MainListView extends LinearLayout {
    public static class ListViewConfig {
        public int mType;
        public boolean mInDialog;
        public int mTitle;
    }

    public interface ListItemListener {
        void onItemClick(String path);
    }

    public TextView mTitleView;
    public EditText mEditView;
    public Button mAddView;
    public LinearLayout mRowsView;

    public MainListView(Context context, ListViewConfig config, String path, ListItemListener listener) {
        super(context);
        setOrientation(VERTICAL);
        int pad = MainApp.padSize > 0 ? MainApp.padSize : 24;
        mTitleView = new TextView(context);
        mTitleView.setPadding(pad, pad, pad, pad);
        if (config.mTitle != 0) {
            mTitleView.setText(config.mTitle);
        }
        addView(mTitleView);
        mEditView = new EditText(context);
        mEditView.setSingleLine(true);
        mEditView.setText(MainUtil.getHost(path, true));
        addView(mEditView);
        mAddView = new Button(context);
        mAddView.setText(R.string.add);
        mAddView.setOnClickListener(v -> addItem());
        addView(mAddView);
        ScrollView scrollView = new ScrollView(context);
        mRowsView = new LinearLayout(context);
        mRowsView.setOrientation(VERTICAL);
        scrollView.addView(mRowsView);
        addView(scrollView);
        updateColor();
        loadList();
    }

    /** The typed site goes on the list as its host; an empty one is refused with a toast. */
    public void addItem() {
        String text = MainUtil.getEditText(mEditView, true);
        String host = MainUtil.getHost(text.contains("://") ? text : "http://" + text, true);
        if (TextUtils.isEmpty(host)) {
            MainUtil.showToast(getContext(), R.string.empty);
            return;
        }
        if (DbBookTrans.addHost(getContext(), host)) {
            mEditView.setText(null);
            loadList();
        }
    }

    /** Reads the list again and rebuilds the rows. */
    public void loadList() {
        mRowsView.removeAllViews();
        List<MainItem.ChildItem> list = DbBookTrans.getList(getContext());
        int pad = MainApp.padSize > 0 ? MainApp.padSize : 24;
        for (MainItem.ChildItem item : list) {
            TextView row = new TextView(getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(MainApp.isDarkMode ? 0xFFFAFAFA : 0xFF000000);
            row.setText(item.path);
            row.setOnLongClickListener(v -> {
                DbBookTrans.deleteRow(getContext(), item.id);
                loadList();
                return true;
            });
            mRowsView.addView(row);
        }
    }

    /** Colours of the current theme. */
    public void updateColor() {
        setBackgroundColor(MainApp.isDarkMode ? 0xFF202020 : 0xFFFFFFFF);
        mTitleView.setTextColor(MainApp.isDarkMode ? 0xFFFAFAFA : 0xFF000000);
        mEditView.setTextColor(MainApp.isDarkMode ? 0xFFFAFAFA : 0xFF000000);
        for (int i = 0; i < mRowsView.getChildCount(); i++) {
            ((TextView) mRowsView.getChildAt(i)).setTextColor(MainApp.isDarkMode ? 0xFFFAFAFA : 0xFF000000);
        }
    }
}
