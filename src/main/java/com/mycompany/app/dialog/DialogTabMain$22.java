package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogTabMain$22 implements DialogInterface.OnDismissListener {
    public final DialogTabMain dialog;

    public DialogTabMain$22(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Closing the delete-all sheet cancels deletions still pending in the current grid. The
        // apply thread takes pendingDelete under the same lock, so applied deletions are not
        // cancelled.
        this.dialog.closeDeleteAllDialog();
        boolean pending;
        synchronized (this.dialog) {
            pending = this.dialog.pendingDelete;
            this.dialog.pendingDelete = false;
        }
        if (pending) {
            if (this.dialog.secretMode) {
                if (this.dialog.secondGrid != null) {
                    this.dialog.secondGrid.cancelPendingDelete();
                }
            } else if (this.dialog.firstGrid != null) {
                this.dialog.firstGrid.cancelPendingDelete();
            }
        }
    }
    }
