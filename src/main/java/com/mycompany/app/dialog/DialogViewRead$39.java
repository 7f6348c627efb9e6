/*
 * Runs the owner's closePrintDialog whenever the print dialog is dismissed, by any means,
 * including back press or an outside touch.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$39 implements DialogInterface.OnDismissListener {
    public final DialogViewRead owner;

    public DialogViewRead$39(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.closePrintDialog();
    }
}
