/*
 * Posted after a new tab is opened; it closes the tab view in a later UI pass.
 */
package com.mycompany.app.web;

class WebViewActivity$69$1$1 implements Runnable {
    public final WebViewActivity$69$1 this$2;

    public WebViewActivity$69$1$1(WebViewActivity$69$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public final void run() {
        this.this$2.this$1.activity.closeTabView();
    }
}
