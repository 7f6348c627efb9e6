/*
 * Dismiss listener that asks the activity to close its audio seek dialog when that dialog is
 * dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$356 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$356(final WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closeSeekAudioDialog();
    }
}
