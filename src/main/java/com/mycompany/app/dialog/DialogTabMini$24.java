package com.mycompany.app.dialog;

import android.content.DialogInterface;

/**
 * Any dismissal of the delete sheet, including back or an outside tap, runs closeDeleteDialog.
 */
class DialogTabMini$24 implements DialogInterface.OnDismissListener {
    public final DialogTabMini dialog;

    public DialogTabMini$24(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 수정, 삭제
    //---------------------------------------------------------------------------
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialog.closeDeleteDialog();
    }
}
