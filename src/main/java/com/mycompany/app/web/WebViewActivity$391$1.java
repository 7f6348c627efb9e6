package com.mycompany.app.web;

/**
 * UI-thread step that sets the archive title and file url on the web view before loading, so the
 * load sees them.
 */
class WebViewActivity$391$1 implements Runnable {
    public final WebViewActivity$391 outer;
    public final String url;

    public WebViewActivity$391$1(WebViewActivity$391 task, String url) {
        this.outer = task;
        this.url = url;
    }

    @Override
    public final void run() {
        WebViewActivity$391 task = this.outer;
        // The web view may have been released while the copy ran.
        if (task.activity.webView == null) {
            return;
        }

        task.activity.webView.archiveTitle = task.title;
        task.activity.webView.archiveUrl = this.url;
        task.activity.loadPage(this.url, null);
    }
}
