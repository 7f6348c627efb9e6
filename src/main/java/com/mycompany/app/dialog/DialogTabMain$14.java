/*
 * Applies a tab list type picked in the type popup. The type is stored, persisted and handed to
 * applyListType. After that, each existing grid's list view gets padding that fits the new type.
 * Picking the current type returns at once and changes nothing.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;

class DialogTabMain$14 implements PopupMenu.OnMenuItemClickListener {
    public final DialogTabMain dialog;
    public final int typeCount;

    public DialogTabMain$14(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
        this.typeCount = 3;

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The item id is wrapped by 3 before indexing LIST_TYPES, for example id 1 gives
        // LIST_TYPES[1] and id 4 also gives LIST_TYPES[1].
        int type = DialogTabMain.LIST_TYPES[item.getItemId() % this.typeCount];
        if (PrefZone.mTabListType == type) {
            return true;
        }
        PrefZone.mTabListType = type;
        PrefSet.setInt(dialog.context, PrefZone.FILE, type, "mTabListType");
        dialog.applyListType();
        if (!(dialog.firstGrid == null || dialog.firstGrid.listView == null)) {
            // Type 0 gets listPadding on the left and right and no vertical padding. Every other
            // type gets grid padding on all four sides.
            if (PrefZone.mTabListType != 0) {
                dialog.firstGrid.listView.setPadding(MainApp.gridPaddingH, MainApp.gridPaddingV, MainApp.gridPaddingH, MainApp.gridPaddingV);
            } else {
                dialog.firstGrid.listView.setPadding(MainApp.listPadding, 0, MainApp.listPadding, 0);
            }
        }
        if (!(dialog.secondGrid == null || dialog.secondGrid.listView == null)) {
            if (PrefZone.mTabListType != 0) {
                dialog.secondGrid.listView.setPadding(MainApp.gridPaddingH, MainApp.gridPaddingV, MainApp.gridPaddingH, MainApp.gridPaddingV);
            } else {
                dialog.secondGrid.listView.setPadding(MainApp.listPadding, 0, MainApp.listPadding, 0);
            }
        }
        return true;
    }
    }
