/*
 * When the list dialog is dismissed, the owner closes it and then runs afterDialog, matching the
 * seek dialog's dismiss handling.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$43 implements DialogInterface.OnDismissListener {
    public final DialogViewRead owner;

    public DialogViewRead$43(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.closeListDialog();
        DialogViewRead.afterDialog(this.owner);
    }
}
