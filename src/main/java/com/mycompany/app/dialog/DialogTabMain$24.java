/*
 * Calls closeDeleteDialog on the tab dialog whenever the single-tab delete sheet is dismissed,
 * whatever the cause.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogTabMain$24 implements DialogInterface.OnDismissListener {
    public final DialogTabMain dialog;

    public DialogTabMain$24(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialog.closeDeleteDialog();
    }
}
