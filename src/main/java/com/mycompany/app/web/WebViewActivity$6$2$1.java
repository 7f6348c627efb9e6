/*
 * Delayed follow-up to the keyboard-hidden handler that calls updateBars(false), but does nothing
 * if the keyboard came back during the delay.
 */
package com.mycompany.app.web;

class WebViewActivity$6$2$1 implements Runnable {
    public final WebViewActivity$6$2 this$2;

    public WebViewActivity$6$2$1(WebViewActivity$6$2 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public final void run() {
        if (this.this$2.this$1.activity.keyboardShown) {
            return;
        }
        this.this$2.this$1.activity.updateBars(false);
    }
}
