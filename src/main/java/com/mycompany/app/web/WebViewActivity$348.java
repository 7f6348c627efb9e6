/*
 * Dismiss listener for the settings dialog: it resumes the web view if one exists, closes the
 * dialog, and then runs the activity's pending action if one is set.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$348 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$348(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.webView != null) {
            this.activity.webView.onResume();
        }

        this.activity.closeSettingDialog();
        // The pending action runs only after the dialog has been closed.
        if (this.activity.pendingAction != null) {
            this.activity.runPendingAction();
        }

    }
}
