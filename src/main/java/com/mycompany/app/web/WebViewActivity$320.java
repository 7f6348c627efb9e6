/*
 * When the video list dialog is dismissed, it is closed and the video icon is updated. A custom
 * view that was hidden to show the list is then restored.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$320 implements DialogInterface.OnDismissListener {
    public final WebViewActivity this$0;

    public WebViewActivity$320(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.this$0.closeVideoListDialog();
        this.this$0.updateVideoIcon(true);
        this.this$0.restoreCustomView();
    }
}
