/*
 * Covers three browser behaviours. Bar buttons hide the float views before running their action.
 * The full-screen dialog applies its mode through the web view. The volume keys open the page
 * media slider while a custom view is shown. The two tests that change static preferences restore
 * them in finally blocks, so a failed assertion does not leave them set.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebPageMenuTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.wview.WebFltView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebMiscTest {
    /** A bar click hides the float views (a blocked one stays) and then runs the bar's action. */
    @Test
    public void barClickHidesFloatViewsAndRunsTheAction() {
        WebViewActivity activity = start();
        activity.mFltView = new WebFltView(activity, 1);
        // There are two float views: mFltView can be hidden, while fltView is blocked from hiding,
        // so only mFltView goes GONE on a bar click.
        activity.fltView = new WebFltView(activity, 2);
        activity.fltView.setHideBlocked(true);
        activity.loadPage("https://site.test/second", null);
        shadowOf(activity.webView).setCanGoBack(true);
        // The count is taken before the click, so the check expects exactly one more go-back,
        // whatever the start already did.
        int backs = shadowOf(activity.webView).getGoBackInvocations();

        activity.bottomBarView.getButton(WebViewActivity.ACTION_BACK).performClick();
        assertEquals(View.GONE, activity.mFltView.getVisibility());
        assertEquals(View.VISIBLE, activity.fltView.getVisibility());
        assertEquals(backs + 1, shadowOf(activity.webView).getGoBackInvocations());

        // the top bar goes to its own handler
        activity.mFltView.setVisibility(View.VISIBLE);
        // Looper time passes before the top bar is tested, and mFltView is made visible again so
        // its hiding can be seen a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        int reloads = shadowOf(activity.webView).getReloadInvocations();
        activity.topBarView.getButton(MyBarView.ACTION_RELOAD).performClick();
        assertEquals(View.GONE, activity.mFltView.getVisibility());
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
    }

    /** With the page's full mode synced, the full-screen item applies the mode through the web view. */
    @Test
    public void fullModeDialogAppliesThroughTheWebView() {
        WebViewActivity activity = start();
        PrefSync.mSyncFull = true;
        PrefWeb.mFullStatus = false;
        try {
            TabBrowserTest.runMenu(activity, 20);
            DialogSetFull dialog = activity.fullDialog;
            assertTrue(dialog.isShowing());
            // Checking the status box and applying sets four things: the stored preference, the
            // activity's flag, the window's FLAG_FULLSCREEN and the web view's fullscreen UI bit.
            // It also clears the dialog field.
            dialog.mStatusView.setChecked(true);
            dialog.findViewById(R.id.apply_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(PrefWeb.mFullStatus);
            assertTrue(activity.fullStatus);
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, activity.webView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
            assertNull(activity.fullDialog);
        } finally {
            PrefSync.mSyncFull = false;
            PrefWeb.mFullStatus = false;
        }
    }

    /** A page's full-screen view without the browser's controls: the volume keys open the slider. */
    @Test
    public void volumeKeysSetThePageMediaVolume() {
        PrefZone.useVideoControl = false;
        try {
            WebViewActivity activity = start();
            // A bare View with a no-op callback is shown as the page's custom view, which is the
            // state in which the volume key handling is checked.
            shadowOf(activity.webView).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertTrue(activity.seekAudioDialog.isShowing());
            activity.seekAudioDialog.seekBar.setProgress(40);
            // Progress 40 reaches the page as volume 0.4 through a loaded script URL, which is
            // checked by its ending.
            assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("if(ele){ele.volume=0.4;}})();"));
            activity.seekAudioDialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.seekAudioDialog);
        } finally {
            PrefZone.useVideoControl = true;
        }
    }
}
