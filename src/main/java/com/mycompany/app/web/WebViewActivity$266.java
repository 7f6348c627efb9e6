/*
 * Cancel listener that sends cancellation of the JavaScript dialog to dismissJsDialog, the same
 * cleanup its dismiss listener runs.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$266
implements DialogInterface.OnCancelListener {
    public final WebViewActivity activity;

    public WebViewActivity$266(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.dismissJsDialog();
    }
}
