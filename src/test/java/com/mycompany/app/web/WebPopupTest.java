/*
 * Tests of windows that pages open and of links that other apps send. popup follows WebView's
 * multiple-window path: it asks the chrome client for a window, sends the window's first URL
 * through its client, then waits for a given outcome. A local DownTestServer serves an article
 * with a script and an iframe, so a kept link can be seen opening as a cleaned page. The static
 * popup block mode and block list are set back after use.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.mycompany.app.data.book.DataBookLink;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.db.book.DbBookLink;
import com.mycompany.app.down.DownTestServer;
import com.mycompany.app.pref.PrefWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebPopupTest {
    DownTestServer server;
    String base;

    @Before
    public void serve() throws Exception {
        server = new DownTestServer();
        // The script and the iframe are there to be stripped; only the paragraph should remain.
        server.files.put("/article", "<html><script>track()</script><p>kept</p><iframe src=x></iframe></html>".getBytes(StandardCharsets.UTF_8));
        base = server.url("");
        PrefWeb.searchSuggest = 0;
    }

    @After
    public void stop() {
        server.stop();
        // Puts the static popup setting back to 1 after the test set it to 3.
        PrefWeb.mPopBlock = 1;
    }

    // The page asks for a window; its first URL is the popup's.
    static void popup(WebViewActivity activity, String url, BooleanSupplier done) throws Exception {
        // the web view hands new windows to onCreateWindow
        assertTrue(activity.webView.getSettings().supportMultipleWindows());
        // WebViewTransport is an inner class of WebView, so it is created on the opener, and
        // onCreateWindow places the new window into it.
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        // The message's obj is the transport, read back below once the client has filled it.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // Not a dialog, started by a user gesture; the client must return true to take the window.
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, true, message));
        WebView window = transport.getWebView();
        // The window's first navigation carries the popup URL, and the app decides from it whether
        // to block, open it in the opener or open a new tab.
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, url);
        waitFor(done);
    }

    static boolean hasTab(WebViewActivity activity, String url) {
        for (WebTabAdapter.WebTabItem item : activity.mTabList) {
            // Exact match on the tab's stored path; a different scheme or a trailing slash counts
            // as another tab.
            if (url.equals(item.path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void popupsOpenByTypeAndBlockedOnesShowTheNotice() throws Exception {
        // a link kept before (DbBookLink), which the start reads
        String kept = base + "/article";
        DbBookLink.mInstance = null;
        DbBookLink.addBookmark(RuntimeEnvironment.getApplication(), kept);
        WebViewActivity activity = WebStartTest.start("https://site.example/page");
        // With mode 3 the test expects popups from this site to be held back behind a notice
        // dialog.
        PrefWeb.mPopBlock = 3;
        popup(activity, "https://ads.other/win", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The blocked popup must not have moved the opener.
        assertEquals("https://site.example/page", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(DataBookPop.getInstance().isAllowed("https://site.example/page", "site.example"));

        // "always allow" opens it and lets the site's later popups through
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button's action is posted, so the looper is idled before the opener's URL is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://ads.other/win", shadowOf(activity.webView).getLastLoadedUrl());
        activity.loadPage("https://site.example/page", null);
        assertTrue(DataBookPop.getInstance().isAllowed("https://site.example/page", "site.example"));
        // Once the site is allowed, its next popup opens in its own tab with no notice.
        popup(activity, "https://ads.other/next", () -> hasTab(activity, "https://ads.other/next"));

        // the kept link opens as a cleaned page
        waitFor(() -> DataBookLink.getInstance().hasLink(kept));
        WebNestView page = activity.webView;
        // The view is held before the popup, because the cleaned HTML arrives there as data with
        // the link as its base URL.
        popup(activity, kept, () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(page).getLastLoadDataWithBaseURL();
        assertTrue(hasTab(activity, kept));
        assertEquals(kept, data.baseUrl);
        assertEquals("<html><p>kept</p></html>", data.data);
    }

    @Test
    public void linksFromOtherAppsOpenUnlessTheirDomainIsBlocked() throws Exception {
        // The controller is kept so newIntent can deliver VIEW intents the way another app would.
        ActivityController<WebViewActivity> controller = TabBrowserTest.build("https://site.example/page");
        WebViewActivity activity = controller.get();
        // after the start has read the fetched lists (none here)
        waitFor(() -> WebClean.getInstance().filterLoaded);
        WebClean.getInstance().setBlockList(Collections.singletonList("blocked.example"));
        // The host lies under the blocked domain, so the test expects a dialog showing the URL and
        // no tab.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ads.blocked.example/x")));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("https://ads.blocked.example/x", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://fine.example/y")));
        waitFor(() -> hasTab(activity, "https://fine.example/y"));
        assertEquals("https://fine.example/y", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(hasTab(activity, "https://ads.blocked.example/x"));
        // Clears the static block list so later tests load without it.
        WebClean.getInstance().setBlockList(null);
    }
}
