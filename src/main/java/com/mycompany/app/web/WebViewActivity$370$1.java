/*
 * UI-thread step that takes the script built by WebViewActivity$370, clears the field, and
 * evaluates the script in the web view with WebViewActivity$370$1$1 as the result callback.
 */
package com.mycompany.app.web;

import android.webkit.WebView;

class WebViewActivity$370$1 implements Runnable {
    final WebViewActivity$370 parent;

    WebViewActivity$370$1(final WebViewActivity$370 task) {
        this.parent= task;
    }

    @Override
    public void run() {
        WebViewActivity activity= this.parent.activity;
        String script= activity.langScript;
        activity.langScript= null;
        WebView webView= activity.webView;
        // If the web view is gone, the check state is reset instead of evaluating the script.
        if (webView == null) {
            activity.langState= 0;
            activity.langRunning= false;
        } else {
            webView.evaluateJavascript(script, new WebViewActivity$370$1$1(this));
        }
    }
}
