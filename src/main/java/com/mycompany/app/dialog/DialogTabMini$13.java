/*
 * Dismiss listener for the dialog's more menu: when it closes, the stored moreMenu is dismissed
 * and set to null, leaving the field empty for the next menu.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMini$13 implements PopupMenu.OnDismissListener {
    public final DialogTabMini dialog;

    public DialogTabMini$13(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 메뉴
    //---------------------------------------------------------------------------
    @Override
    public final void onDismiss(PopupMenu menu) {
        if (dialog.moreMenu != null) {
            dialog.moreMenu.dismiss();
            dialog.moreMenu = null;
        }
    }
}
