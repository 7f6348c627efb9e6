package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.PopupMenu;

import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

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
        DbBookPms.savePermission(activity, 2, 8, "other.test");
        DataBookPop.getInstance().addHost(activity, "other.test");
        WebNestView view = activity.webView;
        view.getSettings().setGeolocationEnabled(true);
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://other.test/a", null);
        TabBrowserTest.waitFor(() -> view.getSettings().getJavaScriptCanOpenWindowsAutomatically());
        assertEquals("other.test", activity.mLoadHost);
        // bit 8 of the blocked flags turns location off
        assertFalse(((RoboWebSettings) view.getSettings()).getGeolocationEnabled());
    }

    /** The menu bar's set button lists the sets; a pick is saved and the bar shows its actions. */
    @Test
    public void menuBarSetPick() {
        WebViewActivity activity = WebPageMenuTest.start();
        PrefZtwo.mIndex = 0;
        activity.mMenuBar.refreshItems();
        activity.mMenuBar.setButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(WebMenuBar.SET_NAMES.length, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        assertNull(activity.mListPopup);
        assertEquals(1, PrefZtwo.mIndex);
        assertEquals(activity.getString(R.string.menu_set_view), PrefZtwo.mName);
        assertEquals(activity.getString(R.string.menu_set_view), activity.mMenuBar.setButton.getText().toString());
        assertEquals(activity.getString(MainConst.menuItemTextIds[WebMenuBar.SET_ACTIONS[1][0]]),
                ((Button) activity.mMenuBar.getChildAt(1)).getText().toString());
    }

    /** The menu bar's volume dialog turns the float audio control on and off. */
    @Test
    public void floatAudioSwitch() {
        com.mycompany.app.pref.PrefZtri.showFloat = false;
        WebViewActivity activity = WebPageMenuTest.start();
        activity.mMenuBar.audioButton.performClick();
        assertTrue(activity.seekAudioDialog.isShowing());
        activity.floatCheck.performClick();
        assertTrue(com.mycompany.app.pref.PrefZtri.showFloat);
        assertEquals(activity.mainLayout, activity.floatView.getParent());
        assertEquals(android.view.View.VISIBLE, activity.floatView.getVisibility());
        activity.floatView.performClick();
        assertTrue(activity.audioDialog.isShowing());
        activity.audioDialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.audioDialog);
        WebFloatAudio floatView = activity.floatView;
        activity.floatCheck.performClick();
        assertFalse(com.mycompany.app.pref.PrefZtri.showFloat);
        assertNull(activity.floatView);
        assertNull(floatView.getParent());
        activity.seekAudioDialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.seekAudioDialog);
    }

    /** Pause dialog: the menu bar's pause button pauses the page; closing the dialog resumes it. */
    @Test
    public void pauseDialog() {
        WebViewActivity activity = WebPageMenuTest.start();
        activity.mMenuBar.pauseButton.performClick();
        assertTrue(activity.pauseDialog.isShowing());
        ((android.app.AlertDialog) activity.pauseDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.pauseDialog);
    }

    /** Bottom bar: in full screen without the bottom bar, its menu button opens the main menu. */
    @Test
    public void fullBottomBarMenu() {
        WebViewActivity activity = WebPageMenuTest.start();
        com.mycompany.app.pref.PrefWeb.fullBottomBar = true;
        try {
            activity.applyBarSize(0, 0);
            assertEquals(android.view.View.VISIBLE, activity.mBottomBar.getVisibility());
            activity.mBottomBar.getButton(com.mycompany.app.view.MyBarView.ACTION_MENU).performClick();
            assertTrue(ShadowPopupMenu.getLatestPopupMenu() == activity.mMainMenuPopup);
            assertTrue(activity.mMainMenuPopup.getMenu().size() > 10);
        } finally {
            com.mycompany.app.pref.PrefWeb.fullBottomBar = false;
        }
        activity.applyBarSize(0, 0);
        assertEquals(android.view.View.GONE, activity.mBottomBar.getVisibility());
    }

    /** With one-hand mode on, a touch on the window clears the notice and shows the hand. */
    @Test
    public void oneHandTouch() {
        WebViewActivity activity = WebPageMenuTest.start();
        com.mycompany.app.pref.PrefTts.mHandEnable = false;
        TabBrowserTest.runMenu(activity, 46);
        assertTrue(com.mycompany.app.pref.PrefTts.mHandEnable);
        com.mycompany.app.pref.PrefTts.mHandNoti = true;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(down);
        assertFalse(com.mycompany.app.pref.PrefTts.mHandNoti);
        assertEquals(android.view.View.VISIBLE, activity.handView.getVisibility());
        TabBrowserTest.runMenu(activity, 46);
        assertEquals(android.view.View.GONE, activity.handView.getVisibility());
    }
}
