/*
 * Tests a link opened in a background tab under Robolectric. The tab's hidden WebNestView comes
 * from the long-press link menu, and the test then drives that view's WebViewClient and
 * WebChromeClient callbacks by hand to check the tab list, the tab database, history, icons,
 * request filtering and the cleanup once the page finishes. reset() runs before each test and puts
 * the shared singletons and PrefWeb statics back to fixed values, so no test depends on what an
 * earlier one left behind. The last test goes through the tab-bar position dialog instead and
 * checks that applying it re-reads the navigation-bar flags.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.ended;
import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static com.mycompany.app.web.WebPageMenuTest.clickRow;
import static com.mycompany.app.web.WebPageMenuTest.longPress;
import static com.mycompany.app.web.WebPageMenuTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.dialog.DialogSetTabPos;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * A tab opened in the background loads its page once in a hidden view (WebViewActivity$63,
 * $64); the tab-bar settings read the navigation-bar flags again ($330).
 */
@RunWith(RobolectricTestRunner.class)
public class TabNestLoadTest {
    /**
     * The anchor URL the faked hit test reports; the loaded URL, the tab path, the history row and
     * the stored icon are all checked against it.
     */
    static final String LINK = "https://site.test/link";

    @Before
    public void reset() {
        TabBrowserTest.reset();
        // Clearing the singletons' mInstance fields keeps a database helper from an earlier test
        // from being reused here.
        DbBookHistory.mInstance = null;
        DbBookFilter.mInstance = null;
        // The tab-bar position starts at 1, so the settings test can see it become 3.
        PrefWeb.mTabBar2 = 1;
        PrefWeb.adsBlock = true;
        PrefWeb.historyMode = 1;
        PrefWeb.mPopBlock = 1;
        // The filter test waits for filterLoaded to turn true again, so it must start false;
        // setBlockList(null) drops any list an earlier test put in place.
        WebClean.getInstance().filterLoaded = false;
        WebClean.getInstance().setBlockList(null);
    }

    // "Open in background tab" of the link menu: the new tab's hidden view
    static WebNestView openInBackground(WebViewActivity activity) {
        // An anchor-type hit result makes the long press open the link dialog rather than another
        // menu; row 5 of that dialog is the background-tab action.
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, LINK));
        longPress(activity);
        clickRow(activity.urlLinkDialog, 5);
        idle();
        // Exactly one hidden view must exist, so index 0 is the new tab's view.
        assertEquals(1, activity.nestViews.size());
        return activity.nestViews.get(0);
    }

    @Test
    public void backgroundTabLoadsHiddenThenLetsItsViewGo() throws InterruptedException {
        WebViewActivity activity = start();
        WebNestView current = activity.webView;
        WebNestView view = openInBackground(activity);
        // Two tabs, yet the index stays 0 and the visible webView is unchanged: the new tab opened
        // behind the current one.
        assertEquals(2, activity.mTabList.size());
        assertEquals(0, activity.mTabIndex);
        assertEquals(current, activity.webView);
        assertEquals(LINK, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();

        // the page's title and icon go to the tab, its bar cell and the history
        chrome.onReceivedTitle(view, "Link");
        // The new tab sits at index 1, after the starting tab at 0.
        WebTabAdapter.WebTabItem item = activity.mTabList.get(1);
        assertEquals(LINK, item.path);
        assertNotNull(item.title);
        // The title is also written to the stored tab list (loadBySecret with false), in the same
        // position.
        assertEquals(item.title, DbBookTab.loadBySecret(activity, false).get(1).title);
        // The first history row's _path must be LINK, so receiving the title also records the
        // visit.
        try (Cursor cursor = DbBookHistory.getInstance(activity).getReadableDatabase().query(
                DbBookHistory.DB_TABLE, new String[]{"_path"}, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(LINK, cursor.getString(0));
        }
        chrome.onReceivedIcon(view, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // iconState 1 marks a tab whose icon has arrived, and the bitmap can be looked up again by
        // the page URL.
        assertEquals(1, item.iconState);
        assertNotNull(MainUtil.getIconBitmap(activity, LINK));

        // the page is done: the view leaves its frame and is destroyed; the tab stays
        View frame = (View) view.getParent();
        client.onPageFinished(view, LINK);
        idle();
        // After onPageFinished the hidden view is removed from nestViews and its frame, the frame
        // is hidden and the view destroyed, while both tabs remain.
        assertTrue(activity.nestViews.isEmpty());
        assertNull(view.getParent());
        assertEquals(View.GONE, frame.getVisibility());
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertEquals(2, activity.mTabList.size());
        assertEquals(current, activity.webView);
        // Waits for the WebViewActivity$63 work to end, so it cannot run on into the next test.
        waitFor(() -> ended(WebViewActivity$63.class));
    }

    /**
     * Builds a GET request carrying only what the filter looks at here: the URL, the main-frame
     * flag and the Accept and Referer headers.
     */
    static WebResourceRequest request(String url, boolean mainFrame, String accept, String referer) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", accept);
        headers.put("Referer", referer);
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }

    @Test
    public void hiddenTabRequestsFollowTheFilterListsAndThePopupLevel() throws Exception {
        // a fetched list, which the browser reads when it starts
        Application app = RuntimeEnvironment.getApplication();
        // Writes a list file where the browser looks for list ads: a comment line, a domain rule,
        // a hosts-style entry and an element-hiding rule.
        MainItem.ChildItem list = DbBookFilter.getChildItem(app, "https://lists.test/ads.txt", "ads");
        File file = DbBookFilter.getListFile(app, list.id);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write("! ad list\n||ads.test^\n0.0.0.0 track.test\n##.banner\n");
        }
        WebViewActivity activity = start();
        WebNestView view = openInBackground(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Starting a page load in the hidden view is what loads the list, so the test waits for
        // filterLoaded before sending requests.
        client.onPageStarted(view, LINK, null);
        waitFor(() -> WebClean.getInstance().filterLoaded);

        String image = "image/webp,*/*";
        // A blocked request gets a response with no data, here ads.test matched by the domain
        // rule.
        assertEquals(0, client.shouldInterceptRequest(view, request("https://ads.test/a.js", false, image, LINK)).getData().available());
        // cdn.track.test is a subdomain of the hosts entry and is also answered instead of loaded.
        assertNotNull(client.shouldInterceptRequest(view, request("https://cdn.track.test/p.gif", false, image, LINK)));
        // A null result lets the WebView load the request itself, as for an image from the page's
        // own site.
        assertNull(client.shouldInterceptRequest(view, request("https://site.test/a.png", false, image, LINK)));
        // a frame from another site: let through at popup level 1, emptied at level 2
        WebResourceRequest frame = request("https://other.test/f.html", false, "text/html,*/*", LINK);
        assertNull(client.shouldInterceptRequest(view, frame));
        PrefWeb.mPopBlock = 2;
        assertNotNull(client.shouldInterceptRequest(view, frame));
        assertNull(client.shouldInterceptRequest(view, request("https://site.test/f.html", false, "text/html", LINK)));
        // the ad block off: every request goes on
        PrefWeb.adsBlock = false;
        // With both the ad block and the popup level off, the ads.test request that was blocked
        // above now passes.
        PrefWeb.mPopBlock = 0;
        assertNull(client.shouldInterceptRequest(view, request("https://ads.test/a.js", false, image, LINK)));
        waitFor(() -> ended(WebViewActivity$63.class));
    }

    @Test
    public void historyOffKeepsNoVisit() {
        WebViewActivity activity = start();
        // History is turned off after start and before the tab opens, so it is in force when the
        // title arrives and the table stays empty.
        PrefWeb.historyMode = 0;
        WebNestView view = openInBackground(activity);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Link");
        try (Cursor cursor = DbBookHistory.getInstance(activity).getReadableDatabase().query(
                DbBookHistory.DB_TABLE, null, null, null, null, null, null)) {
            assertFalse(cursor.moveToFirst());
        }
    }

    // The tab-bar settings of the tab bar's menu (the menu button of a group's popup), applied
    // with position item
    static void applyTabBarSettings(WebViewActivity activity, int item) {
        // Adds a second tab and lays out the tab bar, so the bar has a first cell to click for the
        // group popup.
        activity.addNewTab(null, "https://example.com/b", true, true, null);
        idle();
        TabBrowserTest.layout(activity.mTabBarView);
        activity.mTabBarView.getChildAt(0).performClick();
        activity.tabBarSub.menuView.performClick();
        // Popup item 1 opens DialogSetTabPos; the position frame then offers the positions, and
        // item picks one before Apply.
        WebQuickTest.pick(1);
        DialogSetTabPos dialog = activity.mSetTabDialog;
        dialog.mPosFrame.performClick();
        WebQuickTest.pick(item);
        dialog.mApplyView.performClick();
        idle();
    }

    @Test
    public void tabBarSettingsReadTheNavigationBarAgain() {
        WebViewActivity activity = start();
        // the opposite of what the resources tell, so that only a new reading passes
        MainApp.naviPortrait = !MainUtil.hasNaviBar(activity.getResources(), true);
        MainApp.naviLandscape = !MainUtil.hasNaviBar(activity.getResources(), false);
        applyTabBarSettings(activity, 2);
        assertEquals(MainUtil.hasNaviBar(activity.getResources(), true), MainApp.naviPortrait);
        assertEquals(MainUtil.hasNaviBar(activity.getResources(), false), MainApp.naviLandscape);
        // Picking position item 2 changes mTabBar2 from 1 to 3, and the tab bar is moved into
        // webCoord.
        assertEquals(3, PrefWeb.mTabBar2);
        assertEquals(activity.webCoord, activity.mTabBarView.getParent());
    }
}
