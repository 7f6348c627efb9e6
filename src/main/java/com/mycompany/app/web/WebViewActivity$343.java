/*
 * Dismiss listener that asks the activity to close its read dialog whenever that dialog is
 * dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$343 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$343(final WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closeReadDialog();
    }
}
