package com.mycompany.app.dialog;

import android.content.DialogInterface;

/**
 * Closes the edit dialog of the owning DialogTabMini whenever the dialog it listens to is
 * dismissed, however the dismissal happens.
 */
class DialogTabMini$26 implements DialogInterface.OnDismissListener {
    public final DialogTabMini mini;
    public DialogTabMini$26 (DialogTabMini mini) {
        this.mini = mini;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.mini.closeEditDialog();
    }
}
