/*
 * Robolectric tests of how the browser activity starts and how its address bar, toolbars and
 * collapsing top bar act. The start helper builds the activity from a URL, or from none, and other
 * test classes reuse it. Some checks depend on the main looper's clock: a second toolbar press
 * made at once counts as the first, so the tests advance the looper between presses.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.google.android.material.appbar.AppBarLayout;
import com.mycompany.app.main.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebStartTest {
    public static WebViewActivity start(String url) {
        // A null URL starts the browser with no address; it then loads the start page and leaves
        // the address text empty.
        return TabBrowserTest.build(url).get();
    }

    @Test
    public void startLoadsTheIntentUrl() {
        WebViewActivity activity = start("https://example.com/a");
        assertEquals("https://example.com/a", activity.mAddressText.getText().toString());
        assertEquals("https://example.com/a", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void startWithoutUrlLoadsTheStartPage() {
        WebViewActivity activity = start(null);
        assertEquals(MainUtil.SHORTCUT_URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("", activity.mAddressText.getText().toString());
    }

    @Test
    public void addressBarLoadsUrlsAndSearchesWords() {
        WebViewActivity activity = start("https://example.com/a");
        // Text with a dot but no scheme is loaded as an http URL. Text with a space becomes a
        // Google search, with the space encoded as a plus sign, as in two+words.
        activity.mAddressText.setText("example.org/b");
        activity.mAddressText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.org/b", shadowOf(activity.webView).getLastLoadedUrl());
        // Advances the main looper 500 ms before the second submit, like the 300 ms gaps the
        // toolbar test leaves between presses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.mAddressText.setText("two words");
        activity.mAddressText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.google.com/search?q=two+words", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void toolbarButtonsActOnTheWebView() {
        WebViewActivity activity = start("https://example.com/a");
        ShadowWebView web = shadowOf(activity.webView);
        // Two history entries give the back button a page to go back to.
        web.pushEntryToHistory("https://example.com/a");
        web.pushEntryToHistory("https://example.com/b");
        activity.bottomBarView.getButton(WebViewActivity.ACTION_BACK).performClick();
        assertEquals(1, web.getGoBackInvocations());
        // a second press at once is the same press
        activity.bottomBarView.getButton(WebViewActivity.ACTION_FORWARD).performClick();
        // Forward pressed with no gap after back is swallowed; it counts only after the looper
        // moves 300 ms.
        assertEquals(0, web.getGoForwardInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.bottomBarView.getButton(WebViewActivity.ACTION_FORWARD).performClick();
        assertEquals(1, web.getGoForwardInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.topBarView.getButton(WebViewActivity.ACTION_RELOAD).performClick();
        assertEquals(1, web.getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // while loading, the same button stops the page instead
        web.getWebViewClient().onPageStarted(activity.webView, "https://example.com/b", null);
        assertEquals(true, activity.topBarView.isLoading);
        activity.topBarView.getButton(WebViewActivity.ACTION_RELOAD).performClick();
        assertEquals(1, web.getReloadInvocations());
        assertEquals(false, activity.topBarView.isLoading);
    }

    @Test
    public void addressMenuPutsAPrefix() {
        WebViewActivity activity = start("https://example.com/a");
        activity.topBarView.getButton(WebViewActivity.ACTION_ADDRESS_MENU).performClick();
        WebQuickTest.pick(1);
        assertEquals("https://", activity.mAddressText.getText().toString());
        assertEquals(8, activity.mAddressText.getSelectionStart());
    }

    @Test
    public void collapsingTopBarFadesItsButtons() throws Exception {
        WebViewActivity activity = start("https://example.com/a");
        // onOffsetChanged cannot be reached from here, so reflection calls it to fake a partial
        // collapse.
        Method offset = AppBarLayout.class.getDeclaredMethod("onOffsetChanged", int.class);
        offset.setAccessible(true);
        // Pushing the bar up by a quarter of the top bar's height stores that offset and fades the
        // buttons to an alpha of 1 - 1/4 = 0.75.
        offset.invoke(activity.barFrame, -activity.mTopBar.getHeight() / 4);
        assertEquals(-activity.mTopBar.getHeight() / 4, activity.mBarOffset);
        assertEquals(0.75f, activity.mTopButton.getAlpha(), 0.02f);
    }
}
