package com.mycompany.app.main;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAgent;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.soulbrowser.R;

/**
 * A list that the user keeps, by type. Type 27: the sites whose pages are not translated; the field
 * adds a site (at first the host of the given path), and a long tap removes one. Types 24, 33 and
 * 34: the user filter paths, the user agents and the memos; the add button and a tap on a row open
 * the editor (DialogEditMemo), and a long tap removes an agent or a memo.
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

    public int mType;
    public TextView mTitleView;
    public EditText mEditView;
    public Button mAddView;
    public LinearLayout mRowsView;

    public MainListView(Context context, ListViewConfig config, String path) {
        super(context);
        mType = config.mType;
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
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
        if (mType == 27) {
            mAddView.setOnClickListener(v -> addItem());
        } else {
            mEditView.setVisibility(View.GONE);
            mAddView.setOnClickListener(v -> editRow(0, null, null));
        }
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
        String host = MainUtil.getHost(MainUtil.getValidUrl(text), true);
        if (TextUtils.isEmpty(host)) {
            MainUtil.showToast(getContext(), R.string.empty);
            return;
        }
        if (DbBookTrans.addHost(getContext(), host)) {
            mEditView.setText(null);
            loadList();
        }
    }

    /**
     * Reads the list again and rebuilds the rows: the kept sites (newest first), the user filter
     * paths, the user agents (a title and the agent) or the memos (in their order).
     */
    public void loadList() {
        mRowsView.removeAllViews();
        Context context = getContext();
        SQLiteOpenHelper helper = mType == 27 ? DbBookTrans.getInstance(context) : mType == 24 ? DbBookUser.getInstance(context)
                : mType == 33 ? DbBookAgent.getInstance(context) : DbBookMemo.getInstance(context);
        String table = mType == 27 ? DbBookTrans.DB_TABLE : mType == 24 ? DbBookUser.DB_TABLE
                : mType == 33 ? DbBookAgent.DB_TABLE : DbBookMemo.DB_TABLE;
        try (Cursor cursor = helper.getReadableDatabase().query(table, null, null, null, null, null,
                mType == 27 ? "_time DESC" : mType == 34 ? "_order" : "_id")) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String text = cursor.getString(cursor.getColumnIndexOrThrow(mType == 24 || mType == 27 ? "_path" : "_text"));
                String title = mType == 33 ? cursor.getString(cursor.getColumnIndexOrThrow("_title")) : null;
                TextView row = new TextView(context);
                row.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
                row.setTextColor(MainApp.isDarkMode ? 0xFFFAFAFA : 0xFF000000);
                row.setText(title == null ? text : title + "\n" + text);
                if (mType != 27) {
                    row.setOnClickListener(v -> editRow(id, title, text));
                }
                // a user filter path is only changed: the block list reads the paths that are kept
                row.setOnLongClickListener(mType == 24 ? null : v -> {
                    DbUtil.delete(helper.getWritableDatabase(), table, id);
                    loadList();
                    return true;
                });
                mRowsView.addView(row);
            }
        }
    }

    /** The editor for a stored row, or for a new one (id 0); the list follows what it saves. */
    public void editRow(long id, String title, String text) {
        new DialogEditMemo(mType, id, (MainActivity) getContext(), (newId, newTitle, newText) -> loadList(),
                title, text).show();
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
