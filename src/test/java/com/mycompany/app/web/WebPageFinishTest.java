package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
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
        idleUntil(() -> DbBookTab.getState(activity, tabId) != null);
        assertTrue(ran("sb_hmg_style"));
        assertNotNull(WebNestView.toBundle(DbBookTab.getState(activity, tabId)));
        assertEquals(Collections.singletonList(url), DbBookTab.loadLinks(activity, tabId));
        // the tabs stored again (a new tab) keep it
        activity.addNewTab(null, "https://example.com/next", false, false, null);
        assertNotNull(WebNestView.toBundle(DbBookTab.getState(activity, tabId)));
        assertEquals(Collections.singletonList(url), DbBookTab.loadLinks(activity, tabId));
        idleUntil(() -> !view.finishBusy);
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
        idleUntil(() -> ran("document.body.innerHTML"));
        idleUntil(() -> !view.finishBusy);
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("document.readyState", shadow.getLastEvaluatedJavascript());

        chrome.onReceivedTitle(view, "second");
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("\"complete\"");
        shadowOf(Looper.getMainLooper()).idle();
        // the site's script, which sets the viewport
        assertTrue(shadow.getLastEvaluatedJavascript().contains("minimum-scale=0.1"));

        // a tab in the background is not asked
        view.setActive(false);
        int count = ShadowScriptWebView.scripts.size();
        chrome.onReceivedTitle(view, "third");
        assertEquals(count, ShadowScriptWebView.scripts.size());
    }
}
