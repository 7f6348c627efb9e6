/*
 * Runs when the bookmark list dialog closes. It resumes the web view, releases the dialog and
 * rechecks the current URL on a background thread. It then refreshes the bookmark icon if that
 * view exists and notifies MainUtil of the bookmark change.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$162 implements DialogInterface.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$162(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.this$0.webView != null) {
            this.this$0.webView.onResume();
        }
        this.this$0.dismissBookList();
        if (this.this$0.webView != null) {
            // The URL is read here on the UI thread, since WebView methods must be called there,
            // and only the string is handed to the thread.
            final String url = this.this$0.webView.getUrl();
            new Thread() {
                @Override
                public void run() {
                    WebViewActivity.checkPageUrl(WebViewActivity$162.this.this$0, url);
                }
            }.start();
        }
        if (this.this$0.mBookIcon != null) {
            this.this$0.updateBookIcon();
        }
        MainUtil.notifyBookChange(this.this$0.mContext, false);
    }
}
