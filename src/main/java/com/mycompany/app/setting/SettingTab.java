/*
 * Shows one row with the tab bar position label, looked up in DialogSetTabPos.positionLabels by
 * PrefWeb.mTabBar2. Tapping it opens the position dialog, whose callback writes the new label back
 * into row 0.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.dialog.DialogSetTabPos;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab settings: where the tab bar sits (DialogSetTabPos).
 */
public class SettingTab extends SettingActivity
{
    /**
     * The open position dialog, or null; it is cleared on dismiss so a later tap can open a new
     * one.
     */
    public DialogSetTabPos mTabPosDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.tab_item);
        // The cast holds because getSettingItems builds an ArrayList.
        mListAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) getSettingItems(),
                false, mListManager, (holder, id, isChecked, value) -> {
            // A tap while the dialog is already open is ignored, so two dialogs never stack.
            if (id == 0 && mTabPosDialog == null)
            {
                mTabPosDialog = new DialogSetTabPos(this, () -> {
                    // The adapter is checked before use, since the dialog callback can run later
                    // than the list setup.
                    if (mListAdapter != null)
                    {
                        mListAdapter.setValueId(0, DialogSetTabPos.positionLabels[PrefWeb.mTabBar2]);
                    }
                });
                mTabPosDialog.setOnDismissListener(dialog -> mTabPosDialog = null);
                mTabPosDialog.show();
            }
        });
        mListView.setAdapter(mListAdapter);
        finishListInit();
    }

    @Override
    public List<SettingListAdapter.SettingItem> getSettingItems()
    {
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, R.string.tab_bar_pos,
                DialogSetTabPos.positionLabels[PrefWeb.mTabBar2], 0, 0));
        return items;
    }
}
