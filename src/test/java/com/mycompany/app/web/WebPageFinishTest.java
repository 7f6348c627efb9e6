package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.runMenu;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mycompany.app.db.book.DbBookTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageFinishTest.ShadowScriptWebView.class)
public class WebPageFinishTest {

    /** Keeps every script that a web view was asked to run, not only the last. */
    @Implements(WebView.class)
    public static class ShadowScriptWebView extends ShadowWebView {
        static final List<String> scripts = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    static boolean ran(String part) {
        synchronized (ShadowScriptWebView.scripts) {
            for (String script : ShadowScriptWebView.scripts) {
                if (script.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    // A finished page of a listed site gets the height fix, and its tab keeps the page state.
    @Test
    public void finishedPageGetsTheHeightFixAndItsTabKeepsThePageState() throws Exception {
        ShadowScriptWebView.scripts.clear();
        String url = "https://namu.wiki/w/a";
        WebViewActivity activity = WebStartTest.start(url);
        WebNestView view = activity.webView;
        long tabId = activity.getTabAt(activity.mTabIndex).tabId;
        if (view.copyBackForwardList().getSize() == 0) {
            shadowOf(view).pushEntryToHistory(url);
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        waitFor(() -> DbBookTab.getState(activity, tabId) != null, 50);
        assertTrue(ran("sb_hmg_style"));
        assertNotNull(WebNestView.toBundle(DbBookTab.getState(activity, tabId)));
        assertEquals(Collections.singletonList(url), DbBookTab.loadLinks(activity, tabId));
        // the tabs stored again (the menu's new tab) keep it
        runMenu(activity, 5);
        assertNotNull(WebNestView.toBundle(DbBookTab.getState(activity, tabId)));
        assertEquals(Collections.singletonList(url), DbBookTab.loadLinks(activity, tabId));
        waitFor(() -> !view.finishBusy, 50);
        assertNull(view.finishUrl);
    }

    // A page the view only passed through (not the one it shows) gets its finish, but no stored state.
    @Test
    public void passedPageStoresNoState() throws Exception {
        ShadowScriptWebView.scripts.clear();
        WebViewActivity activity = WebStartTest.start("https://example.com/shown");
        WebNestView view = activity.webView;
        long tabId = activity.getTabAt(activity.mTabIndex).tabId;
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://example.com/redirect");
        waitFor(() -> ran("document.body.innerHTML"), 50);
        waitFor(() -> !view.finishBusy, 50);
        assertNull(DbBookTab.getState(activity, tabId));
        assertFalse(ran("sb_hmg_style"));
    }

    // A loaded page of a listed site whose title changes gets its site script again.
    @Test
    public void titleChangeOnALoadedPageRunsTheSiteScript() throws Exception {
        ShadowScriptWebView.scripts.clear();
        String url = "https://namu.wiki/w/b";
        WebViewActivity activity = WebStartTest.start(url);
        WebNestView view = activity.webView;
        ShadowWebView shadow = shadowOf(view);
        WebChromeClient chrome = shadow.getWebChromeClient();

        // still loading: its finish sets the viewport
        chrome.onReceivedTitle(view, "first");
        assertEquals("document.readyState", shadow.getLastEvaluatedJavascript());
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("\"loading\"");
        idle();
        assertEquals("document.readyState", shadow.getLastEvaluatedJavascript());

        chrome.onReceivedTitle(view, "second");
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("\"complete\"");
        idle();
        // the site's script, which sets the viewport
        assertTrue(shadow.getLastEvaluatedJavascript().contains("minimum-scale=0.1"));

        // a tab in the background (the menu's new tab is in front) is not asked
        runMenu(activity, 5);
        int count = ShadowScriptWebView.scripts.size();
        chrome.onReceivedTitle(view, "third");
        assertEquals(count, ShadowScriptWebView.scripts.size());
    }
}
