package com.mycompany.app.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.db.book.DbBookConst;
import com.mycompany.app.db.book.DbBookPage;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.soulbrowser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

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
        // new windows reach onCreateWindow, where the popup level decides ($131)
        settings.setSupportMultipleWindows(true);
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
        /**
         * The warning's action: view the certificate of the failed connection (sslError).
         */
        void onSslAction();

        void onPageStarted(WebNestView view, String url, Bitmap favicon);

        void onPageFinished(WebNestView view, String url);

        void onProgressChanged(WebNestView view, int progress);

        void onReceivedTitle(WebNestView view, String title);

        boolean onCreateWindow(WebNestView view, Message resultMsg);

        /** The page shows a view (its video) full screen, or ends it. */
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        /**
         * The page's renderer is gone; the view can no longer be used.
         */
        void onRenderGone(WebNestView view);

        /**
         * A page of the app itself asked for an action with alert("sb:name").
         */
        void onPageAction(WebNestView view, String action);
    }

    /* desktop mode, JavaScript, and the state kept before clear all */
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

    // downloads
    /** URLs of the page that are being saved. */
    public final Set<String> downUrls = Collections.synchronizedSet(new HashSet<>());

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
     * pages; a toast tells how it went. May be called off the UI thread.
     */
    public void savePage(String url, String host, boolean notify) {
        String path = MainUtil.getTempPath(getContext(), ".page") + "/" + System.currentTimeMillis() + ".mht";
        post(() -> saveWebArchive(path, false, saved -> {
            MainUtil.showToast(getContext(), onPageSaved(saved) ? R.string.save_success : R.string.save_fail);
        }));
    }

    /** The archive that saveWebArchive wrote, or null when it failed; true when it is listed. */
    public boolean onPageSaved(String path) {
        if (path == null || new File(path).length() == 0) {
            return false;
        }
        DbBookConst.BookItem item = new DbBookConst.BookItem();
        item.type = DbBookPage.TYPE_PAGE;
        item.context = getContext();
        item.fileExt = ".mht";
        item.icon = getFavicon();
        item.uriItem = MainUri.getUriItem(getContext(), path, null);
        item.uriItem.fileName = getTitle();
        synchronized (DbBookPage.sLock) {
            if (DbBookPage.sItemList == null) {
                DbBookPage.sItemList = new ArrayList<>();
            }
            DbBookPage.sItemList.add(item);
        }
        DbBookPage.startThread();
        return true;
    }
    public String cleanUrl;
    public String cleanHtml;
    public WebSslView sslView;
    public SslErrorHandler sslHandler;
    public SslError sslError;

    /**
     * The tab became current or went to the background; a view that comes back is redrawn
     * (WebNestView$4).
     */
    public void setActive(boolean active) {
        isActive = active;
        if (active) {
            post(new WebNestView$4(this));
        }
    }

    /**
     * A secure connection failed: the load waits while the warning (WebSslView) covers the page.
     */
    public void showSslView(SslErrorHandler handler, SslError error) {
        if (sslHandler != null && sslHandler != handler) {
            sslHandler.cancel();
        }
        sslHandler = handler;
        sslError = error;
        if (sslView == null) {
            sslView = new WebSslView(getContext(), error == null ? getUrl() : error.getUrl());
            sslView.setListener(new WebNestView$2(this));
            ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : this;
            parent.addView(sslView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Closes the warning; the failed load is cancelled.
     */
    public void closeSslView() {
        if (sslHandler != null) {
            sslHandler.cancel();
            sslHandler = null;
        }
        if (sslView != null) {
            if (sslView.getParent() instanceof ViewGroup) {
                ((ViewGroup) sslView.getParent()).removeView(sslView);
            }
            sslView = null;
        }
    }

    // The quick panel over the start page, and pages opened from this view (popups)
    public QuickView mQuickView;
    public final List<String> addedHistory = new ArrayList<>();

    public void addHistory(String url, String fromUrl) {
        if (url != null && !addedHistory.contains(url)) {
            addedHistory.add(url);
        }
    }

    /**
     * The page takes sideways touches itself while it can scroll sideways.
     */
    public boolean isTouchBusy() {
        return canScrollHorizontally(1) || canScrollHorizontally(-1);
    }

    /**
     * Slides the page out, to the right for dir 1 and to the left otherwise, and tells the
     * listener when it is out; the page then slides back in place.
     */
    public void startAnim(int dir, WebAnimListener animListener) {
        float width = getWidth() > 0 ? getWidth() : 1;
        animate().cancel();
        animate().translationX(dir == 1 ? width : -width).setDuration(200).withEndAction(() -> {
            setTranslationX(0);
            if (animListener != null) {
                animListener.onAnim(dir, true);
            }
        });
    }

    /**
     * A saved state as text, and back (null when it does not decode).
     */
    public static String toState(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    public static Bundle toBundle(String state) {
        if (TextUtils.isEmpty(state)) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] data = Base64.decode(state, Base64.NO_WRAP);
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return parcel.readBundle(WebNestView.class.getClassLoader());
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Puts the saved page back; without one, or when it does not take, the URL loads.
     */
    public static void restoreState(WebNestView view, String url, Bundle bundle) {
        if (view == null) {
            return;
        }
        if (bundle != null && view.restoreState(bundle) != null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
    }

    /**
     * The URL a resumed view goes back to: the given one, or, with current or none given, the
     * view's own.
     */
    public String getResumeUrl(String url, boolean current) {
        if (current || TextUtils.isEmpty(url)) {
            String own = getUrl();
            if (!TextUtils.isEmpty(own)) {
                return own;
            }
        }
        return url;
    }

    /**
     * Loads the resumed page, with the page that led there as referrer when known.
     */
    public void loadResume(String url, String referer) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(referer)) {
            loadUrl(url);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            loadUrl(url, headers);
        }
    }

    public interface WebAnimListener {
        void onAnim(int dir, boolean move);
    }
    public String savedState;
    public String savedUrl;
    public Bundle savedBundle;

    /**
     * The page's full mode: the status and navigation bars hidden while the page shows; with
     * sync the browser's window takes the same mode.
     */
    public void setFullMode(boolean status, boolean navi, boolean sync) {
        int flags = status ? SYSTEM_UI_FLAG_FULLSCREEN : 0;
        if (navi) {
            flags |= SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        setSystemUiVisibility(flags);
        if (sync && getContext() instanceof WebViewActivity) {
            ((WebViewActivity) getContext()).applyFullMode(status, navi, false);
        }
    }

    // The page work (cleaner capture, tab restore)
    public String parseUrl;
    public String parseTitle;
    public String parseHtml;
    public long tabId;
    public String tabTag = "";
    public String restoreUrl;
    public boolean isRestoring;
    public Bundle stateBundle;
    public List<String> pageList;

    /**
     * A page finished: while the view has a listener, its body is read for the cleaner
     * (WebNestView$8), after the page's own finish scripts.
     */
    public static void handlePageFinish(WebNestView view, String title, String url) {
        if (view == null || view.listener == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.parseUrl = url;
        view.parseTitle = title;
        view.postDelayed(new WebNestView$8(view), 500);
    }

    /**
     * A tab's view made again: its state stored in DbBookTab comes back, or the URL loads
     * (WebNestView$11).
     */
    public void restoreTab(long id, String url) {
        tabId = id;
        restoreUrl = url;
        isRestoring = true;
        new WebNestView$11(this).start();
    }

    /**
     * Reads the site's saved settings (permission flags from DbBookPms, popups from DataBookPop)
     * for the host of url, off the UI thread; the view takes them on the UI thread.
     */
    public void applyHost(String url, String host, boolean apply) {
        if (TextUtils.isEmpty(host)) {
            host = MainUtil.getHost(url, false);
        }
        int[] flags = DbBookPms.getPermission(getContext(), host);
        boolean popup = DataBookPop.getInstance().isAllowed(url, host);
        post(() -> {
            getSettings().setJavaScriptCanOpenWindowsAutomatically(popup);
            // bit 8: location
            getSettings().setGeolocationEnabled((flags[1] & 8) == 0);
        });
    }

    /** The page's scroll height, for the page capture (WebViewActivity). */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    // The page-finish work (WebNestView$7$1 hands it to the thread WebNestView$7$1$1)
    public String finishTitle;
    public String finishUrl;
    public boolean finishExtra;
    public volatile boolean finishBusy;

    /**
     * After a page that the view shows finished (off the UI thread): the tab's page state (its back
     * and forward list) is stored with DbBookTab.updateState, with the list's URLs as the tab's
     * links when those are kept, so that the tab made again comes back to it (WebNestView$11).
     */
    public static void runAfterFinish(WebNestView view, String title, String url) {
        // a view out of the window would not run the task before the wait ends
        if (view == null || TextUtils.isEmpty(url) || !view.isAttachedToWindow()) {
            return;
        }
        FutureTask<String[]> task = new FutureTask<>(view::getTabState);
        view.post(task);
        try {
            String[] state = task.get(5, TimeUnit.SECONDS);
            if (state != null) {
                DbBookTab.updateState(view.getContext(), view.tabId, url, state[0], state[1]);
            }
        } catch (Exception e) {
            // the view did not answer (gone or not shown): nothing is stored
        }
    }

    /** The state and links of the view's page, after its tab id is taken (UI thread); null without a tab. */
    public String[] getTabState() {
        if (!(getContext() instanceof WebViewActivity) || !(getParent() instanceof WebNestFrame)) {
            return null;
        }
        WebViewActivity activity = (WebViewActivity) getContext();
        WebTabAdapter.WebTabItem item = activity.getTabAt(activity.findTab((WebNestFrame) getParent()));
        Bundle bundle = new Bundle();
        WebBackForwardList list = item == null ? null : saveState(bundle);
        if (list == null) {
            return null;
        }
        tabId = item.tabId;
        String links = null;
        if (PrefZtwo.useTabLinks) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.getSize(); i++) {
                builder.append(i == 0 ? "" : "!@!").append(list.getItemAtIndex(i).getUrl());
            }
            links = builder.toString();
        }
        return new String[]{toState(bundle), links};
    }

    /** Background play: the page is not told that the window went out of sight, so its media plays on. */
    public boolean backPlay;

    public void setBackPlay(boolean backPlay) {
        this.backPlay = backPlay;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (backPlay && visibility != VISIBLE) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    // A tab's hidden load (WebViewActivity$63, $64)
    public boolean iconReceived;
    /** 1 once the page gave its icon. */
    public int iconState;

    /** The tab at index is stored with its page and title, off the UI thread. */
    public void updateTab(boolean isNest, int index, String links) {
        if (getContext() instanceof WebViewActivity) {
            WebViewActivity activity = (WebViewActivity) getContext();
            WebTabAdapter.WebTabItem item = activity.getTabAt(index);
            if (item != null) {
                activity.updateTabItem(item, links);
            }
        }
    }

    /** The ad check: the block list comes from the fetched ad-filter lists, once. */
    public void checkAds(String url, String pageUrl, boolean isMain) {
        WebClean clean = WebClean.getInstance();
        if (!clean.filterLoaded) {
            clean.loadFilters(getContext());
        }
    }

    /** At its finish, the page is read for the cleaner's lists (WebNestView$8$1$1). */
    public void runScript(String url, String pageUrl, boolean finished) {
        if (!finished || TextUtils.isEmpty(url)) {
            return;
        }
        parseUrl = url;
        parseTitle = getTitle();
        evaluateJavascript("document.body.innerHTML", value -> {
            if (!TextUtils.isEmpty(MainUtil.parseJsString(value))) {
                parseHtml = value;
                new WebNestView$8$1$1(new WebNestView$8(this)).start();
            }
        });
    }
}
