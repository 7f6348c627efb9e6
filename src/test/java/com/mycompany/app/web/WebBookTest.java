package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebBookTest {

    private static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void bookmarkListOpenAndRemove() throws Exception {
        DbBookWeb.mInstance = null;
        String url = "https://example.com/page";
        WebViewActivity act = WebStartTest.start(url);
        idle();
        // the user's top bar holds the bookmark list (29) and the bookmark button (63)
        act.topBarView.setButtons(new int[]{29, 63});
        act.topBarView.getButton(63).performClick();
        idle();
        assertTrue(DbBookWeb.getRowId(act, url) > 0);
        assertTrue(act.topBarView.getButton(63).isSelected());

        act.isBusy = false;
        act.topBarView.getButton(29).performClick();
        idle();
        assertTrue(act.mBookListDialog.isShowing());
        assertEquals(2, act.mBookListDialog.listView.getChildCount());
        act.mBookListDialog.listView.getChildAt(1).performClick();
        idle();
        assertEquals(null, act.mBookListDialog);
        assertEquals(url, shadowOf(act.webView).getLastLoadedUrl());

        act.isBusy = false;
        act.topBarView.getButton(29).performClick();
        idle();
        act.mBookListDialog.listView.getChildAt(1).performLongClick();
        idle();
        assertEquals(0, DbBookWeb.getRowId(act, url));
        assertEquals(1, act.mBookListDialog.listView.getChildCount());
        assertFalse(act.topBarView.getButton(63).isSelected());
    }

    @Test
    public void bookmarkIsEditedFromTheUrlActions() throws Exception {
        DbBookWeb.mInstance = null;
        String url = "https://example.com/edit";
        WebViewActivity act = WebStartTest.start(url);
        idle();
        act.topBarView.setButtons(new int[]{63});
        // the site icon's actions: "Add bookmark" opens the edit dialog with the page
        act.mTopIcon.performLongClick();
        WebUrlActionTest.pickRow(act, 0);
        assertTrue(act.mBookEditDialog.isShowing());
        assertEquals(url, act.mBookEditDialog.urlView.getText().toString());
        act.mBookEditDialog.urlView.setText("");
        act.mBookEditDialog.applyView.performClick();
        assertEquals(act.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DbBookWeb.getList(act).size());

        act.mBookEditDialog.urlView.setText(url);
        act.mBookEditDialog.titleView.setText("My page");
        act.mBookEditDialog.applyView.performClick();
        idle();
        assertFalse(act.mBookEditDialog.isShowing());
        assertEquals("My page", DbBookWeb.getList(act).get(0).title);
        assertTrue(act.topBarView.getButton(63).isSelected());
    }
}
