package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.runMenu;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WebCaptureTest {
    private WebViewActivity activity;

    private int savedCount(Application app) {
        try (Cursor cursor = DbBookDown.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT _path FROM DbBookDown_table", null)) {
            int count = 0;
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                assertTrue(file.getName().startsWith("capture_") && file.getName().endsWith(".png"));
                assertTrue(file.length() > 0);
                count++;
            }
            return count;
        }
    }

    // The web view is not laid out under Robolectric: it gets the size of a page frame, and keeps
    // it through the layout passes that later idles run
    private void sizeWebView() {
        View root = activity.webView;
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.setRight(1080);
        root.setBottom(1920);
        root.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != 1080 || bottom - top != 1920) {
                v.setLeft(0);
                v.setTop(0);
                v.setRight(1080);
                v.setBottom(1920);
            }
        });
        assertTrue(root.getWidth() > 0);
    }

    /** Clicks the capture menu item, then the dialog's row. */
    private void pickCapture(int row) {
        runMenu(activity, 9);
        RecyclerView list = activity.captureDialog.findViewById(R.id.list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        sizeWebView();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertNull(activity.captureDialog);
    }

    @Test
    public void captureTheVisiblePartAndTheWholePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbBookDown.mInstance = null;
        activity = WebStartTest.start("https://example.com/");
        assertNotNull(activity.webView.getParent());

        // the waits move the looper's clock on: the whole-page capture pages on with postDelayed
        // (captureNextPage, 300 ms)
        pickCapture(0);
        waitFor(() -> savedCount(app) == 1, 100);

        pickCapture(1);
        assertNotNull(activity.mCoverView);
        assertEquals(activity.mainLayout, activity.mCoverView.getParent());
        idle();
        // the page's frame may not be drawn under Robolectric: the pre-draw that captureView waits
        // for (once; a drawn frame has already run it)
        activity.webView.getViewTreeObserver().dispatchOnPreDraw();
        waitFor(() -> activity.mCoverView == null && savedCount(app) == 2, 100);
    }
}
