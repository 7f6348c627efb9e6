/*
 * Passes one WebNestView's page events on. Page start, page finish and render loss go to its
 * listener. URL changes and request interception act only when the listener is a WebViewActivity.
 * SSL errors raise the view's warning. Each finish also posts WebNestView$7$1, which carries the
 * title and URL into the view's after-finish work.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.main.MainUtil;

/**
 * The page client of a WebNestView: page start and finish go to the view's listener, and the
 * shown page's requests follow the ad block as a hidden tab's do.
 */
class WebNestView$7 extends WebViewClient {
    public final WebNestView this$0;

    public WebNestView$7(WebNestView view) {
        this.this$0 = view;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // a warning of the page before does not stay over the new one
        this.this$0.closeSslView();
        if (this.this$0.listener != null) {
            this.this$0.listener.onPageStarted(this.this$0, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onPageFinished(this.this$0, url);
        }
        // The title is read here, and the work is posted so that it runs after the listener's own
        // finish handling.
        this.this$0.post(new WebNestView$7$1(this, view.getTitle(), url));
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (this.this$0.listener instanceof WebViewActivity) {
            ((WebViewActivity) this.this$0.listener).onUrlChanged(this.this$0, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (!(this.this$0.listener instanceof WebViewActivity)) {
            return null;
        }
        WebViewActivity activity = (WebViewActivity) this.this$0.listener;
        String pageUrl = activity.mPageUrl;
        // Every request is judged against the activity's current page URL and its domain; a null
        // response lets the WebView load normally.
        return WebViewActivity.getPageResponse(activity, view, request, MainUtil.getDomain(pageUrl, true), pageUrl, false);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The view keeps the handler, and the load waits until the warning proceeds or is closed.
        this.this$0.showSslView(handler, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (this.this$0.listener == null) {
            // Returning false leaves the loss unhandled, which the platform treats as fatal to the
            // app.
            return false;
        }
        this.this$0.listener.onRenderGone(this.this$0);
        return true;
    }
}
