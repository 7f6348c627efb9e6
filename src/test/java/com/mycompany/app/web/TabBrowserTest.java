package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Tab jobs of the running browser: new tab, close and undo, secret mode, the tab bar and its
 * menus, and the tabs kept in DbBookTab across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class TabBrowserTest {
    @Before
    public void setUp() {
        reset();
    }

    // The tab helpers are static: drop those of an earlier test's app
    public static void reset() {
        DbBookTab.instance = null;
        DbBookTab.paused = false;
        DbBookTab.queue = null;
        DbBookTab.task = null;
        PrefSync.normalIndex = 0;
        PrefSync.secretIndex = 0;
    }

    public static ActivityController<WebViewActivity> build(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets threads (and queued DbBookTab writes) finish, running what they post, for up to 20 s
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 0);
    }

    // The same, moving the main looper's clock on by ms a round, so that what is posted with a
    // delay runs too
    public static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
        assertTrue(done.getAsBoolean());
    }

    // No thread of the class, or of a class nested in it, is alive
    public static boolean ended(Class<?> type) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getClass().getName();
            if (thread.isAlive() && (name.equals(type.getName()) || name.startsWith(type.getName() + "$"))) {
                return false;
            }
        }
        return true;
    }

    // A phone's screen, for the tests of what shows on it
    public static final String PHONE = "w393dp-h851dp-xhdpi";

    // The view's bounds on the screen
    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    // The view covers none of the others
    public static void assertClear(View view, View... others) {
        for (View other : others) {
            assertFalse(Rect.intersects(onScreen(view), onScreen(other)));
        }
    }

    // Each child of the row shows whole, on one line, after the one before it
    public static void assertRowFits(ViewGroup row) {
        int end = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            assertTrue(child.getWidth() > 0 && child.getLeft() >= end);
            if (child instanceof TextView) {
                assertEquals(1, ((TextView) child).getLineCount());
            }
            end = child.getRight();
        }
        assertTrue(end <= row.getWidth());
    }

    // A click on an item of the bottom bar's menu
    public static void runMenu(WebViewActivity activity, int action) {
        activity.bottomBarView.getButton(MyBarView.ACTION_MENU).performClick();
        WebQuickTest.pick(action);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    static String loaded(WebViewActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void newTabCloseAndUndo() {
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        WebNestView first = activity.webView;
        runMenu(activity, 5);
        assertEquals(2, activity.mTabList.size());
        assertEquals(1, activity.mTabIndex);
        assertEquals(MainUtil.SHORTCUT_URL, loaded(activity));
        assertNotEquals(first, activity.webView);
        // the new tab's page stays under the menu bar
        assertEquals(activity.mMenuBar.getParent(), activity.contentFrame.getChildAt(activity.contentFrame.getChildCount() - 1));

        activity.loadPage("https://example.com/b", null);
        WebNestView second = activity.webView;
        runMenu(activity, 38);
        assertEquals(1, activity.mTabList.size());
        assertEquals(first, activity.webView);
        assertEquals(1, DbBookTab.countBySecret(activity, false));
        assertNotNull(activity.snackbar);

        activity.snackbar.primaryView.performClick();
        idle();
        assertEquals(2, activity.mTabList.size());
        assertEquals(second, activity.webView);
        assertEquals("https://example.com/b", activity.mTabList.get(activity.mTabIndex).path);
        assertEquals(2, DbBookTab.countBySecret(activity, false));
        assertEquals(activity.mMenuBar.getParent(), activity.contentFrame.getChildAt(activity.contentFrame.getChildCount() - 1));
    }

    @Test
    public void closedTabGoesForGoodWhenTheSnackbarHides() {
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        runMenu(activity, 5);
        runMenu(activity, 38);
        assertNotNull(activity.deletedFrame);
        activity.snackbar.dismiss(false);
        assertNull(activity.deletedFrame);
        assertNull(activity.snackbar);
        assertEquals(1, activity.mTabList.size());
    }

    @Test
    public void tabsComeBackAfterRestart() {
        ActivityController<WebViewActivity> controller = build("https://example.com/a");
        WebViewActivity activity = controller.get();
        runMenu(activity, 5);
        activity.loadPage("https://example.com/b", null);
        runMenu(activity, 5);
        activity.loadPage("https://example.com/c", null);
        activity.selectTab(1);
        controller.pause().stop().destroy();
        // a new process reads the settings again
        PrefSync.normalIndex = 0;
        PrefSync.load(activity);

        // opened again from the recent apps, with the first start's link: no tab is added for it
        Intent recent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"))
                .addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class, recent).setup().get();
        idle();
        List<WebTabAdapter.WebTabItem> tabs = again.mTabList;
        assertEquals(3, tabs.size());
        assertEquals("https://example.com/a", tabs.get(0).path);
        assertEquals("https://example.com/b", tabs.get(1).path);
        assertEquals("https://example.com/c", tabs.get(2).path);
        assertEquals(1, again.mTabIndex);
        assertEquals("https://example.com/b", loaded(again));
    }

    @Test
    public void secretModeKeepsItsOwnTabs() throws InterruptedException {
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        runMenu(activity, 21);
        waitFor(() -> PrefSync.mSecretMode && DbBookTab.countBySecret(activity, true) == 1);
        assertEquals(1, activity.mTabList.size());
        assertEquals(MainUtil.SHORTCUT_URL, loaded(activity));
        activity.loadPage("https://secret.example/s", null);

        runMenu(activity, 21);
        // the normal tab comes back from DbBookTab on the restore thread (WebNestView$11)
        waitFor(() -> !PrefSync.mSecretMode && "https://example.com/a".equals(loaded(activity)));
        assertEquals("https://secret.example/s", DbBookTab.loadBySecret(activity, true).get(0).path);
    }

    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabBarCellsEndALongTitleInAnEllipsis() {
        PrefWeb.mTabBar2 = 1;
        WebViewActivity activity = WebStartTest.start("https://news.example.com/world/today");
        TextView cell = (TextView) activity.mTabBarView.getChildAt(0);
        assertTrue(cell.getLayout().getEllipsisCount(0) > 0);
        // and in the popup of a group
        activity.addNewTab(null, "https://news.example.com/world/tomorrow", true, true, null);
        idle();
        activity.mTabBarView.getChildAt(0).performClick();
        idle();
        cell = (TextView) activity.tabBarSub.listView.getChildAt(0);
        assertTrue(cell.getLayout().getEllipsisCount(0) > 0);
    }

    @Test
    public void tabBarOpensTabsAndItsMenuGroupsThem() {
        PrefWeb.mTabBar2 = 1;
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        runMenu(activity, 5);
        RecyclerView bar = activity.mTabBarView;
        assertEquals(activity.barFrame, bar.getParent());
        layout(bar);
        bar.getChildAt(0).performClick();
        assertEquals(0, activity.mTabIndex);
        assertEquals("https://example.com/a", loaded(activity));

        // the tab actions sheet (DialogTabMenu) of the other tab, which it shows: "open in tab group"
        layout(bar);
        bar.getChildAt(1).performLongClick();
        assertNotNull(activity.mSeekDialog);
        assertEquals(1, activity.mTabIndex);
        RecyclerView rows = activity.mSeekDialog.contentLayout.findViewById(R.id.list_view);
        layout(rows);
        rows.getChildAt(4).performClick();
        idle();
        assertNull(activity.mSeekDialog);
        assertEquals(3, activity.mTabList.size());
        WebTabAdapter.WebTabItem b = activity.mTabList.get(1);
        WebTabAdapter.WebTabItem added = activity.mTabList.get(2);
        assertNotEquals(0, b.groupId);
        assertEquals(b.groupId, added.groupId);
        assertEquals(b.path, added.path);
        assertEquals(2, activity.mTabIndex);
    }
}
