/*
 * Calls closeLeftDialog on the owning WebVideoFull whenever the dialog is dismissed, by any means.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebVideoFull$46 implements DialogInterface.OnDismissListener {

    public final WebVideoFull full;

    public WebVideoFull$46(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.full.closeLeftDialog();
    }
}
