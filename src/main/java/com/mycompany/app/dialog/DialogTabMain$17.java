/*
 * Dismisses dialog.popupMenu and sets it to null when that popup closes, so the next menu starts
 * from an empty field.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMain$17 implements PopupMenu.OnDismissListener {
    public final DialogTabMain dialog;

    public DialogTabMain$17(DialogTabMain d) {
        this.dialog = d;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        if (this.dialog.popupMenu != null) {
            this.dialog.popupMenu.dismiss();
            this.dialog.popupMenu = null;
        }
    }
}
