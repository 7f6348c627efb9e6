/*
 * Tests of the start page's quick panel. Picking a background image passes it on to the wallpaper
 * screen. Quick items are added through QuickAdd, edited, opened and removed, and after each
 * change the panel is reloaded so that the change must have been stored. The static helpers here
 * are shared with other tests: one keeps the start page off the network, one taps a popup menu
 * item, and one lays out the panel so its tiles exist.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.image.MainImageWallpaper;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.quick.QuickAdd;
import com.mycompany.app.quick.QuickView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class WebQuickTest {
    @Before
    public void setUp() {
        noNetwork();
    }

    // The start page's news and the address bar's suggestions fetch nothing
    public static void noNetwork() {
        DataNews.newsUrl = "http://127.0.0.1:9/rss";
        PrefWeb.searchSuggest = 0;
    }

    // A tap on an item of the popup menu shown last: its listener runs, then the menu closes
    public static void pick(int id) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener with the item found by id; an id the menu lacks would pass null.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        menu.dismiss();
        // Runs the work the listener posted before the caller checks its effect.
        idle();
    }

    static View tile(QuickView quickView, int position) {
        // The list is measured and laid out at a fixed size by hand, because
        // findViewHolderForAdapterPosition returns null for a position no laid-out row holds.
        quickView.listView.measure(1080, 1920);
        quickView.listView.layout(0, 0, 1080, 1920);
        return quickView.listView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickedBackgroundGoesToTheWallpaperScreen() {
        WebViewActivity activity = WebStartTest.start(null);
        activity.webView.mQuickView.menuView.performClick();
        // Item 2 of the panel menu, then item 0 of the menu shown next, lead to an image picker
        // request.
        pick(2);
        pick(0);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertNotNull(request);
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/7"));
        // The picked image's URI must be passed on as EXTRA_PATH to MainImageWallpaper.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, picked);
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainImageWallpaper.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals("content://media/external/images/7", wallpaper.getStringExtra("EXTRA_PATH"));
    }

    @Test
    public void quickItemsAreAddedEditedOpenedAndRemoved() {
        WebViewActivity activity = WebStartTest.start(null);
        QuickView quickView = activity.webView.mQuickView;
        assertNotNull(quickView);
        assertEquals(View.VISIBLE, quickView.getVisibility());
        // Starting empty means the counts below refer only to the item added here.
        assertEquals(0, quickView.quickAdapter.getItemCount());

        // add: the panel's menu starts QuickAdd, whose result reloads the panel
        quickView.menuView.performClick();
        pick(3);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickAdd.class.getName(), request.getComponent().getClassName());
        // The add screen is built from the browser's own request intent and driven directly.
        QuickAdd add = Robolectric.buildActivity(QuickAdd.class, request).setup().get();
        add.titleView.setText("Example");
        add.urlView.setText("example.com/q");
        add.addView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Handing the result back makes the browser read the panel from storage again.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, quickView.getVisibility());
        assertEquals(1, quickView.quickAdapter.getItemCount());
        assertEquals("http://example.com/q", quickView.quickAdapter.items.get(0).url);

        // edit through the item's menu and the edit dialog
        tile(quickView, 0).performLongClick();
        // The long press shows the item's menu; item 1 opens mQuickEditDialog.
        pick(1);
        activity.mQuickEditDialog.titleView.setText("Renamed");
        activity.mQuickEditDialog.applyView.performClick();
        idle();
        assertEquals("Renamed", quickView.quickAdapter.items.get(0).title);
        // reload(false) reads from storage, so the rename must have been saved, not only shown.
        quickView.reload(false);
        assertEquals("Renamed", quickView.quickAdapter.items.get(0).title);

        // open
        tile(quickView, 0).performClick();
        assertEquals("http://example.com/q", shadowOf(activity.webView).getLastLoadedUrl());
        // Opening a tile hides the panel, because the page now covers it.
        assertEquals(View.GONE, quickView.getVisibility());

        // back on the start page, remove
        activity.loadPage(MainUtil.SHORTCUT_URL, null);
        // Loading the shortcut URL brings the panel back, so its tile can be long-pressed.
        assertEquals(View.VISIBLE, quickView.getVisibility());
        tile(quickView, 0).performLongClick();
        // Item 2 of the item menu deletes the item; the reload then shows the deletion was stored.
        pick(2);
        assertEquals(0, quickView.quickAdapter.getItemCount());
        quickView.reload(false);
        assertEquals(0, quickView.quickAdapter.getItemCount());
    }
}
