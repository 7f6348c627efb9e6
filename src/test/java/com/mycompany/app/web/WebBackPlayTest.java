/*
 * Tests background playback in WebViewActivity with video control on. When the activity is stopped
 * while a custom (full-screen) view is showing, the page keeps playing, nothing pauses the web
 * view, and a notification is shown. Its first action stops playback, clears the state, pauses the
 * view and reloads it, unless the page loaded again in the background. The controller field holds
 * the activity built last, and every lifecycle step goes through it.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebBackPlayTest {
    /**
     * Replaced on each start(), so pause and stop always reach the most recently built activity.
     */
    private ActivityController<WebViewActivity> controller;

    private WebViewActivity start() {
        // useVideoControl is set before the activity is built.
        PrefZone.useVideoControl = true;
        controller = TabBrowserTest.build("https://site.test/video");
        return controller.get();
    }

    private static Notification notification(WebViewActivity activity) {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // The back-play notification is looked up by its id; null means none is shown.
        return shadowOf(manager).getNotification(MainUtil.BACK_PLAY_ID);
    }

    /** Leaving while the page's video plays: it plays on until the notification's Stop ($6). */
    @Test
    public void videoPlaysOnUntilTheNotificationStopsIt() throws Exception {
        WebViewActivity activity = start();
        // Showing a custom view is what makes isVideoPlaying true.
        shadowOf(activity.webView).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
        assertTrue(activity.isVideoPlaying());
        WebNestView view = activity.webView;
        // Stopping with a video playing sets backPlaying on the activity and on the view, posts
        // the notification and does not pause the view.
        controller.pause().stop();
        assertTrue(activity.backPlaying);
        assertTrue(view.backPlay);
        assertFalse(shadowOf(view).wasOnPauseCalled());
        Notification notification = notification(activity);
        assertNotNull(notification);

        // Action 0 is Stop; the test waits because the activity handles the intent asynchronously.
        notification.actions[0].actionIntent.send();
        TabBrowserTest.waitFor(() -> !activity.backPlaying);
        assertNull(notification(activity));
        assertNull(activity.backPlayUrl);
        assertFalse(view.backPlay);
        assertTrue(shadowOf(view).wasOnPauseCalled());
        // The Stop removes the notification, clears backPlayUrl and the view's flag, pauses the
        // view and reloads it once.
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // back in sight: the page runs again
        controller.start().resume();
        assertTrue(shadowOf(view).wasOnResumeCalled());
        assertFalse(activity.isPaused);
    }

    /** A page that loaded while in the background is not loaded again by the Stop. */
    @Test
    public void stopAfterABackgroundLoadDoesNotReload() throws Exception {
        WebViewActivity activity = start();
        shadowOf(activity.webView).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
        WebNestView view = activity.webView;
        controller.pause().stop();
        // A page finishing while in the background sets backLoaded, so the Stop that follows
        // pauses the view without reloading it.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://site.test/next");
        assertTrue(activity.backLoaded);
        notification(activity).actions[0].actionIntent.send();
        TabBrowserTest.waitFor(() -> !activity.backPlaying);
        assertEquals(0, shadowOf(view).getReloadInvocations());
        assertTrue(shadowOf(view).wasOnPauseCalled());
    }

    /**
     * Leaving with no video playing: the page is paused, and no notification is shown; a browser
     * that goes (a restart) neither plays on nor pauses the web views, the next browser's too.
     */
    @Test
    public void noVideoPausesThePage() {
        WebViewActivity activity = start();
        // Without a custom view, stopping only pauses the view: backPlaying stays false and no
        // notification appears.
        controller.pause().stop();
        assertFalse(activity.backPlaying);
        assertTrue(shadowOf(activity.webView).wasOnPauseCalled());
        assertNull(notification(activity));

        // The second start replaces controller, so the pause and stop below act on the finishing
        // activity, not on the first one.
        WebViewActivity ending = start();
        shadowOf(ending.webView).getWebChromeClient().onShowCustomView(new View(ending), () -> { });
        // Finished before it stops, the activity neither starts back play nor pauses its view,
        // even with a video showing.
        ending.finish();
        controller.pause().stop();
        assertFalse(ending.backPlaying);
        assertFalse(shadowOf(ending.webView).wasOnPauseCalled());
        assertNull(notification(ending));
    }
}
