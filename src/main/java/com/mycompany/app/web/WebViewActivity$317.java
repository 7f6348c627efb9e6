/*
 * After the web page dialog is dismissed, the web view resumes if it still exists. The dialog is
 * closed and the page refreshed, then a queued pendingAction runs, always last.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$317 implements DialogInterface.OnDismissListener {
    public final WebViewActivity this$0;

    public WebViewActivity$317(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.this$0.webView != null) {
            this.this$0.webView.onResume();
        }
        this.this$0.closeWebPageDialog();
        this.this$0.refreshAfterDialog();
        if (this.this$0.pendingAction != null) {
            this.this$0.runPendingAction();
        }
    }
}
