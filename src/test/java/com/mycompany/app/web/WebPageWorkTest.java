/*
 * Tests of work that follows a page load or a tab restore. In the first, a finished page's HTML is
 * read back through JavaScript and handed to WebClean, which files its script URLs under a domain.
 * In the second, a tab whose saved WebView state sits in the tab table is rebuilt from that state
 * instead of loading its path.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import com.mycompany.app.db.book.DbBookTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPageWorkTest {

    // A finished page's body goes to the cleaner, which lists its scripts under its domain.
    @Test
    public void finishedPageIsParsedForTheCleaner() throws Exception {
        WebViewActivity activity = WebStartTest.start(null);
        WebNestView view = activity.webView;
        ShadowWebView shadow = shadowOf(view);
        shadow.getWebViewClient().onPageFinished(view, "http://parse.example.org/a");
        // the finish thread (WebNestView$7$1$1) posts the capture
        waitFor(() -> "document.body.innerHTML".equals(shadow.getLastEvaluatedJavascript()), 100);
        // the page's answer
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"\\u003Cscript src=\\\"http://parse.example.org/s.js\\\">\\u003C/script>\"");
        WebClean clean = WebClean.getInstance();
        waitFor(() -> {
            // The lookup uses "example.org", not the full host "parse.example.org".
            List<String> list = clean.getScriptList("example.org");
            return list != null && list.contains("http://parse.example.org/s.js");
        });
    }

    // A tab read back from the database gets its stored page state, not a fresh load of its URL.
    @Test
    public void storedTabStateIsRestored() throws Exception {
        WebViewActivity activity = WebStartTest.start(null);
        WebTabAdapter.WebTabItem item = activity.newTabItem("http://127.0.0.1:1/path");
        // Index 1 puts the tab after the start tab, where mTabIndex selects it below.
        item.index = 1;
        DbBookTab.saveItem(activity, item, false);
        // A spare WebView with one history entry gives a real saveState bundle whose URL differs
        // from the tab's path.
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        shadowOf(page).pushEntryToHistory("http://127.0.0.1:1/stored");
        Bundle bundle = new Bundle();
        page.saveState(bundle);
        // The bundle is turned into the stored form by WebNestView.toState and written into the
        // _state column of the row whose _rsv4 holds the tab id.
        DbBookTab.getInstance(activity).getWritableDatabase().execSQL("UPDATE DbBookTab2_table SET _state=? WHERE _rsv4=?",
                new Object[]{WebNestView.toState(bundle), item.tabId});

        activity.loadTabs(true);
        activity.mTabIndex = 1;
        activity.showCurrentTab();
        WebNestView view = activity.webView;
        // isRestoring stays true while the stored state is applied, so the check on the current
        // URL waits until it clears.
        assertTrue(view.isRestoring);
        waitFor(() -> !view.isRestoring);
        assertEquals("http://127.0.0.1:1/stored", view.copyBackForwardList().getCurrentItem().getUrl());
    }
}
