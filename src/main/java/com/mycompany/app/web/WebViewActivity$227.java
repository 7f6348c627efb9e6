/*
 * Nulls the activity's open-type dialog reference when the dialog it listens to is dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * Drops the open-type chooser once it closes.
 */
class WebViewActivity$227 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$227(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Otherwise isDialogShown would still count the closed dialog and block the reader, text
        // viewer and translation dialogs.
        activity.openTypeDialog = null;
    }
}
