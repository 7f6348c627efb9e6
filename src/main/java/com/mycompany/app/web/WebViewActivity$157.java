/*
 * Whenever the image-URL dialog is dismissed, however it was closed, releases it through
 * dismissImageUrl.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$157 implements DialogInterface.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$157(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.this$0.dismissImageUrl();
    }
}
