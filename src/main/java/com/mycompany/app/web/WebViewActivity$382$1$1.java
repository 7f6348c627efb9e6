/*
 * Background thread that asks MainApp to retry the download whose id is held by the enclosing
 * WebViewActivity$382 task; it does nothing when getApp returns null.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;

class WebViewActivity$382$1$1 extends Thread
{
    public final WebViewActivity$382$1 outer;

    public WebViewActivity$382$1$1(WebViewActivity$382$1 listener) {
        super();
        this.outer = listener;
    }

    @Override
    public final void run() {
        WebViewActivity$382$1 listener = this.outer;
        MainApp mainApp = MainApp.getApp(listener.outer.activity.mContext);
        if (mainApp != null) {
            mainApp.retryDownload(listener.outer.downloadId);
        }
    }
}
