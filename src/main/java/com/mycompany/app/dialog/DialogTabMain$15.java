/*
 * Dismisses dialog.typeMenu and sets it to null when the type popup closes. The type item in
 * DialogTabMain$12 opens a new popup only while typeMenu is null.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMain$15 implements PopupMenu.OnDismissListener {
    public final DialogTabMain dialog;

    public DialogTabMain$15(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        if (this.dialog.typeMenu != null) {
            this.dialog.typeMenu.dismiss();
            this.dialog.typeMenu = null;
        }
    }
}
