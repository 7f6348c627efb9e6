/*
 * Confirm button of a JavaScript dialog. It confirms the pending jsResult once and clears it so
 * the result cannot be answered twice, then closes the dialog.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$265
implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$265(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.jsResult != null) {
            this.activity.jsResult.confirm();
            this.activity.jsResult = null;
        }
        this.activity.dismissJsDialog();
    }
}
