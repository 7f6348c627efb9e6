/*
 * Calls closeEditDialog on the tab dialog whenever the DialogTabEdit opened in DialogTabMain$16 is
 * dismissed, whatever the cause.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogTabMain$26 implements DialogInterface.OnDismissListener {
    public final DialogTabMain dialog;

    public DialogTabMain$26(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.closeEditDialog();
    }
}
