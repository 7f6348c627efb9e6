/*
 * Dismiss listener that sends any dismissal of its dialog to closeTabEditDialog, however the
 * dialog was closed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$264
implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$264(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeTabEditDialog();
    }
}
