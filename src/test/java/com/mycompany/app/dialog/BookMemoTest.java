package com.mycompany.app.dialog;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.runMenu;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.book.DbBookAgent;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.web.WebClean;
import com.mycompany.app.web.WebPageMenuTest;
import com.mycompany.app.web.WebStartTest;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BookMemoTest {
    private static void apply(DialogEditMemo dialog, String title, String text) {
        if (title != null) {
            dialog.titleText.setText(title);
        }
        dialog.editText.setText(text);
        dialog.applyView.performClick();
        idle();
    }

    // The list that the main menu opened: its add button (row -1) or a stored row opens the editor
    private static DialogEditMemo open(WebViewActivity act, int row) {
        MainListView list = act.mMemoListDialog.mListView;
        (row < 0 ? list.mAddView : list.mRowsView.getChildAt(row)).performClick();
        idle();
        return (DialogEditMemo) ShadowDialog.getLatestDialog();
    }

    private static String row(WebViewActivity act) {
        return ((TextView) act.mMemoListDialog.mListView.mRowsView.getChildAt(0)).getText().toString();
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

        // a memo from the main menu's list (action 33): an empty one is refused with its toast,
        // then it is added, and edited from its row
        runMenu(act, 33);
        DialogEditMemo memo = open(act, -1);
        apply(memo, null, "   ");
        assertEquals("Nothing here", ShadowToast.getTextOfLatestToast());
        apply(memo, null, "menu memo");
        long memoId = 1;
        waitFor(() -> act.mMemoListDialog.mListView.mRowsView.getChildCount() == 1);
        memo = open(act, 0);
        assertEquals("menu memo", memo.editText.getText().toString());
        apply(memo, null, "second memo");
        waitFor(() -> "second memo".equals(read(DbBookMemo.getInstance(act),
                "SELECT _text FROM DbBookMemo_table WHERE _id=?", memoId)));

        // a user agent from the main menu's list (action 42) needs a name
        runMenu(act, 42);
        DialogEditMemo agent = open(act, -1);
        apply(agent, "", "Mozilla/5.0 Test");
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        apply(agent, "Tester", "Mozilla/5.0 Test");
        long agentId = 1;
        waitFor(() -> act.mMemoListDialog.mListView.mRowsView.getChildCount() == 1);
        agent = open(act, 0);
        assertEquals("Tester", agent.titleText.getText().toString());
        apply(agent, "Tester 2", "Mozilla/5.0 Other");
        waitFor(() -> "Tester 2".equals(read(DbBookAgent.getInstance(act),
                "SELECT _title FROM DbBookAgent_table WHERE _id=?", agentId)));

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
        // the kept path's site is blocked from now on
        waitFor(() -> WebClean.getInstance().isBlocked(null, "site.test", "https://ads.test/z.js", "ads.test", true));
        WebClean.getInstance().setBlockList(null);

        // the ad-block settings (action 62) list the user filter paths, and a row is changed
        runMenu(act, 62);
        ViewGroup sheet = (ViewGroup) ((ViewGroup) act.adblockDialog.findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(sheet.getChildCount() - 1).performClick();
        idle();
        DialogEditMemo user = open(act, 0);
        assertEquals("https://ads.test/", user.editText.getText().toString());
        apply(user, null, "https://ads.test/y");
        waitFor(() -> "https://ads.test/y".equals(read(DbBookUser.getInstance(act),
                "SELECT _path FROM DbBookUser_table WHERE _id=?", userId)));

        // after a restart the databases open afresh, and the lists show the kept rows
        DbBookMemo.getInstance(act).close();
        DbBookMemo.mInstance = null;
        DbBookAgent.getInstance(act).close();
        DbBookAgent.mInstance = null;
        DbBookUser.getInstance(act).close();
        DbBookUser.mInstance = null;
        act.finish();
        WebViewActivity next = WebStartTest.start(null);
        runMenu(next, 33);
        assertEquals("second memo", row(next));
        runMenu(next, 42);
        assertEquals("Tester 2\nMozilla/5.0 Other", row(next));
        // a long tap removes a row
        next.mMemoListDialog.mListView.mRowsView.getChildAt(0).performLongClick();
        assertEquals(0, next.mMemoListDialog.mListView.mRowsView.getChildCount());
        assertEquals(null, read(DbBookAgent.getInstance(next), "SELECT _title FROM DbBookAgent_table WHERE _id=?", agentId));
        assertEquals("https://ads.test/y", read(DbBookUser.getInstance(next),
                "SELECT _path FROM DbBookUser_table WHERE _id=?", userId));
        // later starts read their own filter paths
        DbBookUser.getInstance(next).close();
        DbBookUser.mInstance = null;
    }
}
