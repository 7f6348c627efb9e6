/*
 * Dismiss listener that asks the activity to close its print page dialog when that dialog is
 * dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$352 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$352(final WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closePrintPageDialog();
    }
}
