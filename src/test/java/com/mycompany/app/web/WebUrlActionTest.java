/*
 * Robolectric tests of the URL action dialog, which long presses on the address text and on the
 * top icon open. Each test picks a row of the dialog's list, then checks the clipboard, the quick
 * panel store or the icon store. Network is turned off through the shared helper before every
 * test.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogQuickEdit;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebUrlActionTest {
    static void pickRow(WebViewActivity activity, int position) {
        RecyclerView list = activity.mSetUrlDialog.findViewById(R.id.list_view);
        // A RecyclerView creates its view holders only during layout, so the list is measured and
        // laid out at 1080 x 1920 before the row is looked up.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the click's posted work finish before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void noNetwork() {
        WebQuickTest.noNetwork();
    }

    @Test
    public void urlActionsCopyTheUrlAndAddThePageToTheQuickPanel() {
        WebViewActivity activity = WebStartTest.start("https://example.com/page");
        activity.mAddressText.performLongClick();
        assertNotNull(activity.mSetUrlDialog);
        pickRow(activity, 0);
        assertEquals("https://example.com/page", MainUtil.getClipText(activity));

        activity.mTopIcon.performLongClick();
        // Row 1 opens the quick edit dialog; applying it stores the page as the first item of
        // quick panel 0.
        pickRow(activity, 1);
        activity.mQuickEditDialog.applyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/page", QuickAdapter.loadItems(activity, 0).get(0).url);
    }

    @Test
    public void quickIconGivesTheBundledIconOfAKnownSite() throws Exception {
        WebViewActivity activity = WebStartTest.start("https://m.youtube.com/watch");
        activity.mTopIcon.performLongClick();
        pickRow(activity, 1);
        DialogQuickEdit edit = activity.mQuickEditDialog;
        ((ViewGroup) edit.titleView.getParent()).getChildAt(2).performClick();
        TextView apply = edit.iconDialog.findViewById(R.id.apply_view);
        // Waits until the apply button shows its apply label, then applies the icon so it is
        // stored for the host.
        TabBrowserTest.waitFor(() -> activity.getString(R.string.apply).contentEquals(apply.getText()));
        apply.performClick();
        assertNotNull(MainUtil.getIconBitmap(activity, "https://m.youtube.com/other"));
    }
}
