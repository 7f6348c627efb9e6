/*
 * Cancel listener that sends cancellation of the input dialog to dismissInputDialog, the same
 * cleanup the dismiss listener runs.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$270
implements DialogInterface.OnCancelListener {
    public final WebViewActivity activity;

    public WebViewActivity$270(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.dismissInputDialog();
    }
}
