package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.dialog.DialogUrlLink;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebPageMenuTest {
    static WebViewActivity start() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://site.test/page"));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the background work of the job has posted its result. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void clickRow(DialogUrlLink dialog, int item) {
        ListView list = dialog.findViewById(R.id.list_view);
        int position = dialog.mItems.indexOf(item);
        list.performItemClick(null, position, position);
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void longPressOnLinkAndImageShowsTheirMenus() {
        WebViewActivity activity = start();
        ShadowWebView web = shadowOf(activity.webView);
        web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://site.test/link"));
        assertTrue(activity.webView.performLongClick());
        clickRow(activity.urlLinkDialog, 7);
        assertEquals("https://site.test/link", clip());
        assertNull(activity.urlLinkDialog);
        activity.webView.performLongClick();
        clickRow(activity.urlLinkDialog, 2);
        assertEquals("https://site.test/link", web.getLastLoadedUrl());

        web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://site.test/a.png"));
        activity.webView.performLongClick();
        assertEquals(DialogUrlLink.TYPE_IMAGE, activity.urlLinkDialog.mType);
        clickRow(activity.urlLinkDialog, 10);
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://site.test/a.png", wallpaper.getStringExtra("EXTRA_PATH"));
        activity.webView.performLongClick();
        clickRow(activity.urlLinkDialog, 1);
        assertNotNull(activity.linkPreviewDialog);
    }

    @Test
    public void mainMenuItemsOpenWhatTheyName() {
        WebViewActivity activity = start();
        activity.bottomBarView.getButton(1001).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(MainConst.menuItemTextIds.length - 1, menu.getMenu().size());
        ShadowPopupMenu popup = shadowOf(menu);
        MenuItem desk = menu.getMenu().findItem(17);
        popup.getOnMenuItemClickListener().onMenuItemClick(desk);
        assertNotNull(activity.deskDialog);
        activity.showMainMenu(activity.anchorView);
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(43));
        assertEquals("https://site.test/page", clip());
    }
}
