/*
 * When the full dialog is dismissed, closes it through the owner and runs afterDialog, then, if
 * the main layout still exists, hands it the owner's current window.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$40 implements DialogInterface.OnDismissListener {
    public final DialogViewRead owner;

    public DialogViewRead$40(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.closeFullDialog();
        DialogViewRead.afterDialog(this.owner);
        if (this.owner.mainLayout != null) {
            this.owner.mainLayout.setWindow(this.owner.getWindow());
        }
    }
}
