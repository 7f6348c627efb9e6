/*
 * Dismiss listener for the per-tab popup menu: when it closes, popupMenu is dismissed and set to
 * null so the field no longer holds the closed menu.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMini$17 implements PopupMenu.OnDismissListener {
    public final DialogTabMini dialog;

    public DialogTabMini$17(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 수정, 삭제
    //---------------------------------------------------------------------------
    @Override
    public final void onDismiss(PopupMenu menu) {
        if (dialog.popupMenu != null) {
            dialog.popupMenu.dismiss();
            dialog.popupMenu = null;
        }
    }
}
