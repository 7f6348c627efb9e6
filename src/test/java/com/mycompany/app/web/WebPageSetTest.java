package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mycompany.app.dialog.DialogSetZone;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebPageSetTest {
    @After
    public void resetZone() {
        PrefZone.mZoneUse = false;
        PrefZone.mZoneType = 0;
    }

    /** Main menu, "Setting", then one of its rows: the row's dialog opens once the list has closed. */
    static void openSettingRow(WebViewActivity activity, int row) {
        TabBrowserTest.runMenu(activity, 65);
        assertTrue(activity.settingDialog.isShowing());
        ViewGroup list = activity.settingDialog.findViewById(R.id.list_view);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.settingDialog);
        assertNull(activity.pendingAction);
    }

    static FrameLayout.LayoutParams coordParams(WebViewActivity activity) {
        return (FrameLayout.LayoutParams) activity.webCoord.getLayoutParams();
    }

    /** The text zoom applies off the main thread; closing reloads the page behind a cover. */
    @Test
    public void textZoomAppliesAndCoversTheReload() throws Exception {
        WebViewActivity activity = WebPageMenuTest.start();
        openSettingRow(activity, 0);
        assertTrue(activity.extraDialog.isShowing());
        activity.extraDialog.seekBar.setProgress(100);
        assertEquals(150, activity.webOption);
        TabBrowserTest.waitFor(() -> activity.webView.getSettings().getTextZoom() == 150);

        activity.extraDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(activity.extraDialog);
        assertEquals(activity.mainLayout, activity.pageCover.getParent());
        assertEquals(View.VISIBLE, activity.pageCover.getVisibility());
        // the page has loaded again: the cover fades and is taken away
        MyCoverView cover = activity.pageCover;
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://site.test/page");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(activity.pageCover);
        assertNull(cover.getParent());

        // the same zoom again: no reload, no cover; a tap on a cover takes it away at once
        TabBrowserTest.runMenu(activity, 47);
        activity.extraDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.pageCover);
        activity.showPageCover();
        activity.pageCover.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(activity.pageCover);
    }

    /** The zone dialog from the page settings; its Apply lays the window out around the zone. */
    @Test
    public void zoneDialogShowsMovesAndHidesTheZone() {
        WebViewActivity activity = WebPageMenuTest.start();
        openSettingRow(activity, 1);
        DialogSetZone dialog = activity.zoneDialog;
        assertTrue(dialog.isShowing());
        dialog.mUseView.setChecked(true);
        dialog.mBottomView.setChecked(true);
        dialog.findViewById(R.id.apply_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefZone.mZoneUse);
        assertEquals(1, PrefZone.mZoneType);
        assertNull(activity.zoneDialog);
        int height = activity.getResources().getDisplayMetrics().heightPixels / 3;
        assertEquals(activity.mainLayout, activity.zoneView.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) activity.zoneView.getLayoutParams()).gravity);
        assertEquals(height, coordParams(activity).bottomMargin);
        assertEquals(0, coordParams(activity).topMargin);

        // a tap on the zone opens the dialog again ($302): the zone goes to the top
        activity.zoneView.performClick();
        dialog = activity.zoneDialog;
        dialog.mTopView.setChecked(true);
        dialog.findViewById(R.id.apply_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PrefZone.mZoneType);
        assertTrue(activity.zoneModeDefault);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) activity.zoneView.getLayoutParams()).gravity);
        assertEquals(height, coordParams(activity).topMargin);
        assertEquals(0, coordParams(activity).bottomMargin);

        // closed with no change ($304): only the layout is applied again
        coordParams(activity).topMargin = 0;
        openSettingRow(activity, 1);
        activity.zoneDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(height, coordParams(activity).topMargin);

        // turned off: the zone goes and the page takes the whole window
        activity.zoneView.performClick();
        activity.zoneDialog.mUseView.setChecked(false);
        activity.zoneDialog.findViewById(R.id.apply_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefZone.mZoneUse);
        assertNull(activity.zoneView);
        assertFalse(activity.zoneEnabled);
        assertEquals(0, coordParams(activity).topMargin);
        assertEquals(0, coordParams(activity).bottomMargin);
    }

    /** The saved zone shows when the browser starts. */
    @Test
    public void savedZoneShowsAtStart() {
        PrefZone.mZoneUse = true;
        PrefZone.mZoneType = 1;
        WebViewActivity activity = WebPageMenuTest.start();
        assertTrue(activity.zoneEnabled);
        assertFalse(activity.zoneModeDefault);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 3, coordParams(activity).bottomMargin);
    }
}
