/*
 * Snackbar listener for the failed-download message. Only the primary Retry button acts, and only
 * when downloadId is not -1; it then starts the retry on a separate thread.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MySnackbar;

class WebViewActivity$382$1 implements MySnackbar.SnackbarListener {
    public final WebViewActivity$382 outer;

    public WebViewActivity$382$1(WebViewActivity$382 task) {
        this.outer = task;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onSecondaryClick() {
    }

    @Override
    public final void onPrimaryClick() {
        if (this.outer.downloadId != -1) {
            (new WebViewActivity$382$1$1(this)).start();
        }
    }
}
