/*
 * Dismiss listener that sends any dismissal of the JavaScript dialog to dismissJsDialog, whichever
 * button or gesture closed it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$267
implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$267(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissJsDialog();
    }
}
