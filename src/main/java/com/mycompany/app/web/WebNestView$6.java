package com.mycompany.app.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of a WebNestView: progress and title go to the view's listener.
 */
class WebNestView$6 extends WebChromeClient {
    public final WebNestView this$0;

    public WebNestView$6(WebNestView view) {
        this.this$0 = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onProgressChanged(this.this$0, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onReceivedTitle(this.this$0, title);
        }
    }

    // issue 9: a page opens a popup window
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
        return this.this$0.listener != null && this.this$0.listener.onCreateWindow(this.this$0, resultMsg);
    }
}
