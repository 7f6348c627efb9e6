/*
 * Two-stage startup: initLayout runs now, and the web, bar, tab and finishing setup run in that
 * order on a later pass posted to the web view. If initLayout leaves webView null, the rest is
 * skipped.
 */
package com.mycompany.app.web;

class WebViewActivity$4 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$4(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.initLayout();
        if (this.activity.webView == null) {
            return;
        }
        this.activity.webView.post(new Runnable() {
            @Override
            public final void run() {
                activity.initWeb();
                activity.initBars();
                activity.initTabs();
                activity.initFinish();
            }
        });
    }
}
