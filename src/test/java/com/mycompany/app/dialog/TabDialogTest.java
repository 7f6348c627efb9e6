/*
 * Each test builds a browser with a few tabs, opens its tab list through the menu and drives the
 * list's views. It uses clicks, picks from popup menus through WebQuickTest.pick, calls on the
 * drag callback and synthetic touch events. The asserts then read the activity's tab list, the
 * rows DbBookTab keeps and the static preference fields. Tab changes and database writes end in
 * the background, so most checks wait with waitFor on the activity's state instead of asserting at
 * once. Static preferences such as PrefZone.mTabMiniMode are set before the menu is run, and they
 * choose between DialogTabMain and DialogTabMini.
 */
package com.mycompany.app.dialog;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.setting.SettingTab;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.TabBrowserTest;
import com.mycompany.app.web.WebQuickTest;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebStartTest;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The tab dialogs opened from the running browser: switch, new tab, group edit and delete,
 * reorder, find, delete all; and the tab-bar position from the tab settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TabDialogTest {
    @Before
    public void reset() {
        // The shared reset runs before each test, because these tests set static preference fields
        // such as PrefZone.mTabMiniMode and PrefAlbum.mGuideTab directly.
        TabBrowserTest.reset();
    }

    // Lays the view out as a frame would, again after a size change asked for new cells
    static void layout(View view) {
        // Two passes, with the posted work run before each one, so a size change in the first pass
        // is laid out again in the second. The size of 1080 by 1600 is given as EXACTLY, so every
        // run sees the same space.
        for (int i = 0; i < 2; i++) {
            idle();
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1600);
        }
    }

    // The browser with three tabs a, b (current) and c
    static WebViewActivity browser() {
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        activity.addNewTab(null, "https://example.com/b", true, false, null);
        activity.addNewTab(null, "https://example.com/c", true, false, null);
        // With b current, adapter positions 0, 1 and 2 hold a, b and c, and the tests below click
        // and assert by these positions.
        activity.selectTab(1);
        return activity;
    }

    // The tab list of that browser, with b and a new tab g in one group
    static DialogTabMain openWithGroup(WebViewActivity activity) {
        // With b and g in one group the grid shows three cells: a, the group and c, as
        // groupIsEditedAndDeleted asserts.
        activity.addNewTab(null, "https://example.com/g", true, true, null);
        return openMain(activity);
    }

    static DialogTabMain openMain(WebViewActivity activity) {
        // The guide is turned off so that it does not cover the list. guideGoesAwayForGood tests
        // it on its own.
        PrefAlbum.mGuideTab = false;
        // The menu leaves the open list in activity.mTabDialog. It is cast to DialogTabMain here,
        // while with PrefZone.mTabMiniMode on the same call gives a DialogTabMini, as the mini
        // tests show.
        TabBrowserTest.runMenu(activity, 30);
        DialogTabMain dialog = (DialogTabMain) activity.mTabDialog;
        // The grid is laid out by hand so that its cells exist for getChildAt and
        // findViewHolderForAdapterPosition.
        layout(dialog.firstGrid.listView);
        return dialog;
    }

    @Test
    public void mainDialogSwitchesTabs() throws InterruptedException {
        WebViewActivity activity = browser();
        DialogTabMain dialog = openMain(activity);
        assertEquals(3, dialog.firstGrid.adapter.getTabCount());
        // Child 2 is tab c. The test waits for mTabIndex to reach 2 before it reads the URL the
        // web view loaded.
        dialog.firstGrid.listView.getChildAt(2).performClick();
        waitFor(() -> activity.mTabIndex == 2);
        assertEquals("https://example.com/c", shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(activity.mTabDialog);
    }

    @Test
    public void miniDialogSwitchesTabsAndAddsOne() throws InterruptedException {
        // Mini mode is set before the menu runs, so the menu opens a DialogTabMini.
        PrefZone.mTabMiniMode = true;
        WebViewActivity activity = browser();
        TabBrowserTest.runMenu(activity, 30);
        DialogTabMini mini = (DialogTabMini) activity.mTabDialog;
        // laid out by the dialog's window
        idle();
        // Position 0 is tab a, so the switch lands on index 0 and the dialog closes.
        mini.normalGrid.listView.getChildAt(0).performClick();
        waitFor(() -> activity.mTabIndex == 0);
        assertNull(activity.mTabDialog);

        TabBrowserTest.runMenu(activity, 30);
        mini = (DialogTabMini) activity.mTabDialog;
        mini.newButton.performClick();
        idle();
        // After the new button the browser holds four tabs, while mTabIndex still reads 1 and the
        // dialog has gone.
        assertEquals(4, activity.mTabList.size());
        assertEquals(1, activity.mTabIndex);
        assertNull(activity.mTabDialog);
    }

    /** At a phone's size the lists' headers show each control whole, the counters on one line. */
    @Test
    @Config(qualifiers = TabBrowserTest.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headersFitAPhone() throws InterruptedException {
        WebViewActivity activity = browser();
        // A fourth tab d makes the select-mode count read "4 / 4", the widest text the counters
        // must fit on one line.
        activity.addNewTab(null, "https://example.com/d", true, false, null);
        DialogTabMain dialog = openMain(activity);
        // select mode: the count widens to "4 / 4"
        dialog.checkView.performClick();
        idle();
        TabBrowserTest.assertRowFits((ViewGroup) dialog.headerLayout.getChildAt(0));
        TabBrowserTest.assertRowFits((ViewGroup) dialog.closeButton.getParent());
        // all four rows of tabs show
        assertEquals("4 / 4", dialog.pageView.getText().toString());
        dialog.closeButton.performClick();
        waitFor(() -> activity.mTabDialog == null);

        // The same checks run for the mini dialog on the same four tabs, opened after the main
        // list has closed.
        PrefZone.mTabMiniMode = true;
        TabBrowserTest.runMenu(activity, 30);
        DialogTabMini mini = (DialogTabMini) activity.mTabDialog;
        mini.checkView.performClick();
        idle();
        TabBrowserTest.assertRowFits((ViewGroup) mini.headerLayout.getChildAt(0));
        TabBrowserTest.assertRowFits((ViewGroup) mini.menuButton.getParent());
        assertEquals("4 / 4", mini.pageView.getText().toString());
    }

    @Test
    public void newSecretTabFromTheDialogSwitchesMode() throws InterruptedException {
        WebViewActivity activity = browser();
        DialogTabMain dialog = openMain(activity);
        // The secret list starts out empty, so its grid counts no tabs.
        dialog.secretView.performClick();
        assertEquals(0, dialog.secondGrid.adapter.getTabCount());
        dialog.newButton.performClick();
        waitFor(() -> PrefSync.mSecretMode && activity.mTabDialog == null);
        // After the switch to secret mode the activity holds only the new secret tab. The store
        // still keeps the three normal tabs next to it.
        assertEquals(1, activity.mTabList.size());
        assertEquals(1, DbBookTab.countBySecret(activity, true));
        assertEquals(3, DbBookTab.countBySecret(activity, false));
    }

    @Test
    public void groupIsEditedAndDeleted() throws InterruptedException {
        WebViewActivity activity = browser();
        DialogTabMain dialog = openWithGroup(activity);
        WebTabAdapter adapter = dialog.firstGrid.adapter;
        assertEquals(3, adapter.getTabCount());
        // Position 1 is the group cell holding b and g. Its menu's first pick opens the edit
        // dialog.
        WebTabAdapter.WebTabHolder holder = (WebTabAdapter.WebTabHolder)
                dialog.firstGrid.listView.findViewHolderForAdapterPosition(1);
        holder.menuView.performClick();
        WebQuickTest.pick(0);
        DialogTabEdit edit = dialog.editDialog;
        edit.nameView.setText("Work");
        // Color child 3 is clicked, and the stored groupColor then reads 3, matching the child's
        // index.
        edit.colorLayout.getChildAt(3).performClick();
        edit.applyView.performClick();
        // The rows are read only after DbBookTab has nothing pending and no task running, so they
        // hold the edit.
        waitFor(() -> !DbBookTab.hasPending() && DbBookTab.task == null);
        List<WebTabAdapter.WebTabItem> rows = DbBookTab.loadBySecret(activity, false);
        // The stored rows run a, b, g, c, so rows 1 and 2 are the group's two tabs. The name is
        // checked on one and the color on the other.
        assertEquals("Work", rows.get(1).groupName);
        assertEquals(3, rows.get(2).groupColor);
        // The activity's own list takes the new name later than the store does, hence a wait
        // rather than an assert.
        waitFor(() -> "Work".equals(activity.mTabList.get(2).groupName));

        // The grid is laid out again so that the holder at position 1 is the bound group cell
        // after the edit.
        layout(dialog.firstGrid.listView);
        holder = (WebTabAdapter.WebTabHolder) dialog.firstGrid.listView.findViewHolderForAdapterPosition(1);
        holder.menuView.performClick();
        WebQuickTest.pick(1);
        // The second pick opens a confirm sheet that names the group. Its apply deletes both b and
        // g, leaving a and c.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Work", ((TextView) sheet.findViewById(R.id.name_view)).getText().toString());
        sheet.findViewById(R.id.apply_view).performClick();
        waitFor(() -> activity.mTabList.size() == 2);
        assertEquals(2, adapter.getTabCount());
        assertEquals("https://example.com/c", activity.mTabList.get(1).path);
    }

    @Test
    public void dragMovesATab() throws InterruptedException {
        WebViewActivity activity = browser();
        DialogTabMain dialog = openMain(activity);
        RecyclerView list = dialog.firstGrid.listView;
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(2);
        first.itemView.performLongClick();
        ItemTouchHelper.Callback callback = dialog.firstGrid.touchHelper.callback;
        // The drag is driven through the callback: a moves over position 1, then over position 2,
        // giving b, c, a. clearView ends the drag as a release would.
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        callback.onMove(list, first, last);
        callback.clearView(list, first);
        // the shown page moving on meanwhile keeps the new order
        shadowOf(activity.webView).getWebViewClient().doUpdateVisitedHistory(activity.webView, "https://example.com/b#x", false);
        // a tap on the moved tab opens it, not the one that was at its place
        layout(list);
        // After the move, position 2 holds a.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        List<WebTabAdapter.WebTabItem> rows = DbBookTab.loadBySecret(activity, false);
        // The history update went to b, the current tab, so row 0 stores b's new URL while a has
        // moved to row 2.
        assertEquals("https://example.com/b#x", rows.get(0).path);
        assertEquals("https://example.com/a", rows.get(2).path);
        // the browser reads the tabs back after the dialog's writes
        waitFor(() -> activity.mTabIndex == 2 && "https://example.com/a".equals(activity.mTabList.get(2).path));
        assertEquals("https://example.com/a", shadowOf(activity.webView).getLastLoadedUrl());
    }

    // A finger's swipe across the cell at position: from left to right, or up from its foot
    static void swipe(RecyclerView list, int position, boolean up) {
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        // For an up swipe y starts one pixel above the cell's foot, inside the cell, and for a
        // sideways one it starts at the cell's middle.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = up ? cell.getBottom() - 1 : cell.getTop() + cell.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Eleven events, 10 ms apart: DOWN at step 0, MOVE at steps 1 to 9 and UP at step 10.
        // Sideways, x runs from 100 to 900 in steps of 80. Up, y drops by two thirds of the cell's
        // height per step, ending six and two thirds heights above the start.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // the first move leaves the touch slop but not the cell, so that the swipe takes it
            float step = i * (up ? cell.getHeight() * 2 / 3f : 80);
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, up ? x : 100 + step, up ? y - step : y, 0));
        }
    }

    @Test
    public void swipeClosesATabWithTheOptionOn() throws InterruptedException {
        WebViewActivity activity = browser();
        DialogTabMain dialog = openMain(activity);
        // the option is on from the start
        swipe(dialog.firstGrid.listView, 0, false);
        waitFor(() -> activity.mTabList.size() == 2, 50);
        assertEquals(2, dialog.firstGrid.adapter.getTabCount());
        assertEquals("https://example.com/b", activity.mTabList.get(0).path);
        assertEquals(2, DbBookTab.countBySecret(activity, false));
    }

    @Test
    public void upSwipeClosesATabInTheMiniRow() throws InterruptedException {
        PrefZone.mTabMiniMode = true;
        // List type 2 is the bottom-up layout chosen in listFromTheBottom, under which the mini
        // row runs from its end.
        PrefZone.mTabListType = 2;
        WebViewActivity activity = browser();
        TabBrowserTest.runMenu(activity, 30);
        DialogTabMini mini = (DialogTabMini) activity.mTabDialog;
        idle();
        // Position 1 is b. Once it is closed, c moves up to index 1.
        swipe(mini.normalGrid.listView, 1, true);
        waitFor(() -> activity.mTabList.size() == 2, 50);
        assertEquals("https://example.com/c", activity.mTabList.get(1).path);
    }

    /** Option 2 lays both lists out from the bottom (the mini row from its end). */
    @Test
    public void listFromTheBottom() throws InterruptedException {
        WebViewActivity activity = browser();
        // Nine more tabs make twelve, a, b, c and 0 to 8, so that index 11, the last, is made
        // current in a list long enough to scroll.
        for (int i = 0; i < 9; i++) {
            activity.addNewTab(null, "https://example.com/" + i, true, false, null);
        }
        activity.selectTab(11);
        DialogTabMain dialog = openMain(activity);
        RecyclerView list = dialog.firstGrid.listView;
        dialog.menuButton.performClick();
        // Menu item 2 is checked by its title before it is picked.
        assertEquals("List from the bottom", dialog.mainMenu.getMenu().findItem(2).getTitle().toString());
        WebQuickTest.pick(2);
        // The change of list type needs a new layout before the cell positions are compared.
        layout(list);
        // the current tab shows, above the tab before it, and is picked by a tap
        View current = list.findViewHolderForAdapterPosition(11).itemView;
        assertTrue(current.getTop() < list.findViewHolderForAdapterPosition(10).itemView.getTop());
        current.performClick();
        waitFor(() -> activity.mTabIndex == 11 && activity.mTabDialog == null);

        PrefZone.mTabMiniMode = true;
        PrefZone.mTabListType = 2;
        TabBrowserTest.runMenu(activity, 30);
        list = ((DialogTabMini) activity.mTabDialog).normalGrid.listView;
        idle();
        // In the mini row the later tab 11 sits left of tab 10, so the row runs from its end.
        assertTrue(list.findViewHolderForAdapterPosition(11).itemView.getLeft()
                < list.findViewHolderForAdapterPosition(10).itemView.getLeft());
    }

    @Test
    public void findSelectsATabByWords() throws InterruptedException {
        WebViewActivity activity = browser();
        DialogTabMain dialog = openMain(activity);
        dialog.menuButton.performClick();
        // Item 5 of the menu is "Find tabs", as optionsMenuSetsTheListTypeAndTheMiniList checks.
        WebQuickTest.pick(5);
        assertNotNull(dialog.findDialog);
        // Every tab's URL holds "example" but only c's holds "/c", so a single row shows that a
        // tab has to match both words.
        dialog.findDialog.editText.setText("example /c");
        assertEquals(1, dialog.findDialog.listLayout.getChildCount());
        dialog.findDialog.listLayout.getChildAt(0).performClick();
        waitFor(() -> activity.mTabIndex == 2);
        assertNull(activity.mTabDialog);
    }

    @Test
    public void selectModeDeletesTheMarkedGroupOnly() throws InterruptedException {
        WebViewActivity activity = browser();
        DialogTabMain dialog = openWithGroup(activity);
        RecyclerView list = dialog.firstGrid.listView;
        // all marked, then a and c unmarked: the group (b, g) stays marked
        dialog.checkView.performClick();
        layout(list);
        // Positions 0 and 2 are a and c, and a click in select mode unmarks them.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // a marked group has no menu of its own (its delete would take every tab)
        assertEquals(View.GONE, ((WebTabAdapter.WebTabHolder) list.findViewHolderForAdapterPosition(1)).menuView.getVisibility());
        dialog.deleteButton.performClick();
        // Delete asks for confirmation first, and the latest dialog's apply view confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_view).performClick();
        waitFor(() -> activity.mTabList.size() == 2);
        assertEquals("https://example.com/a", activity.mTabList.get(0).path);
        assertEquals("https://example.com/c", activity.mTabList.get(1).path);
    }

    @Test
    public void deleteAllLeavesTheStartPage() throws InterruptedException {
        WebViewActivity activity = browser();
        DialogTabMain dialog = openMain(activity);
        // Outside select mode, the delete button followed by its confirm removes every tab.
        dialog.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_view).performClick();
        waitFor(() -> activity.mTabList.size() == 1);
        // the list closed on the browser's new start page
        assertNull(activity.mTabDialog);
        // The one row left is the browser's start page from its assets, and the store holds just
        // that row.
        assertEquals("file:///android_asset/shortcut.html", activity.mTabList.get(0).path);
        assertEquals(1, DbBookTab.countBySecret(activity, false));
    }

    @Test
    public void tabBarPositionIsSetInTheTabSettingsOfTheList() {
        // The browser is only built, not started through WebStartTest, so its controller can pause
        // it while the settings screen is up and resume it afterwards.
        ActivityController<WebViewActivity> controller = TabBrowserTest.build("https://example.com/a");
        WebViewActivity activity = controller.get();
        openMain(activity).menuButton.performClick();
        WebQuickTest.pick(6);
        // The intent started by pick 6 is taken from the shadow and used to build the SettingTab
        // activity by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        controller.pause();
        SettingTab setting = Robolectric.buildActivity(SettingTab.class, started).setup().get();
        layout(setting.mListView);
        // The first row of the settings list opens the tab position dialog.
        setting.mListView.getChildAt(0).performClick();
        DialogSetTabPos dialog = setting.mTabPosDialog;
        // the preview leaves room for the position row and the apply button
        idle();
        assertTrue(dialog.mPosFrame.getHeight() > 0 && dialog.mApplyView.getHeight() > 0);
        dialog.mPosFrame.performClick();
        WebQuickTest.pick(2);
        dialog.mApplyView.performClick();
        // The field is zeroed and reloaded from the settings' stored preferences, so the 3 read
        // back must have come from what apply stored.
        PrefWeb.mTabBar2 = 0;
        PrefWeb.load(setting);
        assertEquals(3, PrefWeb.mTabBar2);

        // back in the browser
        controller.resume();
        // On resume the tab bar sits in webCoord, and its adapter holds one item.
        assertEquals(activity.webCoord, activity.mTabBarView.getParent());
        assertEquals(1, activity.mTabBarAdapter.getItemCount());
        // above the bottom bar, the page keeps clear of both
        int bars = activity.bottomBar.getLayoutParams().height + activity.getTabBarHeight();
        assertEquals(bars, ((ViewGroup.MarginLayoutParams) activity.contentFrame.getLayoutParams()).bottomMargin);
        // below it, the bottom bar moves up over the tab bar
        PrefWeb.mTabBar2 = 4;
        activity.updateTabBar();
        assertEquals(activity.getTabBarHeight(), ((ViewGroup.MarginLayoutParams) activity.bottomBar.getLayoutParams()).bottomMargin);
        assertEquals(bars, ((ViewGroup.MarginLayoutParams) activity.contentFrame.getLayoutParams()).bottomMargin);
        PrefWeb.mTabBar2 = 0;
        activity.updateTabBar();
        // Value 0 returns the bottom bar's margin to zero.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) activity.bottomBar.getLayoutParams()).bottomMargin);
    }

    @Test
    public void groupCellOpensItsTabs() throws InterruptedException {
        WebViewActivity activity = browser();
        activity.addNewTab(null, "https://example.com/g", true, true, null);
        DialogTabMain dialog = openMain(activity);
        // The group cell at position 1 opens a sub view that lists its two tabs, b and g.
        dialog.firstGrid.listView.findViewHolderForAdapterPosition(1).itemView.performClick();
        TabSubView sub = dialog.tabSubView;
        assertEquals(2, sub.listLayout.getChildCount());
        // the x of the first row deletes tab b from the group
        ((ViewGroup) sub.listLayout.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> sub.listLayout.getChildCount() == 1);
        // After b's deletion three tabs stay stored: a, g and c. The next click opens the row
        // left, which is g, and the dialog closes while the browser moves to g.
        assertEquals(3, DbBookTab.countBySecret(activity, false));
        ((ViewGroup) sub.listLayout.getChildAt(0)).getChildAt(0).performClick();
        idle();
        assertNull(activity.mTabDialog);
        waitFor(() -> activity.mTabList.size() == 3
                && "https://example.com/g".equals(activity.mTabList.get(activity.mTabIndex).path));
    }

    @Test
    public void miniDialogEditsAGroupAndDeletesAll() throws InterruptedException {
        PrefZone.mTabMiniMode = true;
        // Both preferences are set before the browser starts, so the mini list opens without the
        // guide.
        PrefAlbum.mGuideTab = false;
        WebViewActivity activity = browser();
        activity.addNewTab(null, "https://example.com/g", true, true, null);
        TabBrowserTest.runMenu(activity, 30);
        DialogTabMini mini = (DialogTabMini) activity.mTabDialog;
        idle();
        WebTabAdapter.WebTabHolder holder = (WebTabAdapter.WebTabHolder)
                mini.normalGrid.listView.findViewHolderForAdapterPosition(1);
        holder.menuView.performClick();
        WebQuickTest.pick(0);
        mini.editDialog.nameView.setText("Mini");
        mini.editDialog.applyView.performClick();
        // The stored name is checked only once DbBookTab has no pending writes and no running
        // task.
        waitFor(() -> !DbBookTab.hasPending() && DbBookTab.task == null);
        assertEquals("Mini", DbBookTab.loadBySecret(activity, false).get(1).groupName);
        // Idling lets the grid rebind, so the holder at position 1 is fetched afresh before its
        // menu is used.
        idle();
        holder = (WebTabAdapter.WebTabHolder) mini.normalGrid.listView.findViewHolderForAdapterPosition(1);
        holder.menuView.performClick();
        WebQuickTest.pick(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Mini", ((TextView) sheet.findViewById(R.id.name_view)).getText().toString());
        // The sheet is dismissed without its apply, so the group is kept and the delete-all below
        // works on all four tabs.
        sheet.dismiss();
        idle();

        mini.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_view).performClick();
        waitFor(() -> activity.mTabList.size() == 1);
        assertNull(activity.mTabDialog);
        // As in the main list, delete all closes the mini dialog on the start page and leaves one
        // stored row.
        assertEquals(1, DbBookTab.countBySecret(activity, false));
    }

    @Test
    public void guideGoesAwayForGood() {
        PrefAlbum.mGuideTab = true;
        WebViewActivity activity = browser();
        TabBrowserTest.runMenu(activity, 30);
        DialogTabMain dialog = (DialogTabMain) activity.mTabDialog;
        assertNotNull(dialog.guideFrame);
        // A tap on the guide clears the field. Because load then brings back false after the field
        // was forced true, the choice was stored.
        dialog.guideFrame.performClick();
        assertFalse(PrefAlbum.mGuideTab);
        PrefAlbum.mGuideTab = true;
        PrefAlbum.load(activity);
        assertFalse(PrefAlbum.mGuideTab);
    }

    @Test
    public void optionsMenuSetsTheListTypeAndTheMiniList() {
        WebViewActivity activity = browser();
        DialogTabMain dialog = openMain(activity);
        dialog.menuButton.performClick();
        Menu menu = dialog.mainMenu.getMenu();
        assertEquals("Mini tab list", menu.findItem(1).getTitle().toString());
        assertEquals("Swipe to close", menu.findItem(3).getTitle().toString());
        assertEquals("Find tabs", menu.findItem(5).getTitle().toString());
        // Picks 0 and 2 run one after the other without the menu being clicked again, and the list
        // type then reads 2 with a grid of three columns.
        WebQuickTest.pick(0);
        WebQuickTest.pick(2);
        assertEquals(2, PrefZone.mTabListType);
        assertEquals(3, dialog.firstGrid.layoutManager.getSpanCount());
        dialog.menuButton.performClick();
        // Pick 1 turns mini mode on and closes the main list.
        WebQuickTest.pick(1);
        assertTrue(PrefZone.mTabMiniMode);
        assertNull(activity.mTabDialog);
        // Both fields are set back by hand and reloaded, so the 2 and true read next come from
        // storage.
        PrefZone.mTabListType = 0;
        PrefZone.mTabMiniMode = false;
        PrefZone.load(activity);
        assertEquals(2, PrefZone.mTabListType);
        assertTrue(PrefZone.mTabMiniMode);
        // With mini mode stored on, the same menu call now opens a DialogTabMini.
        TabBrowserTest.runMenu(activity, 30);
        assertTrue(activity.mTabDialog instanceof DialogTabMini);
    }
}
