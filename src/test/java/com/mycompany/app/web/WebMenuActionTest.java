/*
 * Runs page actions from the browser's main menu by item number and checks their effects.
 * FindShadow replaces the web view's find methods and records each call in a static list. The find
 * test clears that list first, so the order of find, next, previous and clear can be asserted. The
 * other tests cover the brightness slider, a pinned shortcut, the quick item dialog, the text size
 * slider, the search item and opening the page in a background tab.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.webkit.WebView;

import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebMenuActionTest {
    /** Robolectric's web view finds nothing: the page's part records what it is asked to do. */
    @Implements(WebView.class)
    public static class FindShadow extends ShadowWebView {
        /**
         * The list is static so the test can read it, and it is cleared at the start of the test
         * that uses this shadow.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void findAllAsync(String find) {
            calls.add(find);
        }

        @Implementation
        protected void findNext(boolean forward) {
            calls.add(forward ? "next" : "previous");
        }

        @Implementation
        protected void clearMatches() {
            calls.add("clear");
        }
    }

    /** Clicks the item of an action in the main menu. */
    @Test
    @Config(shadows = FindShadow.class)
    public void findBarAndBrightnessWorkOnThePage() {
        FindShadow.calls.clear();
        WebViewActivity activity = WebPageMenuTest.start();
        TabBrowserTest.runMenu(activity, 14);
        // under the top bar, which stays
        assertEquals(activity.barFrame.indexOfChild(activity.mTopBar) + 1, activity.barFrame.indexOfChild(activity.searchBar));
        assertTrue(activity.searchEdit.hasFocus());
        // Setting the text is what starts the search: the first recorded call is the word itself,
        // before any button is pressed.
        activity.searchEdit.setText("word");
        activity.searchBar.findViewById(R.id.find_next).performClick();
        activity.searchBar.findViewById(R.id.find_prev).performClick();
        activity.searchBar.findViewById(R.id.find_close).performClick();
        assertNull(activity.searchBar);
        assertEquals(List.of("word", "next", "previous", "clear"), FindShadow.calls);

        TabBrowserTest.runMenu(activity, 18);
        DialogSeekBright bright = (DialogSeekBright) ShadowDialog.getLatestDialog();
        // A progress of 40 sets the window brightness to 0.4.
        bright.seekBar.setProgress(40);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void pageItemsAddAShortcutAQuickItemAndOpenTextSizeAndSearch() throws Exception {
        WebViewActivity activity = WebPageMenuTest.start();
        TabBrowserTest.runMenu(activity, 13);
        // Item 13 pins a shortcut whose intent targets WebShortcut, with the page URL as its data.
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(WebShortcut.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("https://site.test/page", shortcut.getDataString());

        TabBrowserTest.runMenu(activity, 45);
        assertEquals("https://site.test/page", activity.mQuickEditDialog.urlView.getText().toString());
        activity.dismissQuickEdit();

        // the text size of the page itself
        TabBrowserTest.runMenu(activity, 19);
        TabBrowserTest.idle();
        // a slider as wide as the screen, less the dialog's edges
        assertTrue(activity.extraDialog.seekBar.getWidth() > activity.getWindow().getDecorView().getWidth() / 2);
        activity.extraDialog.seekBar.setProgress(100);
        // A progress of 100 gives a text zoom of 150. The setting changes later, so the test waits
        // for it.
        TabBrowserTest.waitFor(() -> activity.webView.getSettings().getTextZoom() == 150);
        activity.extraDialog.dismiss();

        TabBrowserTest.runMenu(activity, 44);
        assertTrue(activity.mAddressText.hasFocus());
        assertEquals("", activity.mAddressText.getText().toString());
    }

    /** The main menu's item 72 opens the page in a tab behind the shown one. */
    @Test
    public void backgroundItemOpensThePageInATabBehind() {
        WebViewActivity activity = WebPageMenuTest.start();
        TabBrowserTest.runMenu(activity, 72);
        // Item 72 adds the page as a second tab while the index stays on the first tab.
        assertEquals(2, activity.mTabList.size());
        assertEquals(0, activity.mTabIndex);
        assertEquals("https://site.test/page", activity.mTabList.get(1).path);
    }
}
