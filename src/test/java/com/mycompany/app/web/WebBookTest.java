package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mycompany.app.db.book.DbBookWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        String url = "https://example.com/page";
        WebViewActivity act = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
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
}
