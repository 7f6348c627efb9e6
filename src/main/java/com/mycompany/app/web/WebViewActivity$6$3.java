/*
 * Posted on API levels below 30 when the keyboard changes size; it refreshes the activity layout.
 */
package com.mycompany.app.web;

class WebViewActivity$6$3 implements Runnable {
    public final WebViewActivity$6 this$1;

    public WebViewActivity$6$3(WebViewActivity$6 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        this.this$1.activity.refreshLayout(true);
    }
}
