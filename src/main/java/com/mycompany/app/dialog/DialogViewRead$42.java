/*
 * When the seek dialog is dismissed, the owner closes it first and then runs afterDialog, the same
 * order the list and full dialogs use.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$42 implements DialogInterface.OnDismissListener {
    public final DialogViewRead owner;

    public DialogViewRead$42(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.closeSeekDialog();
        DialogViewRead.afterDialog(this.owner);
    }
}
