/*
 * Robolectric tests of web bookmarks: adding the page from the top bar's bookmark button, the
 * button's selected state following the page that finishes, opening and removing from the bookmark
 * list dialog, and saving through the edit dialog reached from the site icon's actions. Each test
 * sets DbBookWeb.mInstance to null first so the bookmark database is opened for the current test's
 * application. Checks whose results come from posted or background work go through waitFor.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebBookTest {

    @Test
    public void bookmarkListOpenAndRemove() throws Exception {
        DbBookWeb.mInstance = null;
        String url = "https://example.com/page";
        WebViewActivity act = WebStartTest.start(url);
        // the user's top bar holds the bookmark button (63)
        act.topBarView.setButtons(new int[]{63});
        View icon = act.topBarView.getButton(63);
        // Running 63 as a menu action bookmarks the current page; a row id above 0 shows the row
        // exists, and the icon turns selected.
        TabBrowserTest.runMenu(act, 63);
        assertTrue(DbBookWeb.getRowId(act, url) > 0);
        assertTrue(icon.isSelected());

        // the icon follows the page that finishes
        WebNestView web = act.webView;
        web.loadUrl("https://example.com/other");
        // Robolectric's web view loads nothing, so onPageFinished is called by hand for each page;
        // the icon's state is refreshed from it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/other");
        waitFor(() -> !icon.isSelected());
        web.loadUrl(url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        waitFor(icon::isSelected);

        TabBrowserTest.runMenu(act, 29);
        assertTrue(act.mBookListDialog.isShowing());
        // The list view holds two children here, and clicking child 1 loads url, so that child is
        // the bookmark's row.
        assertEquals(2, act.mBookListDialog.listView.getChildCount());
        // Loads another page first, so the last loaded URL can only be url if the click loaded it.
        web.loadUrl("https://example.com/other");
        act.mBookListDialog.listView.getChildAt(1).performClick();
        TabBrowserTest.idle();
        // The dialog's field is cleared when the pick closes it.
        assertNull(act.mBookListDialog);
        assertEquals(url, shadowOf(act.webView).getLastLoadedUrl());

        TabBrowserTest.runMenu(act, 29);
        // A long click on the same child removes the bookmark: its row id drops to 0, the icon
        // deselects and one child stays in the list.
        act.mBookListDialog.listView.getChildAt(1).performLongClick();
        waitFor(() -> DbBookWeb.getRowId(act, url) == 0 && !icon.isSelected());
        assertEquals(1, act.mBookListDialog.listView.getChildCount());
    }

    @Test
    public void bookmarkIsEditedFromTheUrlActions() throws Exception {
        DbBookWeb.mInstance = null;
        String url = "https://example.com/edit";
        WebViewActivity act = WebStartTest.start(url);
        act.topBarView.setButtons(new int[]{63});
        // the site icon's actions: "Add bookmark" opens the edit dialog with the page
        act.mTopIcon.performLongClick();
        WebUrlActionTest.pickRow(act, 0);
        assertTrue(act.mBookEditDialog.isShowing());
        assertEquals(url, act.mBookEditDialog.urlView.getText().toString());
        // An empty address is refused with the empty toast, nothing is stored, and the dialog
        // stays open for the next apply.
        act.mBookEditDialog.urlView.setText("");
        act.mBookEditDialog.applyView.performClick();
        assertEquals(act.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DbBookWeb.getList(act).size());

        act.mBookEditDialog.urlView.setText(url);
        act.mBookEditDialog.titleView.setText("My page");
        act.mBookEditDialog.applyView.performClick();
        // Both the stored row and the button's selected state follow the apply, so the wait covers
        // both.
        waitFor(() -> DbBookWeb.getList(act).size() == 1 && act.topBarView.getButton(63).isSelected());
        assertFalse(act.mBookEditDialog.isShowing());
        assertEquals("My page", DbBookWeb.getList(act).get(0).title);
    }
}
