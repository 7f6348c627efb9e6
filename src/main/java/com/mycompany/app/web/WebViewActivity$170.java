/*
 * Whenever the URL link dialog is dismissed, however it was closed, calls closeUrlLinkDialog on
 * the activity.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$170 implements DialogInterface.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$170(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.this$0.closeUrlLinkDialog();
    }
}
