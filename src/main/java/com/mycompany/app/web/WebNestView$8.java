/*
 * Captures the body HTML of the current page and hands it to a worker thread for parsing. The
 * JavaScript result arrives later on a callback, so the listener is checked again there.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;

class WebNestView$8 implements Runnable {
    public final WebNestView this$0;

    public WebNestView$8(WebNestView view) {
        this.this$0 = view;
    }

    /**
     * Reads the page body through JavaScript. This is skipped when no listener is set.
     */
    @Override
    public final void run() {
        WebNestView view = this.this$0;
        if (view.listener == null) {
            return;
        }
        view.evaluateJavascript("document.body.innerHTML", new ValueCallback<String>() {
            @Override
            public final void onReceiveValue(String value) {
                WebNestView webView = WebNestView$8.this.this$0;
                if (webView.listener != null) {
                    // When the decoded result is empty, the pending URL and title are cleared and
                    // no worker starts. Otherwise the raw callback value is stored as parseHtml
                    // for the worker to read.
                    if (TextUtils.isEmpty(MainUtil.parseJsString(value))) {
                        webView.parseUrl = null;
                        webView.parseTitle = null;
                    } else {
                        webView.parseHtml = value;
                        new WebNestView$8$1$1(WebNestView$8.this).start();
                    }
                }
            }
        });
    }
}
