/*
 * Background thread that saves the current page using the activity's page URL and load host, and
 * skips the save when no web view exists.
 */
package com.mycompany.app.web;

class WebViewActivity$336 extends Thread {
    final WebViewActivity activity;

    WebViewActivity$336(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void run() {
        WebNestView webView= this.activity.webView;
        if (webView != null) {
            webView.savePage(this.activity.mPageUrl, this.activity.mLoadHost, true);
        }
    }
}
