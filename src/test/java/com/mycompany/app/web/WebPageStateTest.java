/*
 * Robolectric tests that call the activity's web view clients directly and check how the browser
 * deals with page states. A renderer crash swaps in a new view that shows a crash page. An SSL
 * error places a warning view over the frame until one of its buttons or a new page start removes
 * it. Background work names the search engines, and reactivating the frame redraws the view.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageStateTest {
    /**
     * Records cancel() so a test can see whether the warning's button or a later page start
     * refused the certificate.
     */
    static class Handler extends SslErrorHandler {
        boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    @Test
    public void crashedRendererGivesANewViewWithTheCrashPage() throws Exception {
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        WebNestView crashed = activity.webView;
        // The test expects the activity to replace the crashed view rather than reuse it, in the
        // same frame.
        shadowOf(crashed).getWebViewClient().onRenderProcessGone(crashed, null);
        assertTrue(activity.webView != crashed);
        assertEquals(activity.mWebFrame, activity.webView.getParent());
        ShadowWebView web = shadowOf(activity.webView);
        // The crash page is loaded as data, with the lost URL as its base, after the callback
        // returns, hence the wait.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("https://example.com/a", web.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("alert(\"sb:crash_load\")"));
        // its first button loads the page again
        JsResult result = new JsResult(r -> { }) {
        };
        // The crash page's buttons report through JavaScript alerts whose message names the
        // action, so an alert saying "sb:crash_load" must reload the base URL.
        web.getWebChromeClient().onJsAlert(activity.webView, "https://example.com/a", "sb:crash_load", result);
        assertEquals("https://example.com/a", web.getLastLoadedUrl());

        // the view of a tab not shown goes too; the tab makes a new one when it is shown again
        WebNestView first = activity.webView;
        // A new foreground tab sends the first view to the background, so its crash takes the path
        // for a hidden tab.
        activity.addNewTab(null, "https://example.com/b", true, false, null);
        shadowOf(first).getWebViewClient().onRenderProcessGone(first, null);
        // A hidden tab loses its frame outright instead of getting a crash page.
        assertNull(activity.mTabList.get(0).frame);
        activity.selectTab(0);
        assertTrue(activity.webView != first);
        waitFor(() -> "https://example.com/a".equals(shadowOf(activity.webView).getLastLoadedUrl()));
    }

    @Test
    public void sslWarningWaitsAndItsButtonsAct() {
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        SslCertificate cert = new SslCertificate("CN=example.com", "CN=Some CA", "20260101000000Z", "20270101000000Z");
        SslError error = new SslError(SslError.SSL_UNTRUSTED, cert, "https://example.com/a");
        Handler handler = new Handler();
        shadowOf(activity.webView).getWebViewClient().onReceivedSslError(activity.webView, handler, error);
        WebSslView ssl = activity.webView.sslView;
        assertNotNull(ssl);
        assertEquals(activity.mWebFrame, ssl.getParent());
        // The buttons are found by tag: tag 1 shows the certificate details, whose message names
        // the issuer, and tag 0 refuses.
        ssl.findViewWithTag(1).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Some CA"));
        ssl.findViewWithTag(0).performClick();
        // Refusing must also clear sslView and detach the view, or a dead warning would stay over
        // the page.
        assertTrue(handler.cancelled);
        assertNull(activity.webView.sslView);
        assertNull(ssl.getParent());

        // a warning left open goes when another page starts
        Handler next = new Handler();
        shadowOf(activity.webView).getWebViewClient().onReceivedSslError(activity.webView, next, error);
        // A page start with a warning still open must cancel the pending handler.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "https://example.org/", null);
        assertNull(activity.webView.sslView);
        assertTrue(next.cancelled);
    }

    @Test
    public void backgroundWorkNamesTheSearchEngines() throws Exception {
        // Clearing the singleton makes this start build the engine list again, so the names seen
        // here come from this run.
        WebSearch.instance = null;
        WebViewActivity activity = WebStartTest.start(null);
        waitFor(() -> WebSearch.getInstance().itemList != null && WebSearch.getInstance().itemList.get(0).name != null);
        assertEquals("Google", WebSearch.getInstance().findItem(5).name);
        assertNotNull(activity.webView);
    }

    @Test
    public void aTabThatComesBackIsRedrawn() {
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        activity.mWebFrame.setActive(false);
        // Clearing the flag between the two calls leaves only the redraw caused by reactivation to
        // be seen.
        shadowOf(activity.webView).clearWasInvalidated();
        activity.mWebFrame.setActive(true);
        // The redraw is posted, so it runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.webView).wasInvalidated());
    }
}
