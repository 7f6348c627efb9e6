/*
 * Runnable that resets activity.isBusy to false each time it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$55 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$55(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.isBusy = false;
    }
}
