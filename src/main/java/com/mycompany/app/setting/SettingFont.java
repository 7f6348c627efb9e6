/*
 * Shows one slider row for the page text size and saves each move: slider step v gives a zoom of
 * 50 + 10·v percent.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text size of the reader's page: a slider from 50 to 200 percent.
 */
public class SettingFont extends SettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.text_size);
        // getSettingItems builds an ArrayList, so the cast holds; passing inDialog as true makes
        // the extra row a slider.
        mListAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) getSettingItems(),
                true, mListManager, (holder, id, checked, value) -> {
            if (id == 0) {
                // For example, progress 5 gives 100 and progress 15 gives 200.
                PrefZtri.mTextZoom = 50 + value * 10;
                PrefSet.setInt(mContext, PrefZtri.FILE, PrefZtri.mTextZoom, "mTextZoom");
            }
        });
        mListView.setAdapter(mListAdapter);
        finishListInit();
    }

    @Override
    public List<SettingListAdapter.SettingItem> getSettingItems() {
        List<SettingListAdapter.SettingItem> list = new ArrayList<>();
        // A maximum of 15 steps spans 50 to 200; a zoom of 120 starts the slider at (120 − 50) /
        // 10 = 7.
        list.add(new SettingListAdapter.SettingItem(0, R.string.text_size, 15, (PrefZtri.mTextZoom - 50) / 10, null));
        return list;
    }
}
