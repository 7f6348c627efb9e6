/*
 * Dismiss listener that calls the dialog's closeGuideDialog whenever the dialog it is attached to
 * is dismissed.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogDownUrl$29 implements DialogInterface.OnDismissListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$29(DialogDownUrl dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialog.closeGuideDialog();
    }
}
