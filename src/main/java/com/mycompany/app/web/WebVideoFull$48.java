/*
 * Calls closeRightDialog on the owning WebVideoFull whenever the dialog is dismissed, however it
 * closes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebVideoFull$48 implements DialogInterface.OnDismissListener {

    public final WebVideoFull full;

    public WebVideoFull$48(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.full.closeRightDialog();
    }
}
