package com.mycompany.app.dialog;

import android.content.DialogInterface;

/**
 * Dismiss handler for the tab dialog; closes everything first, then clears any pending delete.
 */
class DialogTabMini$22 implements DialogInterface.OnDismissListener {
    public final DialogTabMini dialog;

    public DialogTabMini$22(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 닫기, 종료 처리
    //---------------------------------------------------------------------------
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialog.closeDeleteAllDialog();
        // A delete still pending at close is cleared along with the current mode's grid state, so
        // the flag does not carry over. The flag is taken under the lock that the apply thread
        // takes it under.
        boolean pending;
        synchronized (dialog) {
            pending = dialog.pendingDelete;
            dialog.pendingDelete = false;
        }
        if (pending) {
            if (dialog.secret) {
                if (dialog.secretGrid != null) {
                    dialog.secretGrid.cancelPendingDelete();
                }
            } else {
                if (dialog.normalGrid != null) {
                    dialog.normalGrid.cancelPendingDelete();
                }
            }
        }
    }
}
