/*
 * When the preview dialog is dismissed, it is closed and previewDirect is cleared. The next
 * preview's download then resumes the download-URL dialog instead of opening a new one.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$322 implements DialogInterface.OnDismissListener {
    public final WebViewActivity this$0;

    public WebViewActivity$322(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.this$0.closePreviewDialog();
        this.this$0.previewDirect = false;
    }
}
