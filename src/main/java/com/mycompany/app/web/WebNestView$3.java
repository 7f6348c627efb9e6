/*
 * Fetches cleaned HTML for cleanUrl off the UI thread, then posts to the view to load it with
 * cleanUrl as both the base URL and the history URL. Both fields are cleared before the empty
 * check, so a null or empty result ends the request without loading anything.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

class WebNestView$3 extends Thread {
    public final WebNestView this$0;

    public WebNestView$3(WebNestView view) {
        super();
        this.this$0 = view;
    }

    @Override
    public final void run() {
        WebNestView view = this.this$0;
        view.cleanHtml = WebClean.getCleanHtml(view, view.cleanUrl);
        view.post(new Runnable() {
            @Override
            public final void run() {
                WebNestView webView = WebNestView$3.this.this$0;
                String baseUrl = webView.cleanUrl;
                String html = webView.cleanHtml;
                webView.cleanUrl = null;
                webView.cleanHtml = null;
                if (TextUtils.isEmpty(html)) {
                    return;
                }
                WebNestView$3.this.this$0.loadDataWithBaseURL(baseUrl, html, "text/html; charset=utf-8", "UTF-8", baseUrl);
            }
        });
    }
}
