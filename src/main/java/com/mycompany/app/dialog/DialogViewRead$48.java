/*
 * Runs closeGuideDialog on every dismissal of the guide sheet, so a back press or outside touch
 * goes through the same owner method that Apply calls.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$48 implements DialogInterface.OnDismissListener {
    public final DialogViewRead owner;

    public DialogViewRead$48(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.closeGuideDialog();
    }
}
