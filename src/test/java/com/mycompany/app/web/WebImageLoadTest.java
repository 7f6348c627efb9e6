/*
 * Checks how the image viewer finds images for a URL, using a local DownTestServer. serve starts
 * one server per test with at most one file and returns its root URL, and stop shuts the server
 * after the test. The first test opens an image from the browser's long-press menu. The second
 * uses an HTML page with no img elements, whose image links are used instead. The third uses a
 * page a plain request cannot read, which the viewer hands to a web view and its image script.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static com.mycompany.app.web.TabNestLoadTest.request;
import static com.mycompany.app.web.WebPageMenuTest.clickRow;
import static com.mycompany.app.web.WebPageMenuTest.longPress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.dialog.DialogUrlLink;
import com.mycompany.app.down.DownTestServer;
import com.mycompany.app.image.ImageViewActivity;
import com.mycompany.app.soulbrowser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebImageLoadTest {
    DownTestServer server;

    /** Serves body at path; other paths answer 404. */
    String serve(String path, String type, byte[] body) throws Exception {
        // Each call makes a server and keeps it in the field for stop. With a null type no file is
        // registered, so every path answers 404.
        server = new DownTestServer();
        if (type != null) {
            server.files.put(path, body);
            server.types.put(path, type);
        }
        return server.url("/");
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    static ImageViewActivity open(String url) {
        Intent intent = new Intent();
        intent.putExtra(ImageViewActivity.EXTRA_PATH, url);
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    // "View image" of a long-pressed image opens the viewer, which shows the image.
    @Test
    public void viewImageOfTheImageMenuShowsTheImage() throws Exception {
        String url = serve("/a.png", "image/png", new byte[]{1, 2, 3}) + "a.png";
        WebViewActivity browser = WebStartTest.start("https://example.com/a");
        shadowOf(browser.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        assertTrue(longPress(browser));
        assertEquals(DialogUrlLink.TYPE_IMAGE, browser.urlLinkDialog.mType);
        clickRow(browser.urlLinkDialog, 2);
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), started.getComponent().getClassName());

        // The viewer is built from the exact intent the browser started, so the URL reaches it
        // through the extra the browser set.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, started).setup().get();
        waitFor(() -> !viewer.mImages.isEmpty());
        assertEquals(Collections.singletonList(url), viewer.mImages);
        assertEquals(1, viewer.mImageList.getChildCount());
        assertEquals(View.GONE, viewer.mMessageView.getVisibility());
    }

    // A page without img elements goes to the second loader, which takes the image files it links to.
    @Test
    public void pageWithoutImagesFallsToItsImageLinks() throws Exception {
        // The two big/1.jpg links are the same once &amp; is decoded, and they resolve against
        // list/ to give one entry. page.html is not an image and is left out. The upper-case tag
        // and the .PNG file are still taken, and /big/2.PNG resolves from the server root. Load
        // type 2 marks this second loader.
        String html = "<html><body><a href=\"big/1.jpg?s=2&amp;t=1\">1</a><a href='page.html'>p</a>"
                + "<A HREF=\"/big/2.PNG\">2</A><a href=\"big/1.jpg?s=2&t=1\">again</a></body></html>";
        String base = serve("/list/index.html", "text/html", html.getBytes(StandardCharsets.UTF_8));
        ImageViewActivity viewer = open(base + "list/index.html");
        waitFor(() -> !viewer.mImages.isEmpty());
        assertEquals(2, viewer.mLoadType);
        assertEquals(Arrays.asList(base + "list/big/1.jpg?s=2&t=1", base + "big/2.PNG"), viewer.mImages);
    }

    // A page a plain request cannot read goes straight to the web view loader, whose page answers
    // with its images; a page with none leaves the viewer saying so.
    @Test
    public void unreadablePageIsShownByTheWebView() throws Exception {
        String base = serve(null, null, null);
        ImageViewActivity viewer = open(base + "gone.html");
        // Every path returns 404, so the viewer moves to load type 3 and places a web view as the
        // first child of mFrame.
        waitFor(() -> viewer.mLoadType == 3);
        WebView web = (WebView) viewer.mFrame.getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(base + "gone.html", shadow.getLastLoadedUrl());
        // Finishing the page makes the viewer run IMAGE_SCRIPT. The script's answer becomes the
        // image list, and the web view is taken out of the frame.
        shadow.getWebViewClient().onPageFinished(web, base + "gone.html");
        assertEquals(WebViewActivity.IMAGE_SCRIPT, shadow.getLastEvaluatedJavascript());
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("[\"https://img.test/x.jpg\"]");
        assertEquals(Collections.singletonList("https://img.test/x.jpg"), viewer.mImages);
        assertNull(web.getParent());

        ImageViewActivity empty = open(base + "none.html");
        waitFor(() -> empty.mLoadType == 3);
        WebView web2 = (WebView) empty.mFrame.getChildAt(0);
        shadowOf(web2).getWebViewClient().onPageFinished(web2, base + "none.html");
        // An empty array from the script leaves no images, so the message view shows the empty
        // text.
        shadowOf(web2).getLastEvaluatedJavascriptCallback().onReceiveValue("[]");
        assertEquals(View.VISIBLE, empty.mMessageView.getVisibility());
        assertEquals(empty.getString(R.string.empty), empty.mMessageView.getText().toString());

        // the web view cannot load the page either
        ImageViewActivity failed = open(base + "down.html");
        waitFor(() -> failed.mLoadType == 3);
        WebView web3 = (WebView) failed.mFrame.getChildAt(0);
        // A host lookup error for the page also ends the web view load: the view is removed and
        // the server error text is shown.
        shadowOf(web3).getWebViewClient().onReceivedError(web3, request(base + "down.html", true, null, null),
                new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                    public CharSequence getDescription() { return "no host"; }
                });
        assertNull(web3.getParent());
        assertEquals(failed.getString(R.string.server_error), failed.mMessageView.getText().toString());
    }
}
