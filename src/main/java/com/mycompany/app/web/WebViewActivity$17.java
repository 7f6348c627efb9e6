/*
 * When run, reapplies the bar state by passing getBarState's current result straight to
 * applyBarState.
 */
package com.mycompany.app.web;

class WebViewActivity$17 implements Runnable {
    final WebViewActivity this$0;

    WebViewActivity$17(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void run() {
        this.this$0.applyBarState(this.this$0.getBarState());
    }
}
