package com.mycompany.app.dialog;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.runMenu;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.webkit.WebView;

import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.book.DbBookAgent;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.web.WebPageMenuTest;
import com.mycompany.app.web.WebStartTest;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BookMemoTest {
    private final long[] saved = {-1};

    private static void apply(DialogEditMemo dialog, String title, String text) {
        if (title != null) {
            dialog.titleText.setText(title);
        }
        dialog.editText.setText(text);
        dialog.applyView.performClick();
        idle();
    }

    // The edit of a stored row: nothing in the browser opens one, so the dialog is made with its id
    private long edit(WebViewActivity act, int type, long id, String title, String text) throws Exception {
        saved[0] = -1;
        DialogEditMemo dialog = new DialogEditMemo(type, id, act, (i, t, u) -> saved[0] = i, null, null);
        dialog.show();
        apply(dialog, title, text);
        waitFor(() -> saved[0] > 0);
        return saved[0];
    }

    private static String read(SQLiteOpenHelper db, String sql, long id) {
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
        DbBookFilter.mInstance = null;
        DataBookFilter.getInstance().items = new ArrayList<>();
        WebViewActivity act = WebStartTest.start(null);

        // a memo from the main menu (action 33): an empty one is refused with its toast, then it
        // is added and edited
        runMenu(act, 33);
        apply(act.mMemoDialog, null, "   ");
        assertEquals("Nothing here", ShadowToast.getTextOfLatestToast());
        apply(act.mMemoDialog, null, "menu memo");
        long memoId = 1;
        waitFor(() -> "menu memo".equals(read(DbBookMemo.getInstance(act),
                "SELECT _text FROM DbBookMemo_table WHERE _id=?", memoId)));
        assertEquals(memoId, edit(act, 34, memoId, null, "second memo"));

        // a user agent from the main menu (action 42) needs a name
        runMenu(act, 42);
        apply(act.mMemoDialog, "", "Mozilla/5.0 Test");
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        apply(act.mMemoDialog, "Tester", "Mozilla/5.0 Test");
        long agentId = 1;
        waitFor(() -> "Tester".equals(read(DbBookAgent.getInstance(act),
                "SELECT _title FROM DbBookAgent_table WHERE _id=?", agentId)));
        assertEquals(agentId, edit(act, 33, agentId, "Tester 2", "Mozilla/5.0 Other"));

        // a blocked link (long press, the link menu's last row) is a user filter path that can be
        // changed first; it is trimmed and refreshes the user filter item
        shadowOf(act.webView).setHitTestResult(ShadowWebView.createHitTestResult(
                WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://ads.test/x"));
        WebPageMenuTest.longPress(act);
        WebPageMenuTest.clickRow(act.urlLinkDialog, 11);
        idle();
        assertEquals("https://ads.test/x", act.mMemoDialog.editText.getText().toString());
        act.mMemoDialog.editText.setText(" https://ads.test/ ");
        act.mMemoDialog.applyView.performClick();
        long userId = 1;
        waitFor(() -> "https://ads.test/".equals(read(DbBookUser.getInstance(act),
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
