/*
 * Robolectric tests of per-site settings and of the menu bar, full-screen and one-hand controls in
 * the browser activity. Each test starts a fresh activity through the shared start helper. It then
 * acts through clicks, dialogs, popup menus or dispatched touch events, and checks both static
 * preference fields and the views the activity holds. Because those preferences are static, the
 * full-screen test restores its flag in a finally block.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class WebSiteSetTest {
    /** A page of a new host starts; the view takes the site's saved settings. */
    @Test
    public void hostChangeAppliesSiteSettings() throws Exception {
        WebViewActivity activity = WebPageMenuTest.start();
        // Both the saved permission row and the popup host list get other.test before the page
        // starts, so the host change finds stored settings for it.
        DbBookPms.savePermission(activity, 2, 8, "other.test");
        DataBookPop.getInstance().addHost(activity, "other.test");
        WebNestView view = activity.webView;
        // Location is turned on first, so a false result at the end can only come from the site's
        // settings.
        view.getSettings().setGeolocationEnabled(true);
        // Calling the client's onPageStarted directly simulates a navigation to a new host.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://other.test/a", null);
        // The settings may land after the callback returns; the window-opening flag turning true
        // is the sign they have been applied before the asserts run.
        TabBrowserTest.waitFor(() -> view.getSettings().getJavaScriptCanOpenWindowsAutomatically());
        assertEquals("other.test", activity.mLoadHost);
        // bit 8 of the blocked flags turns location off
        assertFalse(((RoboWebSettings) view.getSettings()).getGeolocationEnabled());
    }

    /** The menu bar's set button lists the sets; a pick is saved and the bar shows its actions. */
    @Test
    public void menuBarSetPick() {
        WebViewActivity activity = WebPageMenuTest.start();
        // Index 0 plus a refresh gives a known starting bar before the popup opens.
        PrefZtwo.mIndex = 0;
        activity.mMenuBar.refreshItems();
        activity.mMenuBar.setButton.performClick();
        // The popup holds exactly one item per set name.
        assertEquals(WebMenuBar.SET_NAMES.length, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        WebQuickTest.pick(1);
        assertNull(activity.mListPopup);
        assertEquals(1, PrefZtwo.mIndex);
        assertEquals(activity.getString(R.string.menu_set_view), PrefZtwo.mName);
        assertEquals(activity.getString(R.string.menu_set_view), activity.mMenuBar.setButton.getText().toString());
        // After the pick, child 1 of the bar is the first action of set 1, with its label looked
        // up through the menu text table.
        assertEquals(activity.getString(MainConst.menuItemTextIds[WebMenuBar.SET_ACTIONS[1][0]]),
                ((Button) activity.mMenuBar.getChildAt(1)).getText().toString());
    }

    /** The menu bar's volume dialog turns the float audio control on and off. */
    @Test
    public void floatAudioSwitch() {
        // Float starts off, so the first click on the check turns it on.
        PrefZtri.showFloat = false;
        WebViewActivity activity = WebPageMenuTest.start();
        activity.mMenuBar.audioButton.performClick();
        assertTrue(activity.seekAudioDialog.isShowing());
        activity.floatCheck.performClick();
        assertTrue(PrefZtri.showFloat);
        assertEquals(activity.mainLayout, activity.floatView.getParent());
        assertEquals(View.VISIBLE, activity.floatView.getVisibility());
        activity.floatView.performClick();
        assertTrue(activity.audioDialog.isShowing());
        // The activity's field is cleared only once the looper runs the dismiss work, hence idle
        // before the null check.
        activity.audioDialog.dismiss();
        TabBrowserTest.idle();
        assertNull(activity.audioDialog);
        // Turning float off clears the activity's field and removes the view from its parent, so
        // the old view is kept in a local to check that it was detached.
        WebFloatAudio floatView = activity.floatView;
        activity.floatCheck.performClick();
        assertFalse(PrefZtri.showFloat);
        assertNull(activity.floatView);
        assertNull(floatView.getParent());
        activity.seekAudioDialog.dismiss();
        TabBrowserTest.idle();
        assertNull(activity.seekAudioDialog);
    }

    /** Pause dialog: the menu bar's pause button pauses the page; closing the dialog resumes it. */
    @Test
    public void pauseDialog() {
        WebViewActivity activity = WebPageMenuTest.start();
        activity.mMenuBar.pauseButton.performClick();
        assertTrue(activity.pauseDialog.isShowing());
        ((AlertDialog) activity.pauseDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TabBrowserTest.idle();
        assertNull(activity.pauseDialog);
    }

    /** Bottom bar: in full screen without the bottom bar, its menu button opens the main menu. */
    @Test
    public void fullBottomBarMenu() {
        WebViewActivity activity = WebPageMenuTest.start();
        try {
            // the full-screen settings (action 20) hide the bottom bar ($328)
            TabBrowserTest.runMenu(activity, 20);
            // Checking this box and applying turns on full screen without the normal bottom bar,
            // which swaps bottomBar for the slim mBottomBar.
            activity.setFullDialog.mBottomView.setChecked(true);
            activity.setFullDialog.findViewById(R.id.apply_view).performClick();
            TabBrowserTest.idle();
            assertEquals(View.GONE, activity.bottomBar.getVisibility());
            assertEquals(View.VISIBLE, activity.mBottomBar.getVisibility());
            activity.mBottomBar.getButton(MyBarView.ACTION_MENU).performClick();
            // The menu button opens the activity's own main menu popup, not a new one; more than
            // ten items shows that the full menu was built.
            assertSame(activity.mMainMenuPopup, ShadowPopupMenu.getLatestPopupMenu());
            assertTrue(activity.mMainMenuPopup.getMenu().size() > 10);

            // from that menu the bottom bar comes back, and the menu button goes
            WebQuickTest.pick(20);
            // Unchecking in the reopened settings dialog brings the normal bar back and hides the
            // slim one.
            activity.setFullDialog.mBottomView.setChecked(false);
            activity.setFullDialog.findViewById(R.id.apply_view).performClick();
            assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
            assertEquals(View.GONE, activity.mBottomBar.getVisibility());
        } finally {
            // The flag is static, so it is reset even when an assert fails, keeping later tests in
            // the normal layout.
            PrefWeb.fullBottomBar = false;
        }
    }

    /** With one-hand mode on, a touch on the window clears the notice and shows the hand. */
    @Test
    public void oneHandTouch() {
        WebViewActivity activity = WebPageMenuTest.start();
        // Hand mode starts off so that menu action 46 turns it on; running the same action again
        // turns it off and hides the hand.
        PrefTts.mHandEnable = false;
        TabBrowserTest.runMenu(activity, 46);
        assertTrue(PrefTts.mHandEnable);
        PrefTts.mHandNoti = true;
        // One ACTION_DOWN is enough; no ACTION_UP is sent.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Dispatching at the decor view goes through the window's touch handling, which is where
        // the notice flag is cleared.
        activity.getWindow().getDecorView().dispatchTouchEvent(down);
        assertFalse(PrefTts.mHandNoti);
        assertEquals(View.VISIBLE, activity.handView.getVisibility());
        TabBrowserTest.runMenu(activity, 46);
        assertEquals(View.GONE, activity.handView.getVisibility());
    }
}
