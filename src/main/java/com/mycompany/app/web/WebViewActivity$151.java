/*
 * Whenever the news locale dialog is dismissed, however it was closed, releases it through
 * dismissNewsLocale.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$151 implements DialogInterface.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$151(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.this$0.dismissNewsLocale();
    }
}
