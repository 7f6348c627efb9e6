/*
 * Lists two news settings, a news-button toggle and the news region, and acts on taps by row id.
 * Each change is written to PrefZtwo and saved, then refresh rebuilds the rows from
 * getSettingItems so the shown values match the stored ones.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.dialog.DialogNewsLocale;
import com.mycompany.app.data.DataNews;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * News settings: the news button on the page and the news region.
 */
public class SettingNews extends SettingActivity {
    public DialogNewsLocale mLocaleDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initMainView(R.layout.setting_list, R.string.news_topic_headline);
        mListAdapter = new SettingListAdapter(new ArrayList<>(getSettingItems()), false, mListManager, (holder, id, checked, value) -> {
            if (id == 0) {
                // The row shows Off while fltHidden is set, so each tap flips both the flag and
                // the label.
                PrefZtwo.fltHidden = !PrefZtwo.fltHidden;
                PrefSet.setBoolean(PrefZtwo.FILE, mContext, "fltHidden", PrefZtwo.fltHidden);
                refresh();
            } else if (id == 1) {
                // The dialog's callback dismisses it and refreshes the list even when the same
                // region is picked.
                mLocaleDialog = new DialogNewsLocale(this, null, index -> {
                    mLocaleDialog.dismiss();
                    // Only a new region is saved and resets the news data, so picking the current
                    // one leaves the loaded news alone.
                    if (PrefZtwo.mNewsLang2 != index) {
                        PrefZtwo.mNewsLang2 = index;
                        PrefSet.setInt(mContext, PrefZtwo.FILE, index, "mNewsLang2");
                        DataNews.getInstance().reset();
                    }
                    refresh();
                });
                mLocaleDialog.show();
            }
        });
        mListView.setAdapter(mListAdapter);
        finishListInit();
    }

    private void refresh() {
        // A fresh copy replaces the adapter's list, and notifyDataSetChanged redraws every row.
        mListAdapter.items = new ArrayList<>(getSettingItems());
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public List<SettingListAdapter.SettingItem> getSettingItems() {
        List<SettingListAdapter.SettingItem> list = new ArrayList<>();
        // pos 1 and 2 mark the top and bottom rows of one group.
        list.add(new SettingListAdapter.SettingItem(0, R.string.quick_news_button, PrefZtwo.fltHidden ? R.string.off : R.string.on, 0, 1));
        int index = PrefZtwo.mNewsLang2;
        // Index 0 or an index outside the table shows the system name; otherwise column 3 of that
        // table row is shown.
        String name = index > 0 && index < MainConst.localeTable.length ? MainConst.localeTable[index][3] : getString(R.string.system_name);
        list.add(new SettingListAdapter.SettingItem(1, R.string.news_locale, name, 0, 2));
        return list;
    }
}
