/*
 * Dismisses dialog.mainMenu and sets it to null when that popup closes, so a null mainMenu means
 * no main menu is held.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMain$13 implements PopupMenu.OnDismissListener {
    public final DialogTabMain dialog;

    public DialogTabMain$13(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        if (this.dialog.mainMenu != null) {
            this.dialog.mainMenu.dismiss();
            this.dialog.mainMenu = null;
        }
    }
}
