/*
 * Runs a site script on the web view when the view is active and the host of its current URL ends
 * with the domain checked below. Inactive views, empty hosts and other sites are skipped.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebNestView$6$1$1 implements Runnable {
    public final WebNestView$6$1 this$1;

    public WebNestView$6$1$1(WebNestView$6$1 callback) {
        this.this$1 = callback;
    }

    @Override
    public final void run() {
        WebNestView$6$1 callback = this.this$1;
        WebNestView view = callback.this$1.this$0;
        if (!view.isActive) {
            return;
        }
        String url = view.getUrl();
        String host = MainUtil.getHost(url, true);
        if (!TextUtils.isEmpty(host) && host.endsWith("namu.wiki")) {
            WebNestView webView = callback.this$1.this$0;
            if (webView != null) {
                // The script comes from MainUtil.getSiteScript for this URL and runs only when it
                // is non-empty.
                String script = MainUtil.getSiteScript(null, webView, url).toString();
                if (!TextUtils.isEmpty(script)) {
                    MainUtil.runJavascript(webView, script, true);
                }
            }
        }
    }
}
