/*
 * Dismiss listener for the list-type submenu. Once the submenu closes, listTypeMenu is dismissed
 * and cleared, which lets the overflow menu's list-type entry build it again.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMini$15 implements PopupMenu.OnDismissListener {
    public final DialogTabMini dialog;

    public DialogTabMini$15(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 메뉴
    //---------------------------------------------------------------------------
    @Override
    public final void onDismiss(PopupMenu menu) {
        if (dialog.listTypeMenu != null) {
            dialog.listTypeMenu.dismiss();
            dialog.listTypeMenu = null;
        }
    }
}
