/*
 * Dismiss listener that sends any dismissal of the input dialog to dismissInputDialog, however it
 * was closed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$271
implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$271(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissInputDialog();
    }
}
