/*
 * Opens the image grid and the single-image dialog from the browser menu with no cast session, and
 * checks that both work without one. open runs menu item 23 or 7, answers the page's image script
 * with two URLs and returns the dialog the activity now holds.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebGridCastTest {

    /** The page answers the image script with two images; the dialog then shows them. */
    private static WebGridDialog open(WebViewActivity activity, boolean isGrid) {
        TabBrowserTest.runMenu(activity, isGrid ? 23 : 7);
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("[\"https://site.test/a.png\",\"https://site.test/b.png\"]");
        shadowOf(Looper.getMainLooper()).idle();
        return isGrid ? activity.webGridDialog : activity.webImgDialog;
    }

    @Test
    public void gridAndImageDialogsRunWithNoCastSession() {
        WebViewActivity activity = WebStartTest.start("https://site.test/page");
        assertNull(activity.castSession);

        // This is an array so the lambda below can count its runs. Each of the two dismissals must
        // run the pending action and clear it, which gives 2.
        int[] ran = {0};
        for (boolean isGrid : new boolean[]{true, false}) {
            WebGridDialog dialog = open(activity, isGrid);
            assertTrue(dialog.isShowing());
            assertNull(dialog.mListener.getCastSession());
            assertEquals(isGrid ? 3 : 1, dialog.mGridView.getNumColumns());
            // a tap shows the image alone, with no screen to send it to
            dialog.mGridView.performItemClick(null, 1, 1);
            assertEquals(1, dialog.mList.size());
            assertEquals("https://site.test/b.png", dialog.mList.get(0));

            activity.pendingAction = () -> ran[0]++;
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(isGrid ? activity.webGridDialog : activity.webImgDialog);
            assertNull(activity.pendingAction);
        }
        assertEquals(2, ran[0]);
    }
}
