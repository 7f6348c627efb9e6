/*
 * Tests deleting tabs in bulk and the tab bar's group popup. threeTabs builds the shared start of
 * pages a, b and c, with a and b grouped and c current. tabAction clicks one row of the actions
 * sheet of bar cell 2. Deletions finish off the main thread, so checks of mTabList, mTabIndex and
 * DbBookTab's counts come after a waitFor, sometimes one that also needs the worker class to have
 * no live thread.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.layout;
import static com.mycompany.app.web.TabBrowserTest.loaded;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static com.mycompany.app.web.WebStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Deleting tabs in a batch: a whole group (WebViewActivity$261, $65), the other tabs ($66) and
 * all tabs ($67).
 */
@RunWith(RobolectricTestRunner.class)
public class TabBatchTest {
    /**
     * Runs before each test: drops the static tab helpers left by an earlier test's app, then sets
     * mTabBar2 to 1 for the bar cells used below.
     */
    @Before
    public void reset() {
        TabBrowserTest.reset();
        PrefWeb.mTabBar2 = 1;
    }

    // Three tabs a, b, c; a and b in one group; c is current
    static WebViewActivity threeTabs() {
        WebViewActivity activity = start("https://example.com/a");
        // The two adds differ only in their fourth argument, and the group tests show that b joins
        // a's group while c stays out.
        activity.addNewTab(null, "https://example.com/b", true, true, null);
        activity.addNewTab(null, "https://example.com/c", true, false, null);
        idle();
        assertEquals(3, activity.mTabList.size());
        // Index 2 means c, the last tab added, is current.
        assertEquals(2, activity.mTabIndex);
        return activity;
    }

    @Test
    public void groupMenuEditsAndDeletesTheGroup() throws InterruptedException {
        WebViewActivity activity = threeTabs();
        RecyclerView bar = activity.mTabBarView;
        // Cells exist only after the bar is measured and laid out, so a layout comes before each
        // getChildAt.
        layout(bar);
        // the menu of the group's second tab edits the whole group
        bar.getChildAt(1).performLongClick();
        WebQuickTest.pick(1);
        activity.mTabEditDialog.nameView.setText("Work");
        activity.mTabEditDialog.applyView.performClick();
        // Waits until DbBookTab has no pending write and no task, so the rows read back carry the
        // new name.
        waitFor(() -> !DbBookTab.hasPending() && DbBookTab.task == null);
        List<WebTabAdapter.WebTabItem> rows = DbBookTab.loadBySecret(activity, false);
        assertEquals("Work", rows.get(0).groupName);
        assertEquals("Work", rows.get(1).groupName);

        layout(bar);
        // Item 2 of cell 0's menu opens the confirm dialog for deleting the group.
        bar.getChildAt(0).performLongClick();
        WebQuickTest.pick(2);
        assertNotNull(activity.mDeleteGroupDialog);
        activity.mDeleteGroupDialog.findViewById(R.id.apply_view).performClick();
        // Once the dialog is gone, only c is left, at index 0, with a single saved row.
        waitFor(() -> activity.mDeleteGroupDialog == null);
        assertEquals(1, activity.mTabList.size());
        assertEquals(0, activity.mTabIndex);
        assertEquals("https://example.com/c", activity.mTabList.get(0).path);
        assertEquals(1, DbBookTab.countBySecret(activity, false));
    }

    // A row of the tab actions sheet (DialogTabMenu) of the bar's cell 2
    static void tabAction(WebViewActivity activity, int row) {
        RecyclerView bar = activity.mTabBarView;
        layout(bar);
        bar.getChildAt(2).performLongClick();
        // The sheet's rows are in mSeekDialog's list, laid out here so that a row can be clicked
        // by its index.
        RecyclerView rows = activity.mSeekDialog.contentLayout.findViewById(R.id.list_view);
        layout(rows);
        rows.getChildAt(row).performClick();
        idle();
        assertNull(activity.mSeekDialog);
    }

    @Test
    public void closeOtherTabsKeepsOne() throws InterruptedException {
        WebViewActivity activity = threeTabs();
        tabAction(activity, 0);
        // Row 0 closes the other tabs, and the wait also needs no thread of WebViewActivity$66, or
        // of a class nested in it, to be alive.
        waitFor(() -> activity.mTabList.size() == 1 && TabBrowserTest.ended(WebViewActivity$66.class));
        idle();
        assertEquals("https://example.com/c", activity.mTabList.get(0).path);
        assertEquals(0, activity.mTabList.get(0).groupId);
        assertEquals(1, DbBookTab.countBySecret(activity, false));
    }

    @Test
    public void closeAllTabsLeavesTheStartPage() throws InterruptedException {
        WebViewActivity activity = threeTabs();
        // Row 1 closes all tabs, which leaves a single tab on the start page.
        tabAction(activity, 1);
        waitFor(() -> TabBrowserTest.ended(WebViewActivity$67.class) && activity.mTabList.size() == 1
                && activity.mTabList.get(0).path.equals(MainUtil.SHORTCUT_URL));
        assertEquals(MainUtil.SHORTCUT_URL, loaded(activity));
        assertEquals(1, DbBookTab.countBySecret(activity, false));
    }

    @Test
    public void privacyDropsTheSecretTabs() throws InterruptedException {
        // The finally block puts mSecretMode back to false for the tests that follow.
        PrefSync.mSecretMode = true;
        PrefSync.mSecretSave = true;
        try {
            WebViewActivity activity = start("https://example.com/a");
            activity.addNewTab(null, "https://example.com/b", true, false, null);
            idle();
            assertEquals(2, DbBookTab.countBySecret(activity, true));
            TabBrowserTest.runMenu(activity, 40);
            ArrayList<View> rows = new ArrayList<>();
            // Menu action 40 opens the info dialog, and its privacy row is found by its text among
            // the window's views.
            activity.infoDialog.getWindow().getDecorView().findViewsWithText(rows,
                    activity.getString(R.string.privacy_setting), View.FIND_VIEWS_WITH_TEXT);
            rows.get(0).performClick();
            assertNotNull(activity.mPrivacyDialog);
            // Toggling the secret check and applying turns mSecretSave off; the tabs then drop to
            // one start page, with one secret row saved.
            activity.mPrivacyDialog.mSecretView.performClick();
            activity.mPrivacyDialog.findViewById(R.id.apply_view).performClick();
            idle();
            assertNull(activity.mPrivacyDialog);
            assertFalse(PrefSync.mSecretSave);
            waitFor(() -> activity.mTabList.size() == 1);
            assertEquals(MainUtil.SHORTCUT_URL, activity.mTabList.get(0).path);
            assertEquals(1, DbBookTab.countBySecret(activity, true));
        } finally {
            PrefSync.mSecretMode = false;
        }
    }

    @Test
    public void groupCellOpensTheTabBarPopup() {
        WebViewActivity activity = threeTabs();
        layout(activity.mTabBarView);
        // Clicking cell 0, the a and b group, opens the popup inside webCoord, raised above
        // barFrame.
        activity.mTabBarView.getChildAt(0).performClick();
        WebTabBarSubView sub = activity.tabBarSub;
        assertNotNull(sub);
        assertEquals(activity.webCoord, sub.getParent());
        // drawn over the top bar
        assertTrue(sub.getZ() > activity.barFrame.getZ());
        layout(sub.listView);
        // There is one row for each of the group's two tabs, and clicking row 1 selects b and
        // takes the popup off the screen.
        assertEquals(2, sub.listView.getChildCount());
        sub.listView.getChildAt(1).performClick();
        idle();
        assertNull(activity.tabBarSub);
        assertNull(sub.getParent());
        assertEquals(1, activity.mTabIndex);
        assertEquals("https://example.com/b", loaded(activity));
    }

    @Test
    public void popupTabMenuOpensAndSharesTheTab() {
        WebViewActivity activity = threeTabs();
        layout(activity.mTabBarView);
        activity.mTabBarView.getChildAt(0).performClick();
        WebTabBarSubView sub = activity.tabBarSub;
        layout(sub.listView);
        // Item 8 of the row's tab menu shares the tab through a chooser wrapping a send intent
        // with a's URL, and closes the popup.
        sub.listView.getChildAt(0).performLongClick();
        assertNotNull(activity.mTabMenuPopup);
        WebQuickTest.pick(8);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.com/a", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(activity.tabBarSub);

        layout(activity.mTabBarView);
        activity.mTabBarView.getChildAt(0).performClick();
        layout(activity.tabBarSub.listView);
        activity.tabBarSub.listView.getChildAt(0).performLongClick();
        // Item 4 opens a again as a new current tab, in the non-zero group of the tab just before
        // it.
        WebQuickTest.pick(4);
        assertEquals(4, activity.mTabList.size());
        WebTabAdapter.WebTabItem added = activity.mTabList.get(activity.mTabIndex);
        assertEquals("https://example.com/a", added.path);
        // grouped with the current tab, as addTab does
        assertEquals(activity.mTabList.get(activity.mTabIndex - 1).groupId, added.groupId);
        assertNotEquals(0, added.groupId);
    }
}
