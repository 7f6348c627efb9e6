/*
 * Drives the browser activity with synthetic touch strokes and lifecycle calls, then checks the
 * results on Robolectric's shadow web view. The swipe tests share stroke, and start clears the
 * splash flag before opening a page. Tests that change a static preference set it back at their
 * end. The last test drops the web view while the activity is in the background. It then checks
 * that resuming rebuilds the view, reloads its page and opens a link that arrived in the meantime.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebGestureTest {
    /** A quick stroke over the coordinator, from (x0, y0) to (x1, y1) in 50 ms. */
    static void stroke(WebViewActivity activity, float x0, float y0, float x1, float y1) {
        // All six events share this down time, and each later event is stamped t + i*10 ms after
        // the looper has moved 10 ms, so event times match the clock. Positions step linearly:
        // from x 2 to x 250 the points are 51.6, 101.2, 150.8, 200.4 and 250.
        long t = SystemClock.uptimeMillis();
        activity.webCoord.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            activity.webCoord.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L,
                    i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
    }

    static WebViewActivity start() {
        PrefSync.mSplash = false;
        return WebStartTest.start("https://example.com/a");
    }

    @Test
    public void swipeFromTheLeftEdgeGoesBackUnlessTouchIsLocked() {
        WebViewActivity activity = start();
        ShadowWebView web = shadowOf(activity.webView);
        web.pushEntryToHistory("https://example.com/a");
        web.pushEntryToHistory("https://example.com/b");
        float y = activity.webCoord.getHeight() / 2f;
        // The stroke starts 2 px from the left edge and runs 248 px at mid-height. With the lock
        // on it must not reach goBack; with the lock off it calls goBack once.
        activity.mTouchLock = true;
        stroke(activity, 2, y, 250, y);
        assertEquals(0, web.getGoBackInvocations());
        activity.mTouchLock = false;
        stroke(activity, 2, y, 250, y);
        assertEquals(1, web.getGoBackInvocations());
        // the arrow at the edge is gone after the stroke
        assertTrue(activity.naviLeft != null && !activity.naviLeft.isShowing());
    }

    @Test
    public void animatedSwipePastTheHistoryGoesToTheTabBeside() {
        WebViewActivity activity = start();
        // The new tab becomes index 1 and has no earlier page, so a back swipe there goes past its
        // history to the tab beside it.
        activity.addNewTab(null, "https://example.com/b", true, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mTabIndex);
        PrefZtwo.naviSwipe = true;
        float y = activity.webCoord.getHeight() / 2f;
        stroke(activity, 2, y, 250, y);
        // the page slides out, then the first tab shows
        assertEquals(1, activity.mTabIndex);
        // The tab changes only after the slide-out has run, so the index is still 1 right after
        // the stroke and becomes 0 after 300 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, activity.mTabIndex);
        PrefZtwo.naviSwipe = false;
    }

    @Test
    public void aLoadedPageGetsTheViewportProbe() throws Exception {
        WebViewActivity activity = start();
        PrefWeb.themeMode = 1;
        // The page load is finished by calling the client directly. The script is evaluated later,
        // so the test waits until the last evaluated script holds the viewport text.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://example.com/a");
        TabBrowserTest.waitFor(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript())
                .contains("minimum-scale=0.1"));
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(script.contains("width=device-width,minimum-scale=0.1"));
        assertTrue(script.contains("android.onThemeDet('0','btc');"));
        PrefWeb.themeMode = 0;
    }

    @Test
    public void flingUpFromTheBottomBarRunsTheGestureAction() {
        WebViewActivity activity = start();
        PrefWeb.swipeUpAction = WebViewActivity.ACTION_RELOAD;
        float x = activity.webCoord.getWidth() / 2f;
        // The stroke starts 5 px above the bottom edge at the horizontal centre and goes 300 px
        // straight up in 50 ms, which triggers the swipe-up action set just above.
        float y = activity.webCoord.getHeight() - 5;
        stroke(activity, x, y, x, y - 300);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        PrefWeb.swipeUpAction = 0;
    }

    @Test
    public void aWebViewLetGoInTheBackgroundComesBackWithItsPage() throws Exception {
        PrefSync.mSplash = false;
        ActivityController<WebViewActivity> controller = TabBrowserTest.build("https://example.com/a");
        WebViewActivity activity = controller.get();
        controller.pause().stop();
        // Once the activity is stopped, a complete trim drops the web view and sets mWebResume, so
        // the resume below rebuilds the view.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.webView);
        assertTrue(activity.mWebResume);
        controller.restart().start().resume();
        TabBrowserTest.waitFor(() -> activity.webView != null);
        TabBrowserTest.waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        assertEquals("https://example.com/a", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("https://example.com/a", activity.mAddressText.getText().toString());
        assertEquals(activity.mWebFrame, activity.webView.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        // a link from another app while the view is away opens once the view is back
        controller.pause().stop();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        shadowOf(Looper.getMainLooper()).idle();
        // The view intent arrives while the web view is gone. It must load only after the restart,
        // in a new tab beside the restored page.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/link")));
        controller.restart().start().resume();
        TabBrowserTest.waitFor(() -> activity.webView != null
                && "https://example.com/link".equals(shadowOf(activity.webView).getLastLoadedUrl()), 100);
        // in a tab of its own, beside the page that came back
        assertTrue(WebPopupTest.hasTab(activity, "https://example.com/a"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
