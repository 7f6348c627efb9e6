/*
 * Checks the news list of the quick view against a local HTTP server whose feed echoes the
 * request. Every request gets the same RSS feed with two items. The first item is titled with the
 * request URI, so the first headline shows which topic, region and search the app asked for. The
 * test walks the news button's menu through topic, region and search. It then changes the
 * preferences as the settings would and resumes the activity.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebQuickTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebNewsTest {
    HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build
        // DataNews.newsUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            // Any & in the URI is escaped so the feed stays valid XML. The second title uses
            // CDATA, so it shows as "Second & last".
            String feed = "<rss><channel><title>feed</title><item><title>News of " + uri.replace("&", "&amp;")
                    + "</title><link>https://news.example/1</link></item>"
                    + "<item><title><![CDATA[Second & last]]></title><link>https://news.example/2</link></item></channel></rss>";
            byte[] body = feed.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        DataNews.newsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/rss";
        // The news data is reset after the URL changes. Topic 0 with region 2 makes the first
        // request /rss?hl=en-US&gl=US&ceid=US:en.
        DataNews.getInstance().reset();
        PrefWeb.searchSuggest = 0;
        PrefZtwo.mNewsTopic = 0;
        PrefZtwo.mNewsLang2 = 2;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static String waitNews(QuickView quickView) throws Exception {
        // Waits for the load to end and the list to fill, then returns the first headline, which
        // holds the requested URI.
        TabBrowserTest.waitFor(() -> !quickView.newsLoading && quickView.newsView.getChildCount() > 0);
        return ((TextView) quickView.newsView.getChildAt(0)).getText().toString();
    }

    @Test
    @Config(qualifiers = TabBrowserTest.PHONE)
    public void newsMenuChangesTheTopicAndTheRegion() throws Exception {
        ActivityController<WebViewActivity> controller = TabBrowserTest.build(null);
        WebViewActivity activity = controller.get();
        QuickView quickView = activity.webView.mQuickView;
        assertEquals("News of /rss?hl=en-US&gl=US&ceid=US:en", waitNews(quickView));
        assertEquals("Second & last", ((TextView) quickView.newsView.getChildAt(1)).getText().toString());
        quickView.newsView.getChildAt(1).performClick();
        assertEquals("https://news.example/2", shadowOf(activity.webView).getLastLoadedUrl());

        activity.loadPage(MainUtil.SHORTCUT_URL, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.fltView);
        // the news button keeps clear of the bars
        TabBrowserTest.waitFor(() -> activity.fltView.getHeight() > 0, 20);
        // The news button must not overlap the top bar frame, the bottom bar or the menu bar's
        // parent.
        TabBrowserTest.assertClear(activity.fltView, activity.barFrame, activity.bottomBar, (View) activity.mMenuBar.getParent());
        // and of the TTS panel on the same bar, when it shows again on the browser's return
        TabBrowserTest.runMenu(activity, 60);
        controller.pause().resume();
        TabBrowserTest.waitFor(() -> activity.ttsView != null && activity.ttsView.getHeight() > 0
                && activity.fltView.getVisibility() == View.VISIBLE, 20);
        TabBrowserTest.idle();
        TabBrowserTest.assertClear(activity.fltView, activity.ttsView);
        TabBrowserTest.runMenu(activity, 60);
        // topic: item 5 is technology
        activity.fltView.performClick();
        // Item 5 stores topic 4, and the next request goes to the TECHNOLOGY section with the same
        // region.
        pick(5);
        assertEquals(4, PrefZtwo.mNewsTopic);
        assertEquals("News of /rss/headlines/section/topic/TECHNOLOGY?hl=en-US&gl=US&ceid=US:en", waitNews(quickView));

        // region: item 0 opens the region list; row 3 is Spanish
        activity.fltView.performClick();
        pick(0);
        assertNotNull(activity.mNewsLocaleDialog);
        // Row 3 stores region 3, which switches hl, gl and ceid to es-ES, ES and ES:es.
        activity.mNewsLocaleDialog.listView.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, PrefZtwo.mNewsLang2);
        assertEquals("News of /rss/headlines/section/topic/TECHNOLOGY?hl=es-ES&gl=ES&ceid=ES:es", waitNews(quickView));

        // search: item 10 asks for words
        activity.fltView.performClick();
        pick(10);
        activity.mNewsSearchDialog.editText.setText("green tea");
        // Applying the words stores topic 9 and requests /rss/search with the space encoded as +.
        activity.mNewsSearchDialog.applyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, PrefZtwo.mNewsTopic);
        assertTrue(waitNews(quickView).startsWith("News of /rss/search?q=green+tea&hl=es-ES"));

        // a region picked in the news settings (SettingNews) shows when the browser is back, and
        // the news button hidden there is gone
        PrefZtwo.mNewsLang2 = 2;
        PrefZtwo.fltHidden = true;
        DataNews.getInstance().reset();
        // Region 2 and the reset news data make the resumed activity load English results for the
        // same search. fltHidden hides the news button.
        activity.onResume();
        assertTrue(waitNews(quickView).startsWith("News of /rss/search?q=green+tea&hl=en-US"));
        assertEquals(View.GONE, activity.fltView.getVisibility());
        PrefZtwo.fltHidden = false;
    }
}
