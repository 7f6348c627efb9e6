/*
 * Menu item click that asks the web view for the page's document language in JavaScript and hands
 * the result to WebViewActivity$385$1. It consumes the click by returning true, even when there is
 * no web view.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$385 implements MenuItem.OnMenuItemClickListener
{
    public final WebViewActivity activity;

    public WebViewActivity$385(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        WebView webView = activity.webView;
        if (webView == null) {
            return true;
        }
        webView.evaluateJavascript("document.documentElement.lang", new WebViewActivity$385$1(this));
        return true;
    }
}
