/*
 * Shows the languages of DataTrans as a single-choice list in a bottom sheet, with the current
 * pick marked and scrolled into view. The current pick is PrefZtwo.mNewsPick for news and
 * PrefAlbum.mTransLang otherwise, and dismiss releases the adapter and the list.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.data.DataTrans;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the language that pages (or, for news, titles) are translated into.
 */
public class DialogTransLang extends MyDialogBottom {

    public interface TransLangListener {
        void onLangSelected(String lang);
    }

    public Context context;
    public boolean isNews;
    public TransLangListener listener;
    public MyRecyclerView listView;
    public MainSelectAdapter listAdapter;

    public DialogTransLang(Activity activity, boolean isNews, TransLangListener listener) {
        super(activity);
        this.context = getContext();
        this.isNews = isNews;
        this.listener = listener;

        List<String> langList = DataTrans.getInstance().langList;
        String current = isNews ? PrefZtwo.mNewsPick : PrefAlbum.mTransLang;
        // Stays -1 when the current pick is empty or not in langList, so no row is marked.
        int selectId = -1;
        List<MainSelectAdapter.MainSelectItem> items = new ArrayList<>();
        for (int i = 0; i < langList.size(); i++) {
            String code = langList.get(i);
            // Each item's id is its index in langList, so a row maps back to its code by position.
            items.add(new MainSelectAdapter.MainSelectItem(i, 0, DataTrans.getLangName(code)));
            // With current equal to the code at index 3, selectId becomes 3.
            if (!TextUtils.isEmpty(current) && current.equals(code)) {
                selectId = i;
            }
        }
        listView = new MyRecyclerView(context);
        listView.setBackgroundColor(MainApp.isDarkMode ? 0xFF212121 : Color.WHITE);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        listAdapter = new MainSelectAdapter(items, selectId, 0, false, new DialogTransLang$9(this));
        listView.setAdapter(listAdapter);
        // Row 0 is already at the top and -1 means no pick, so only a larger index needs a scroll.
        if (selectId > 0) {
            listView.scrollToPosition(selectId);
        }
        setContentView(listView);
    }

    @Override
    public void dismiss() {
        // Each part is released once and then nulled, so a repeated dismiss skips it.
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        listener = null;
        super.dismiss();
    }
}
