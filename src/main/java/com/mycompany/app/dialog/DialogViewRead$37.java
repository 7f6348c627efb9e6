/*
 * When the popup menu closes, dismisses the owner's stored popupMenu and sets the field to null,
 * so a repeat dismiss finds null and stops.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogViewRead$37 implements PopupMenu.OnDismissListener {
    public final DialogViewRead owner;

    public DialogViewRead$37(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        if (this.owner.popupMenu != null) {
            this.owner.popupMenu.dismiss();
            this.owner.popupMenu = null;
        }
    }
}
