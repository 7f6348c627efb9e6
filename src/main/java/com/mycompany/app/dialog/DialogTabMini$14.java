/*
 * Applies a choice from the list-type submenu by storing the new type in PrefZone and PrefSet,
 * then closing or reloading the dialog.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;

class DialogTabMini$14 implements PopupMenu.OnMenuItemClickListener {
    public final DialogTabMini dialog;
    public final int typeCount;

    public DialogTabMini$14(DialogTabMini mini) {
        dialog = mini;
        typeCount = 3;
    }

    //---------------------------------------------------------------------------
    // 메뉴
    //---------------------------------------------------------------------------
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The item id is taken modulo 3, so ids 0, 1 and 2 map to LIST_TYPES[0..2]. Picking the
        // current type does nothing.
        int type = DialogTabMain.LIST_TYPES[item.getItemId() % typeCount];
        if (PrefZone.mTabListType == type) {
            return true;
        }

        // switching to or from type 0 needs the whole view rebuilt
        int prevColumn = PrefZone.mTabListType == 0 ? 1 : 0;
        int newColumn = type == 0 ? 1 : 0;

        PrefZone.mTabListType = type;
        PrefSet.setInt(dialog.context, PrefZone.FILE, type, "mTabListType");
        // Example: going from type 0 to any other type gives prevColumn 1 and newColumn 0, so the
        // dialog closes. Between two non-zero types it only reloads.
        if (prevColumn != newColumn) {
            dialog.dismiss();
        } else {
            dialog.reloadList();
        }
        return true;
    }
}
