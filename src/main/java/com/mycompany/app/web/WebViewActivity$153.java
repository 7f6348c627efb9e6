/*
 * When the search dialog is dismissed, releases it and turns key control back on, undoing the
 * setKeyControl(false) made before WebViewActivity$148 showed it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$153 implements DialogInterface.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$153(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.this$0.dismissNewsSearch();
        this.this$0.setKeyControl(true);
    }
}
