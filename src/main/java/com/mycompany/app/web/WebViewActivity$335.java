/*
 * Dismiss listener that asks the activity to close its adblock dialog, however that dialog was
 * dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$335 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$335(final WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closeAdblockDialog();
    }
}
