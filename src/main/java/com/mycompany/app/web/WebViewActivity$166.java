/*
 * When run, sets the activity's bookmark state to the flag given at construction, so the change
 * can be queued as a Runnable.
 */
package com.mycompany.app.web;

class WebViewActivity$166 implements Runnable {
    final WebViewActivity this$0;
    final boolean val$reload;

    WebViewActivity$166(WebViewActivity webViewActivity, boolean bookmarked) {
        this.this$0 = webViewActivity;
        this.val$reload = bookmarked;
    }

    @Override
    public void run() {
        this.this$0.setBookmarked(this.val$reload);
    }
}
