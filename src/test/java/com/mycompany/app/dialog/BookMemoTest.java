package com.mycompany.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.book.DbBookAgent;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookMemoTest {
    private final long[] saved = {-1};

    private DialogEditMemo open(WebViewActivity act, int type, long id) {
        DialogEditMemo dialog = new DialogEditMemo(type, id, act, (i, t, u) -> saved[0] = i, null, null);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private long apply(DialogEditMemo dialog, String title, String text) throws Exception {
        saved[0] = -1;
        if (title != null) {
            dialog.titleText.setText(title);
        }
        dialog.editText.setText(text);
        dialog.applyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && saved[0] < 0 && dialog.task != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return saved[0];
    }

    private static String read(android.database.sqlite.SQLiteOpenHelper db, String sql, long id) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(id)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void memosAgentsAndUserFiltersAreSavedAndKept() throws Exception {
        // the helpers are static: drop those of an earlier test's app
        DbBookMemo.mInstance = null;
        DbBookAgent.mInstance = null;
        DbBookUser.mInstance = null;
        com.mycompany.app.db.book.DbBookFilter.mInstance = null;
        DataBookFilter.getInstance().items = new java.util.ArrayList<>();
        WebViewActivity act = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();

        // a memo from the main menu (action 33)
        com.mycompany.app.web.TabBrowserTest.runMenu(act, 33);
        act.mMemoDialog.editText.setText("menu memo");
        act.mMemoDialog.applyView.performClick();
        com.mycompany.app.web.TabBrowserTest.waitFor(() -> "menu memo".equals(read(DbBookMemo.getInstance(act),
                "SELECT _text FROM DbBookMemo_table WHERE _id=?", 1)));

        // a memo: empty refused with its toast, then added and edited
        DialogEditMemo memo = open(act, 34, 0);
        assertEquals(-1, apply(memo, null, "   "));
        assertEquals("Nothing here", ShadowToast.getTextOfLatestToast());
        long memoId = apply(memo, null, "first  memo");
        assertTrue(memoId > 0);
        assertEquals(memoId, apply(open(act, 34, memoId), null, "second memo"));

        // a user agent needs a name
        DialogEditMemo agent = open(act, 33, 0);
        assertEquals(-1, apply(agent, "", "Mozilla/5.0 Test"));
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        long agentId = apply(agent, "Tester", "Mozilla/5.0 Test");
        assertTrue(agentId > 0);
        assertEquals(agentId, apply(open(act, 33, agentId), "Tester 2", "Mozilla/5.0 Other"));

        // a blocked link (long press, the link menu's last row) is a user filter path that can be
        // changed first; it is trimmed and refreshes the user filter item
        shadowOf(act.webView).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://ads.test/x"));
        com.mycompany.app.web.WebPageMenuTest.longPress(act);
        com.mycompany.app.web.WebPageMenuTest.clickRow(act.urlLinkDialog, 11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://ads.test/x", act.mMemoDialog.editText.getText().toString());
        act.mMemoDialog.editText.setText(" https://ads.test/ ");
        act.mMemoDialog.applyView.performClick();
        long userId = 1;
        com.mycompany.app.web.TabBrowserTest.waitFor(() -> "https://ads.test/".equals(read(DbBookUser.getInstance(act),
                "SELECT _path FROM DbBookUser_table WHERE _id=?", userId))
                && !DataBookFilter.getInstance().items.isEmpty());
        MainItem.ChildItem filter = DataBookFilter.getInstance().items.get(0);
        assertEquals("sb_user_filter_path", filter.path);
        assertEquals(1, filter.index);

        // after a restart the databases open afresh and still hold the rows
        DbBookMemo.getInstance(act).close();
        DbBookMemo.mInstance = null;
        DbBookAgent.getInstance(act).close();
        DbBookAgent.mInstance = null;
        DbBookUser.getInstance(act).close();
        DbBookUser.mInstance = null;
        assertEquals("second memo", read(DbBookMemo.getInstance(act),
                "SELECT _text FROM DbBookMemo_table WHERE _id=?", memoId));
        assertEquals("Tester 2", read(DbBookAgent.getInstance(act),
                "SELECT _title FROM DbBookAgent_table WHERE _id=?", agentId));
        assertEquals("https://ads.test/", read(DbBookUser.getInstance(act),
                "SELECT _path FROM DbBookUser_table WHERE _id=?", userId));
    }
}
