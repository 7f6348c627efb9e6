/*
 * WebViewClient for a hidden nested view that loads a page on behalf of one tab. Every page start,
 * page finish and navigation passes the URL to checkNestUrl and marks web activity. Start and
 * finish also update the tab and check for ads on a worker thread, and run page scripts when that
 * preference is on. When the page finishes, the nested view is released and its frame is made
 * non-external and hidden. Resource requests go through getPageResponse with the captured domain
 * and page URL.
 */
package com.mycompany.app.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$63 extends WebViewClient {
    public final WebViewActivity activity;
    public final WebNestFrame frame;
    public final String pageUrl;
    public final WebNestView view;
    /**
     * Domain captured at creation and passed to getPageResponse for each intercepted request.
     */
    public final String val$domain;
    /**
     * Id of the tab that this view refreshes through updateTab.
     */
    public final int val$tabId;

    public WebViewActivity$63(WebViewActivity this$0, WebNestView view, int tabId, String pageUrl, WebNestFrame webNestFrame, String domain) {
        this.activity = this$0;
        this.view = view;
        this.val$tabId = tabId;
        this.pageUrl = pageUrl;
        this.frame = webNestFrame;
        this.val$domain = domain;
    }

    @Override
    public final void onPageStarted(final WebView webView, final String url, Bitmap favicon) {
        WebViewActivity.checkNestUrl(this.activity, webView, url);
        MainUtil.markWebActive();
        // The tab update and ad check run off the callback thread; the URL parameter is final so
        // the worker thread can read it.
        new Thread() {
            @Override
            public final void run() {
                WebViewActivity$63.this.view.updateTab(true, WebViewActivity$63.this.val$tabId, null);
                if (PrefWeb.adsBlock) {
                    WebViewActivity$63.this.view.checkAds(url, WebViewActivity$63.this.pageUrl, false);
                }
            }
        }.start();
        if (PrefWeb.pageScript) {
            this.view.runScript(url, this.pageUrl, false);
        }
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        WebViewActivity.checkNestUrl(this.activity, webView, url);
        MainUtil.markWebActive();
        new Thread() {
            @Override
            public final void run() {
                WebViewActivity$63.this.view.updateTab(true, WebViewActivity$63.this.val$tabId, null);
                if (PrefWeb.adsBlock) {
                    WebViewActivity$63.this.view.checkAds(url, WebViewActivity$63.this.pageUrl, false);
                }
            }
        }.start();
        if (PrefWeb.pageScript) {
            this.view.runScript(url, this.pageUrl, true);
        }
        // Without a root view the cleanup runs directly and skips clearCache; with a root view it
        // is posted to the UI thread.
        if (this.activity.rootView == null) {
            this.activity.releaseNestView(this.view);
            this.frame.setExternal(false);
            this.frame.setVisibility(View.GONE);
            return;
        }
        this.activity.rootView.post(new Runnable() {
            @Override
            public final void run() {
                WebViewActivity$63.this.activity.releaseNestView(WebViewActivity$63.this.view);
                WebViewActivity$63.this.view.clearCache(false);
                WebViewActivity$63.this.frame.setExternal(false);
                WebViewActivity$63.this.frame.setVisibility(View.GONE);
            }
        });
    }

    // a hidden view whose renderer went is let go; the tab keeps its address
    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        this.activity.releaseNestView(this.view);
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // When getPageResponse returns null, the WebView loads the request itself.
        return WebViewActivity.getPageResponse(this.activity, webView, request, this.val$domain, this.pageUrl, true);
    }

    @Override
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // Returning false lets the WebView load the URL itself; the URL is reported only when the
        // request carries one.
        if (request != null && request.getUrl() != null) {
            String url = request.getUrl().toString();
            WebViewActivity.checkNestUrl(this.activity, webView, url);
            MainUtil.markWebActive();
        }
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Empty URLs are dropped. Other URLs are loaded explicitly into the nested view, and
        // returning true stops the WebView from loading them on its own.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        WebViewActivity.checkNestUrl(this.activity, webView, url);
        MainUtil.markWebActive();
        this.view.loadUrl(url);
        return true;
    }
}
