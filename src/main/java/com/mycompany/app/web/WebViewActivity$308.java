/*
 * On dismissal of the image-loading dialog, loadImgMode goes back to 0, and the dialog is then
 * closed and its loader released.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$308 implements DialogInterface.OnDismissListener {
    public final WebViewActivity this$0;

    public WebViewActivity$308(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.this$0.loadImgMode = 0;
        this.this$0.closeLoadImgDialog();
        this.this$0.releaseLoadImg();
    }
}
