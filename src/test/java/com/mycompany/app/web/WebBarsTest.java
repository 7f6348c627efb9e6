/*
 * Robolectric tests of when the browser's top bar (barFrame) and bottom bar show and hide: around
 * the soft keyboard, under the full-screen preferences and on rotation, at a phone's size, and
 * around the splash and intro guide. Each test opens a WebViewActivity on a page through
 * WebStartTest.start. It then drives the activity through its keyboard listener, menu actions,
 * client callbacks and clicks, and moves the main looper's clock with idle so posted and delayed
 * work runs before each check. The preferences the tests set are static fields, so a value left
 * set carries into later tests in the same process.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;

import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebBarsTest {
    /**
     * Runs the main looper's tasks that fall due within the next ms milliseconds and moves its
     * clock forward. idle(0) runs only what is already due, while idle(300) also lets work posted
     * with up to 300 ms of delay run before the bars are checked.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void keyboardHidesTheBarsAndTheyComeBack() {
        // Static and read by the next start, so it is set off here in case an earlier test left
        // the splash on.
        PrefSync.mSplash = false;
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        // typing into the page
        activity.keyHelper.listener.onKeyboardShown();
        // Focus is still in the page, so the keyboard hides both bars and sets the content frame's
        // bottom margin to 0, giving the page the space above the keyboard.
        idle(0);
        assertEquals(View.GONE, activity.barFrame.getVisibility());
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) activity.contentFrame.getLayoutParams()).bottomMargin);
        assertTrue(activity.keyboardUsed);
        activity.keyHelper.listener.onKeyboardHidden();
        // After the keyboard hides, 300 ms of looper time lets the delayed restore run. The
        // content frame's bottom margin must then equal the bottom bar's height again, so the page
        // ends where the bar begins.
        idle(300);
        assertEquals(View.VISIBLE, activity.barFrame.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        assertEquals(activity.bottomBar.getLayoutParams().height,
                ((ViewGroup.MarginLayoutParams) activity.contentFrame.getLayoutParams()).bottomMargin);
        // typing into the address bar leaves the bars, and its end shows the page's address again
        activity.mAddressText.requestFocus();
        // With focus and text in the address field, the next keyboard show must leave the top bar
        // visible.
        activity.mAddressText.setText("typed");
        activity.keyHelper.listener.onKeyboardShown();
        idle(0);
        assertEquals(View.VISIBLE, activity.barFrame.getVisibility());
        activity.keyHelper.listener.onKeyboardHidden();
        idle(300);
        // The typed text is not kept once the keyboard hides; the field goes back to the loaded
        // page's address.
        assertEquals("https://example.com/a", activity.mAddressText.getText().toString());
        // a page that changes its address itself (history.pushState): the bar and the tab follow
        shadowOf(activity.webView).getWebViewClient().doUpdateVisitedHistory(activity.webView, "https://example.com/a#b", false);
        assertEquals("https://example.com/a#b", activity.mAddressText.getText().toString());
        assertEquals("https://example.com/a#b", activity.mTabList.get(activity.mTabIndex).path);
    }

    @Test
    public void fullScreenBarsStayHiddenFromTheStartAndOnRotation() {
        // Set before start so the bars are hidden from the first layout; both are set back to
        // false at the end of this test.
        PrefWeb.fullTopBar = true;
        PrefWeb.fullBottomBar = true;
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        assertEquals(View.GONE, activity.barFrame.getVisibility());
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) activity.contentFrame.getLayoutParams()).bottomMargin);
        // A copy of the current configuration with only the orientation changed, passed straight
        // to onConfigurationChanged.
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(land);
        idle(300);
        assertEquals(View.GONE, activity.barFrame.getVisibility());
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        // find in page shows it while its bar is open
        TabBrowserTest.runMenu(activity, 14);
        assertEquals(View.VISIBLE, activity.barFrame.getVisibility());
        // Closing the find bar hides the top bar again, because full screen is still on.
        activity.searchBar.findViewById(R.id.find_close).performClick();
        assertEquals(View.GONE, activity.barFrame.getVisibility());
        // the address bar's action shows the top bar for the typing
        TabBrowserTest.runMenu(activity, 1);
        assertEquals(View.VISIBLE, activity.barFrame.getVisibility());
        assertTrue(activity.mAddressText.hasFocus());
        PrefWeb.fullTopBar = false;
        PrefWeb.fullBottomBar = false;
    }

    /** At a phone's size the menu bar's buttons show their labels on one line, on the bottom bar. */
    @Test
    @Config(qualifiers = TabBrowserTest.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuBarLabelsStayOnOneLineOnTheBottomBar() {
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        // 100 ms of looper time lets layout and posted work finish before screen positions are
        // read.
        idle(100);
        // Native graphics mode gives the labels real text widths, which the one-line check depends
        // on.
        TabBrowserTest.assertRowFits(activity.mMenuBar);
        assertEquals(onScreen(activity.bottomBar).top, onScreen(activity.mMenuBar).bottom);
        // the top bar scrolled away moves the page's frame up; the menu bar stays on the bottom bar
        activity.barFrame.setExpanded(false, false);
        idle(100);
        assertEquals(onScreen(activity.bottomBar).top, onScreen(activity.mMenuBar).bottom);
    }

    @Test
    @Config(qualifiers = TabBrowserTest.PHONE)
    public void splashTapTurnsItOffThenTheIntroGuideShowsOnce() {
        // Splash on and intro not yet shown, so the start shows the splash first.
        PrefSync.mSplash = true;
        PrefZtwo.mIntroShown = false;
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        View splash = activity.mSplashView;
        assertNotNull(splash);
        // The tap must turn the splash off both in memory and in the PrefSync shared preferences,
        // detach the splash view and open the intro. The stored value is read with a default of
        // true, so a missing key fails the check.
        splash.performClick();
        idle(500);
        assertFalse(PrefSync.mSplash);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("PrefSync", Context.MODE_PRIVATE)
                .getBoolean("mSplash", true));
        assertNull(activity.mSplashView);
        assertNull(splash.getParent());
        assertNotNull(activity.introView);
        // it leaves the bars that it tells of in sight
        TabBrowserTest.assertClear(activity.introView, activity.barFrame, activity.bottomBar, (View) activity.mMenuBar.getParent());
        ((ViewGroup) activity.introView).getChildAt(1).performClick();
        assertNull(activity.introView);
        assertTrue(PrefZtwo.mIntroShown);
    }
}
