/*
 * When the tab settings dialog is dismissed, the dialog is closed and nothing else changes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$331 implements DialogInterface.OnDismissListener {
    public final WebViewActivity this$0;

    public WebViewActivity$331(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.this$0.closeSetTabDialog();
    }
}
