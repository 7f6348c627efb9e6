/*
 * Shows two on/off rows built from PrefZtwo values. A tap flips that value and saves it under the
 * same key name in the PrefZtwo file. It then rebuilds the whole list from getSettingItems, so
 * each label matches the stored value.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick panel settings: whether the start page shows the panel, and whether the news goes above
 * the quick items. A tap flips the row's setting.
 */
public class SettingQuick extends SettingActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initMainView(R.layout.setting_list, R.string.quick_panel);
        // Row ids 0 and 1 come from getSettingItems; any other id changes nothing but still
        // rebuilds the list and sets the result.
        mListAdapter = new SettingListAdapter(new ArrayList<>(getSettingItems()), false, mListManager, (holder, id, checked, value) -> {
            if (id == 0) {
                PrefZtwo.quickEnabled = !PrefZtwo.quickEnabled;
                PrefSet.setBoolean(PrefZtwo.FILE, mContext, "quickEnabled", PrefZtwo.quickEnabled);
            } else if (id == 1) {
                PrefZtwo.mQuickDown2 = !PrefZtwo.mQuickDown2;
                PrefSet.setBoolean(PrefZtwo.FILE, mContext, "mQuickDown2", PrefZtwo.mQuickDown2);
            }
            // A fresh list is built rather than one row updated, so both labels are read again
            // from PrefZtwo.
            mListAdapter.items = new ArrayList<>(getSettingItems());
            mListAdapter.notifyDataSetChanged();
            // RESULT_OK tells the opening screen that a quick panel setting was flipped.
            setResult(RESULT_OK);
        });
        mListView.setAdapter(mListAdapter);
        finishListInit();
    }

    @Override
    public List<SettingListAdapter.SettingItem> getSettingItems() {
        List<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.quick_panel, PrefZtwo.quickEnabled ? R.string.on : R.string.off, 0, 1));
        list.add(new SettingListAdapter.SettingItem(1, R.string.quick_news_top, PrefZtwo.mQuickDown2 ? R.string.on : R.string.off, 0, 2));
        return list;
    }
}
