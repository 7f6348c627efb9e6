/*
 * Worker thread that runs the shared WebClean data cleanup away from the UI thread, with cache
 * clearing set by the constructor flag.
 */
package com.mycompany.app.web;

class WebViewActivity$337 extends Thread {
    final boolean clearCache;
    final WebViewActivity activity;

    WebViewActivity$337(WebViewActivity activity, boolean clearCache) {
        this.activity= activity;
        this.clearCache= clearCache;
    }

    @Override
    public void run() {
        WebClean.getInstance().cleanData(this.activity.appContext, this.clearCache, false);
    }
}
