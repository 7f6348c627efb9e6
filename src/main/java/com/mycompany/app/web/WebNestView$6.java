package com.mycompany.app.web;

import android.webkit.JsResult;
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

    /**
     * The app's own pages (the crash page) ask for actions with alert("sb:name").
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (message != null && message.startsWith("sb:") && this.this$0.listener != null) {
            result.confirm();
            this.this$0.listener.onPageAction(this.this$0, message.substring(3));
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }
}
