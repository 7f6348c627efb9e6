/*
 * Dismiss listener that asks the activity to close its script dialog once that dialog is
 * dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$341 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$341(final WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closeScriptDialog();
    }
}
