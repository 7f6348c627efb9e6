/*
 * Runnable that resets activity.isLocked to false each time it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$57 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$57(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.isLocked = false;
    }
}
