/*
 * Dismiss listener that asks the activity to close its privacy dialog when that dialog is
 * dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$350 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$350(final WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closePrivacyDialog();
    }
}
