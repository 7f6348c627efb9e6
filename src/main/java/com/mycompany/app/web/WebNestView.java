package com.mycompany.app.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view of a tab. Its clients (WebNestView$7 for the page, WebNestView$6 for the chrome)
 * hand the page's events to the listener, which is the activity.
 */
public class WebNestView extends WebView {
    public WebViewListener listener;
    public boolean isActive;
    public String pendingUrl;

    @SuppressLint("SetJavaScriptEnabled")
    public WebNestView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        setWebViewClient(new WebNestView$7(this));
        setWebChromeClient(new WebNestView$6(this));
    }

    /**
     * Loads the URL once the view is laid out and still shows no page (WebNestView$13).
     */
    public void loadPending(String url) {
        pendingUrl = url;
        post(new WebNestView$13(this));
    }

    public interface WebViewListener {
        void onSslAction();

        void onPageStarted(WebNestView view, String url, Bitmap favicon);

        void onPageFinished(WebNestView view, String url);

        void onProgressChanged(WebNestView view, int progress);

        void onReceivedTitle(WebNestView view, String title);

        boolean onCreateWindow(WebNestView view, android.os.Message resultMsg);
    }

    // downloads (issue 5)
    /** URLs of the page that are being saved. */
    public final java.util.Set<String> downUrls = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    public void onDownStart(String url) {
        downUrls.add(url);
    }

    public void onDownDone(String url) {
        downUrls.remove(url);
    }

    public void onDownFail(String url) {
        downUrls.remove(url);
    }

    public void clearDownload(String url) {
        downUrls.remove(url);
    }

    // issue 9: the quick panel over the start page
    public com.mycompany.app.quick.QuickView mQuickView;
    public String cleanUrl;
    public String cleanHtml;
    // Pages opened from this view that its own history does not hold, such as popups.
    public final java.util.List<String> addedHistory = new java.util.ArrayList<>();

    public void addHistory(String url, String fromUrl) {
        if (url != null && !addedHistory.contains(url)) {
            addedHistory.add(url);
        }
    }
}
