/*
 * Tests subscribing to a filter list from start to end, with a local DownTestServer serving the
 * list and the first DialogSetFilter.FILTERS entry pointed at it. subscribeFirst drives the
 * browser's menu through the ad-block dialog into DialogSetFilter, picks the first list and
 * applies. It then waits for the toast that ends the fetch. An apply while the server lacks the
 * file must fail and store nothing, and a later one must succeed. After that the database and the
 * static helpers are dropped and the browser is started again to find the subscription and its
 * downloaded file. The finally block restores the static FILTERS entry and stops the server, even
 * when an assert fails.
 */
package com.mycompany.app.dialog;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.runMenu;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.down.DownTestServer;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebStartTest;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FilterSubscribeTest {

    // The menu's ad-block settings open the filter lists; the first list is picked and applied
    private static void subscribeFirst(WebViewActivity act) throws InterruptedException {
        // Clearing the toasts first makes the closing wait see only this apply's toast, not one
        // left by an earlier call.
        ShadowToast.reset();
        runMenu(act, 62);
        View apply = act.adblockDialog.findViewById(R.id.apply_view);
        ViewGroup layout = (ViewGroup) apply.getParent();
        // The control placed right after the apply view in the same parent is the one clicked
        // here.
        layout.getChildAt(layout.indexOfChild(apply) + 1).performClick();
        idle();
        DialogSetFilter dialog = act.mFilterDialog;
        assertFalse(dialog.isAdguard);
        // Measuring and laying out the list by hand gives it child views, so getChildAt(0) finds
        // the first entry.
        dialog.listView.measure(0, 0);
        dialog.listView.layout(0, 0, 1000, 2000);
        // The first entry is clicked only while apply is off, so a second call finds its pick from
        // the first call and doesn't click it again.
        if (!dialog.applyView.isEnabled()) {
            dialog.listView.getChildAt(0).performClick();
        }
        assertEquals("1 / 46", dialog.countView.getText().toString());
        dialog.applyView.performClick();
        // Applying fetches in the background, so the test waits for the result toast rather than
        // reading it at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void pickedFilterIsSubscribedFetchedAndKept() throws Exception {
        // the helpers are static: drop those of an earlier test's app
        DbBookFilter.mInstance = null;
        DataBookFilter.getInstance().items = new ArrayList<>();
        byte[] body = "||ads.example.com^\n".getBytes(StandardCharsets.UTF_8);
        DownTestServer server = new DownTestServer();
        server.files.put("/list.txt", body);
        // The URL of the served file becomes the subscription's path, which the restarted browser
        // must give back.
        String url = server.url("/list.txt");
        String oldUrl = DialogSetFilter.FILTERS[0][1];
        DialogSetFilter.FILTERS[0][1] = url;
        try {
            WebViewActivity act = WebStartTest.start(null);
            // the list is not there yet: nothing is kept, and the next apply asks again
            server.files.remove("/list.txt");
            subscribeFirst(act);
            assertEquals(act.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
            assertTrue(DataBookFilter.getInstance().items.isEmpty());
            server.files.put("/list.txt", body);
            subscribeFirst(act);
            assertEquals("0", PrefAlbum.filterAdd);
            assertEquals(act.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

            // kept: after a restart the database opens afresh, the start's background work reads
            // the subscription back, and the list file holds what the server sent
            DbBookFilter.getInstance(act).close();
            DbBookFilter.mInstance = null;
            DataBookFilter.getInstance().items = new ArrayList<>();
            act.finish();
            WebViewActivity next = WebStartTest.start(null);
            // The new start fills the items in the background, so the test waits until some appear
            // instead of reading them at once.
            waitFor(() -> !DataBookFilter.getInstance().items.isEmpty());
            MainItem.ChildItem item = DataBookFilter.getInstance().items.get(0);
            assertEquals(url, item.path);
            assertEquals(DialogSetFilter.FILTERS[0][0], item.title);
            assertTrue(item.time > 0);
            // The stored file must hold the bytes the server sent, matched in full.
            assertEquals("||ads.example.com^\n", new String(Files.readAllBytes(
                    DbBookFilter.getListFile(next, item.id).toPath()), StandardCharsets.UTF_8));
        } finally {
            DialogSetFilter.FILTERS[0][1] = oldUrl;
            server.stop();
        }
    }
}
