package com.mycompany.app.db.book;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.web.WebTabAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DbBookTab: tabs saved and read back per mode, their state and links, deletes, the queued
 * writes, and the export.
 */
@RunWith(RobolectricTestRunner.class)
public class TabDbTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DbBookTab.paused = false;
        DbBookTab.queue = null;
        DbBookTab.task = null;
    }

    static WebTabAdapter.WebTabItem tab(long id, int index, String path) {
        WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
        item.tabId = id;
        item.index = index;
        item.path = path;
        item.title = "t" + id;
        return item;
    }

    void drainQueue() throws InterruptedException {
        waitFor(() -> !DbBookTab.hasPending() && DbBookTab.task == null);
    }

    @Test
    public void savedTabsComeBackRenumberedPerMode() {
        DbBookTab.saveItem(context, tab(11, 0, "https://a"), false);
        DbBookTab.saveItem(context, tab(12, 5, "https://b"), false);
        DbBookTab.saveItem(context, tab(0, 9, "https://c"), false);
        DbBookTab.saveItem(context, tab(13, 0, "https://s"), true);
        List<WebTabAdapter.WebTabItem> list = DbBookTab.loadBySecret(context, false);
        assertEquals(3, list.size());
        assertEquals("https://b", list.get(1).path);
        assertEquals(1, list.get(1).index);
        // a tab saved without an id takes its row id, written back for later lookups
        long rowId = list.get(2).rowId;
        assertEquals(rowId, list.get(2).tabId);
        assertEquals(rowId, DbBookTab.loadBySecret(context, false).get(2).tabId);
        assertEquals(3, DbBookTab.countBySecret(context, false));
        assertEquals(1, DbBookTab.countBySecret(context, true));
        assertEquals("https://s", DbBookTab.loadBySecret(context, true).get(0).path);
    }

    @Test
    public void stateAndLinksOfATab() {
        DbBookTab.saveItem(context, tab(21, 0, "https://a"), false);
        DbBookTab.updateState(context, 21, "https://a/x", "STATE", "https://l1!@!!@!https://l2");
        assertEquals("STATE", DbBookTab.getState(context, 21));
        PrefZtwo.useTabLinks = true;
        assertEquals(Arrays.asList("https://l1", "https://l2"), DbBookTab.loadLinks(context, 21));
        PrefZtwo.useTabLinks = false;
        assertNull(DbBookTab.loadLinks(context, 21));
        // without tab links an empty state changes nothing
        DbBookTab.updateState(context, 21, "https://a/x", "", null);
        assertEquals("STATE", DbBookTab.getState(context, 21));
    }

    @Test
    public void deletesByTabIdAndByMode() {
        DbBookTab.saveItem(context, tab(31, 0, "https://a"), false);
        DbBookTab.saveItem(context, tab(32, 1, "https://b"), false);
        DbBookTab.saveItem(context, tab(33, 2, "https://c"), false);
        DbBookTab.saveItem(context, tab(34, 0, "https://s"), true);
        DbBookTab.deleteItems(context, Arrays.asList(tab(31, 0, null), tab(0, 0, null)));
        DbBookTab.deleteById(context, 33);
        List<WebTabAdapter.WebTabItem> list = DbBookTab.loadBySecret(context, false);
        assertEquals(1, list.size());
        assertEquals(32, list.get(0).tabId);
        DbBookTab.deleteBySecret(context, true);
        assertEquals(0, DbBookTab.countBySecret(context, true));
        assertEquals(1, DbBookTab.countBySecret(context, false));
    }

    @Test
    public void queuedWritesRunInOrderAndNotWhilePaused() throws InterruptedException {
        DbBookTab.saveItem(context, tab(41, 0, "https://a"), false);
        DbBookTab.saveItem(context, tab(42, 1, "https://b"), false);
        DbBookTab.saveItem(context, tab(43, 2, "https://c"), false);
        WebTabAdapter.WebTabItem a = tab(41, 2, null);
        a.groupId = 7;
        a.groupName = "G";
        a.groupColor = 3;
        WebTabAdapter.WebTabItem c = tab(43, 0, null);
        DbBookTab.queueUpdate(context, new ArrayList<>(Arrays.asList(a, c)));
        DbBookTab.queueDelete(context, 42);
        drainQueue();
        List<WebTabAdapter.WebTabItem> list = DbBookTab.loadBySecret(context, false);
        assertEquals(2, list.size());
        assertEquals("https://c", list.get(0).path);
        assertEquals("G", list.get(1).groupName);
        assertEquals(3, list.get(1).groupColor);

        DbBookTab.paused = true;
        assertTrue(DbBookTab.hasPending());
        DbBookTab.queueDeleteUpdate(context, new ArrayList<>(Arrays.asList(tab(43, 0, null))), new ArrayList<>());
        DbBookTab.paused = false;
        drainQueue();
        assertFalse(DbBookTab.hasPending());
        assertEquals(2, DbBookTab.countBySecret(context, false));
        DbBookTab.queueDeleteUpdate(context, new ArrayList<>(Arrays.asList(tab(43, 0, null))),
                new ArrayList<>(Arrays.asList(tab(41, 0, null))));
        drainQueue();
        assertEquals(1, DbBookTab.countBySecret(context, false));
    }

    @Test
    public void exportWritesOneLinePerTabAfterTheHeader() {
        assertNull(DbBookTab.exportAll(context));
        DbBookTab.saveItem(context, tab(51, 0, "https://a"), false);
        ContentValues cv = new ContentValues();
        cv.put("_thumb", new byte[]{1, 2, 3});
        DbUtil.update(DbBookTab.getInstance(context).getWritableDatabase(), "DbBookTab2_table", cv, "_rsv4=?", new String[]{"51"});
        List<String> lines = DbBookTab.exportAll(context);
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).contains("_path##s##https://a"));
        assertTrue(lines.get(1).contains("_thumb##b##AQID"));
    }
}
