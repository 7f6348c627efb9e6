/*
 * When the dialog it listens to is dismissed, calls activity.closeSeekDialog to release it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$143 implements DialogInterface.OnDismissListener
{
    public final WebViewActivity activity;

    public WebViewActivity$143(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.closeSeekDialog();
    }
}
