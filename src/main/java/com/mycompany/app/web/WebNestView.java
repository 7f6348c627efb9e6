package com.mycompany.app.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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

        /** The page shows a view (its video) full screen, or ends it. */
        void onShowCustomView(android.view.View view, android.webkit.WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }

    /* issue 10: desktop mode, JavaScript, and the state kept before clear all */
    public static final String DESK_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36"
            + " (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    public Bundle webBundle;

    public interface WebBundleListener {
        void onBundleDone();
    }

    /** The desktop user agent, or the device's own. */
    public void setDeskMode(boolean deskMode) {
        getSettings().setUserAgentString(deskMode ? DESK_AGENT : null);
    }

    public void setEnableJs(boolean enable) {
        getSettings().setJavaScriptEnabled(enable);
    }

    /** Keeps the page's state in webBundle, then tells the listener. */
    public void saveBundle(WebBundleListener listener) {
        webBundle = new Bundle();
        saveState(webBundle);
        if (listener != null) {
            listener.onBundleDone();
        }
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

    /** The title and file URL of the saved archive that this view shows. */
    public String archiveTitle;
    public String archiveUrl;

    /**
     * Saves the page as a web archive in the app's ".page" folder and lists it among the saved
     * pages. May be called off the UI thread.
     */
    public void savePage(String url, String host, boolean notify) {
        String path = com.mycompany.app.main.MainUtil.getTempPath(getContext(), ".page") + "/" + System.currentTimeMillis() + ".mht";
        post(() -> saveWebArchive(path, false, this::onPageSaved));
    }

    /** The archive that saveWebArchive wrote, or null when it failed. */
    public void onPageSaved(String path) {
        if (path == null || new java.io.File(path).length() == 0) {
            return;
        }
        com.mycompany.app.db.book.DbBookConst.BookItem item = new com.mycompany.app.db.book.DbBookConst.BookItem();
        item.type = com.mycompany.app.db.book.DbBookPage.TYPE_PAGE;
        item.context = getContext();
        item.fileExt = ".mht";
        item.icon = getFavicon();
        item.uriItem = com.mycompany.app.main.MainUri.getUriItem(getContext(), path, null);
        item.uriItem.fileName = getTitle();
        synchronized (com.mycompany.app.db.book.DbBookPage.sLock) {
            if (com.mycompany.app.db.book.DbBookPage.sItemList == null) {
                com.mycompany.app.db.book.DbBookPage.sItemList = new java.util.ArrayList<>();
            }
            com.mycompany.app.db.book.DbBookPage.sItemList.add(item);
        }
        com.mycompany.app.db.book.DbBookPage.startThread();
    }
}
