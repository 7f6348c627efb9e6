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
}
