/*
 * Robolectric tests that drive a started WebViewActivity through its link and image long-press
 * menus, main menu, settings dialogs, JavaScript dialogs, site permissions, saved logins, file
 * uploads, text selection, page images and data clearing. Each test checks its result through the
 * shadows of the web view and activity, the clipboard, and the permission and password stores. The
 * static helpers start, longPress, clickRow and clip are package-visible so other test classes can
 * reuse them. Work that is posted to the main thread is run by idling the main looper. Work on
 * other threads is polled with waitFor. Some tests change process-wide state, such as
 * PrefWeb.adsBlock and the WebClean block list.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.dialog.DialogUrlLink;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPageMenuTest {
    static WebViewActivity start() {
        // the helpers are kept per process; each test's application has its own databases
        DbBookPms.sInstance = null;
        DbBookPass.sInstance = null;
        return WebStartTest.start("https://site.test/page");
    }

    /**
     * Calls the web view's registered long-click listener directly. The hit-test result set on the
     * shadow beforehand therefore decides whether the link menu or the image menu opens. It
     * returns whether the listener consumed the press, and it throws NullPointerException if no
     * listener was registered.
     */
    public static boolean longPress(WebViewActivity activity) {
        return shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
    }

    /**
     * Here item is an item id, not a row index. indexOf maps it to its row in mItems, and an id
     * the dialog does not hold gives -1, which is passed on unchanged. The click goes through the
     * list view, so the dialog's own item listener handles it.
     */
    public static void clickRow(DialogUrlLink dialog, int item) {
        ListView list = dialog.findViewById(R.id.list_view);
        int position = dialog.mItems.indexOf(item);
        list.performItemClick(null, position, position);
    }

    /** Clicks the row of a preview that reads text. */
    public static void clickRow(DialogPreview dialog, int text) {
        // The preview's rows are the siblings of its web view. The loop clicks the first TextView
        // whose text equals the resource string and stops there.
        ViewGroup rows = (ViewGroup) dialog.mWebView.getParent();
        String label = dialog.getContext().getString(text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            }
        }
        // No row matched, so the test fails with the label it looked for as the message.
        throw new AssertionError(label);
    }

    /**
     * Reads the first item of the primary clip as text. It throws NullPointerException if nothing
     * has been copied, so it is only called right after an action that copies.
     */
    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void longPressOnLinkAndImageShowsTheirMenus() {
        WebViewActivity activity = start();
        ShadowWebView web = shadowOf(activity.webView);
        web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://site.test/link"));
        // A link hit test must make the listener consume the press. Item 7 is then expected to
        // copy the link and close the dialog, which sets urlLinkDialog to null.
        assertTrue(longPress(activity));
        clickRow(activity.urlLinkDialog, 7);
        assertEquals("https://site.test/link", clip());
        assertNull(activity.urlLinkDialog);
        int tabs = activity.mTabList.size();
        longPress(activity);
        clickRow(activity.urlLinkDialog, 5);
        // The new tab from item 5 is added by posted work, so the looper is idled before the tab
        // count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tabs + 1, activity.mTabList.size());
        longPress(activity);
        clickRow(activity.urlLinkDialog, 2);
        assertEquals("https://site.test/link", web.getLastLoadedUrl());

        // An IMAGE_TYPE hit opens the dialog as TYPE_IMAGE. Item 10 there starts an activity whose
        // EXTRA_PATH is the image address.
        web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://site.test/a.png"));
        longPress(activity);
        assertEquals(DialogUrlLink.TYPE_IMAGE, activity.urlLinkDialog.mType);
        clickRow(activity.urlLinkDialog, 10);
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://site.test/a.png", wallpaper.getStringExtra("EXTRA_PATH"));

        // the image's preview: copy keeps it, download turns the menu to its download row, open loads the image
        longPress(activity);
        // Item 1 opens the link preview dialog. Its rows are then found by their text through the
        // DialogPreview overload of clickRow.
        clickRow(activity.urlLinkDialog, 1);
        clickRow(activity.linkPreviewDialog, R.string.copy_url);
        assertEquals("https://site.test/a.png", clip());
        clickRow(activity.linkPreviewDialog, R.string.download);
        assertNull(activity.linkPreviewDialog);
        // After Download in the preview, the long-press dialog stays open with ITEM_DOWN as its
        // only item.
        assertEquals(List.of(DialogUrlLink.ITEM_DOWN), activity.urlLinkDialog.mItems);
        longPress(activity);
        clickRow(activity.urlLinkDialog, 1);
        clickRow(activity.linkPreviewDialog, R.string.open_url);
        assertNull(activity.linkPreviewDialog);
        assertNull(activity.urlLinkDialog);
        assertEquals("https://site.test/a.png", web.getLastLoadedUrl());
    }

    @Test
    public void mainMenuItemsOpenWhatTheyName() {
        WebViewActivity activity = start();
        // Button 1001 of the bottom bar opens the main popup menu, which the shadow exposes as the
        // latest popup.
        activity.bottomBarView.getButton(1001).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // the browser's actions, not those of the larger app (history)
        assertEquals(MainConst.menuItemTextIds.length - 1 - WebViewActivity.HOST_ACTIONS.length, menu.getMenu().size());
        assertNull(menu.getMenu().findItem(3));
        // Menu 43 is expected to copy the shown page's address, and menu 1 to move focus to the
        // address field.
        TabBrowserTest.runMenu(activity, 43);
        assertEquals("https://site.test/page", clip());
        TabBrowserTest.runMenu(activity, 1);
        assertTrue(activity.mAddressText.hasFocus());
    }

    @Test
    public void settingsDialogsApplyToTheRunningBrowser() {
        WebViewActivity activity = start();
        ShadowWebView web = shadowOf(activity.webView);
        // Applying the desk dialog takes effect in posted work, hence the idle. After it, desk
        // mode is on, the user agent contains X11 and the dialog field is cleared.
        TabBrowserTest.runMenu(activity, 17);
        activity.deskDialog.mDeskView.setChecked(true);
        activity.deskDialog.findViewById(R.id.apply_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mDeskMode);
        assertTrue(activity.webView.getSettings().getUserAgentString().contains("X11"));
        assertNull(activity.deskDialog);

        TabBrowserTest.runMenu(activity, 20);
        // With the status and top options checked, Apply must set FLAG_FULLSCREEN on the window
        // and hide the bar frame.
        activity.setFullDialog.mStatusView.setChecked(true);
        activity.setFullDialog.mTopView.setChecked(true);
        activity.setFullDialog.findViewById(R.id.apply_view).performClick();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, activity.barFrame.getVisibility());

        TabBrowserTest.runMenu(activity, 6);
        int reloads = web.getReloadInvocations();
        // adsBlock is forced off first, so checking the box is a real change. The reload count
        // taken just before must then rise by exactly one.
        PrefWeb.adsBlock = false;
        TabBrowserTest.runMenu(activity, 62);
        activity.adblockDialog.mCheckView.setChecked(true);
        activity.adblockDialog.findViewById(R.id.apply_view).performClick();
        assertTrue(PrefWeb.adsBlock);
        assertEquals(reloads + 1, web.getReloadInvocations());
        // the reload keeps the images blocked (menu 6)
        assertTrue(activity.webView.getSettings().getBlockNetworkImage());
        // the shown page's request to a listed site gets an empty answer
        WebClean.getInstance().setBlockList(Collections.singletonList("ads.test"));
        // A non-null response means the request was intercepted. The request names the shown page
        // as its source. The list is reset to null afterwards because WebClean is a singleton
        // shared by later tests.
        assertNotNull(web.getWebViewClient().shouldInterceptRequest(activity.webView,
                TabNestLoadTest.request("https://ads.test/a.js", false, "*/*", activity.mPageUrl)));
        WebClean.getInstance().setBlockList(null);

        TabBrowserTest.runMenu(activity, 49);
        activity.scriptDialog.mCheckView.setChecked(false);
        activity.scriptDialog.findViewById(R.id.apply_view).performClick();
        assertFalse(activity.webView.getSettings().getJavaScriptEnabled());
        // The count is reloads plus 2 because the ad-block apply already added one reload.
        assertEquals(reloads + 2, web.getReloadInvocations());

        // desk mode turned off in another tab holds for this one when it is shown again
        activity.addNewTab(null, "https://site.test/b", true, false, null);
        // The second tab is in front when the desk dialog is applied. selectTab(0) then shows the
        // first tab again, and its user agent must have lost X11.
        TabBrowserTest.runMenu(activity, 17);
        activity.deskDialog.mDeskView.setChecked(false);
        activity.deskDialog.findViewById(R.id.apply_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.selectTab(0);
        assertFalse(activity.webView.getSettings().getUserAgentString().contains("X11"));
    }

    /**
     * Records how a JsResult ended. confirmed stays -1 until completion, then becomes 1 for
     * confirm and 0 for cancel. value is filled only for prompt results.
     */
    static class Answer implements JsResult.ResultReceiver {
        int confirmed = -1;
        String value;

        @Override
        public void onJsResultComplete(JsResult result) {
            confirmed = result.getResult() ? 1 : 0;
            if (result instanceof JsPromptResult) {
                value = ((JsPromptResult) result).getStringResult();
            }
        }
    }

    @Test
    public void jsDialogsAnswerThePage() {
        WebViewActivity activity = start();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        Answer alert = new Answer();
        // onJsAlert must return true, which tells the web view the app shows the alert. The
        // dialog's Apply then confirms it.
        assertTrue(chrome.onJsAlert(activity.webView, "https://site.test/page", "hello", new JsResult(alert)));
        activity.jsDialog.findViewById(R.id.apply_view).performClick();
        assertEquals(1, alert.confirmed);

        // The receiver of the confirm result is not kept. Its cancellation is checked through the
        // shadow's wasCancelled flag instead.
        JsResult confirm = new JsResult(new Answer());
        chrome.onJsConfirm(activity.webView, "https://site.test/page", "sure?", confirm);
        activity.jsDialog.findViewById(R.id.cancel_view).performClick();
        assertTrue(shadowOf(confirm).wasCancelled());
        assertNull(activity.jsDialog);

        // the crash page's buttons are the app's own alerts: no dialog, the action runs
        chrome.onJsAlert(activity.webView, "about:blank", "sb:crash_data", new JsResult(new Answer()));
        assertNull(activity.jsDialog);
        // The info dialog opening is the visible sign that the action ran in place of a JS dialog.
        assertNotNull(activity.infoDialog);

        Answer prompt = new Answer();
        // The default value "x" is replaced by the typed text. Apply must confirm the prompt with
        // that text and close the input dialog.
        chrome.onJsPrompt(activity.webView, "https://site.test/page", "name?", "x", new JsPromptResult(prompt));
        EditText edit = activity.inputDialog.findViewById(R.id.edit_text);
        edit.setText("bob");
        activity.inputDialog.findViewById(R.id.apply_view).performClick();
        assertEquals(1, prompt.confirmed);
        assertEquals("bob", prompt.value);
        assertNull(activity.inputDialog);
    }

    static class Request extends PermissionRequest {
        int granted = -1;

        @Override
        public Uri getOrigin() {
            return Uri.parse("https://cam.test/");
        }

        @Override
        public String[] getResources() {
            return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            granted = 1;
        }

        @Override
        public void deny() {
            granted = 0;
        }
    }

    @Test
    public void sitePermissionIsAskedSavedAndReused() throws InterruptedException {
        WebViewActivity activity = start();
        // The app itself is granted CAMERA first. The test then expects the site's own permission
        // dialog to open.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        Request first = new Request();
        chrome.onPermissionRequest(first);
        // The dialog opens asynchronously, so the test polls for it before the second site asks.
        waitFor(() -> activity.permissionDialog != null);
        // another site asks while the dialog is open: it is denied, and the dialog keeps its own
        Boolean[] other = new Boolean[1];
        chrome.onGeolocationPermissionsShowPrompt("https://map.test", (origin, allow, retain) -> other[0] = allow);
        waitFor(() -> other[0] != null);
        assertEquals(Boolean.FALSE, other[0]);
        activity.permissionDialog.findViewById(R.id.apply_view).performClick();
        assertEquals(1, first.granted);
        assertNull(activity.permissionDialog);
        // The first value stored for the host is expected to be 2 after the grant, and 0 for
        // map.test, which was refused while the dialog was busy.
        assertEquals(2, DbBookPms.getPermission(activity, "cam.test")[0]);
        assertEquals(0, DbBookPms.getPermission(activity, "map.test")[0]);

        // The same origin asking again is granted from the stored choice with no dialog, so the
        // test waits on granted itself.
        Request second = new Request();
        chrome.onPermissionRequest(second);
        waitFor(() -> second.granted == 1);
        assertNull(activity.permissionDialog);

        // the page menu forgets the site's choice, so the site is asked again
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://cam.test/");
        // The finished page makes cam.test the current site. The top icon opens the page popup,
        // and menu_view_4 is expected to drop the stored choice, so the dialog must appear again.
        activity.mTopIcon.performClick();
        activity.mPagePopup.findViewById(R.id.menu_view_4).performClick();
        chrome.onPermissionRequest(new Request());
        waitFor(() -> activity.permissionDialog != null);
    }

    @Test
    public void loginIsOfferedSavedAndOfferedBack() throws InterruptedException {
        WebViewActivity activity = start();
        // the page's part: its login form is sent
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://login.test/form");
        // The page-finish script must call onPassInfo. The test then gets the interface registered
        // as "android" and calls it directly, as the page would.
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("onPassInfo"));
        WebViewActivity.WebAppInterface page = (WebViewActivity.WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("android");
        page.onPassInfo("https://login.test/form", "ann", "secret");
        waitFor(() -> activity.mDialogPass != null);
        activity.mDialogPass.findViewById(R.id.apply_view).performClick();
        // Saving happens off the main thread, so the test polls the store until login.test holds
        // exactly one entry.
        waitFor(() -> DbBookPass.getPassList(activity, "login.test").size() == 1);
        assertNull(activity.mDialogPass);

        // A later page on the same host shows the floating view. Picking its first entry is
        // expected to copy the saved password.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://login.test/next");
        waitFor(() -> activity.mFltView != null);
        activity.mFltView.performClick();
        WebQuickTest.pick(1);
        assertEquals("secret", clip());

        // a saved login is not offered again
        page.onPassInfo("https://login.test/form", "ann", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        // The test waits for the activity's anonymous class thread to end. The null dialog is
        // therefore checked only after that work has run, not before it could have opened one.
        waitFor(() -> TabBrowserTest.ended(WebViewActivity$279.class));
        assertNull(activity.mDialogPass);
    }

    @Test
    public void fileUploadAnswersThePageWithThePickedFile() {
        WebViewActivity activity = start();
        // A one-element array lets the lambda store the value the page receives.
        Uri[][] answer = {null};
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        assertTrue(chrome.onShowFileChooser(activity.webView, value -> answer[0] = value, null));
        ListView list = activity.mSelectDialog.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, answer[0][0]);

        // a new photo: the camera is asked for first; allowed, the capture answers the page,
        // refused, the page is answered with nothing
        for (int result : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            // The answer is reset to a non-null empty array each pass, so the null seen in the
            // refused case can only come from the callback.
            answer[0] = new Uri[0];
            chrome.onShowFileChooser(activity.webView, value -> answer[0] = value, null);
            ((ListView) activity.mSelectDialog.findViewById(R.id.list_view)).performItemClick(null, 4, 4);
            // Row 4 must ask for a permission with request code 28. The test then delivers the
            // answer itself through onRequestPermissionsResult with that same code.
            assertEquals(28, shadowOf(activity).getLastRequestedPermission().requestCode);
            activity.onRequestPermissionsResult(28, new String[]{Manifest.permission.CAMERA}, new int[]{result});
            if (result == PackageManager.PERMISSION_GRANTED) {
                Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
                shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
                // The capture result carries no data. The page must still receive the output URI
                // the activity put into the capture intent.
                assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), answer[0][0]);
            } else {
                assertNull(answer[0]);
            }
        }
    }

    @Test
    public void languageChangeRunsTheBackgroundWorkAgain() throws InterruptedException {
        WebViewActivity activity = start();
        WebSearch search = WebSearch.getInstance();
        waitFor(() -> search.itemList != null);
        Object before = search.itemList;
        activity.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // The list is compared by identity with the one taken before the broadcast, so only a
        // newly built list ends the wait.
        waitFor(() -> search.itemList != null && search.itemList != before);
    }

    // A text selection's action mode, with its menu
    static class Mode extends ActionMode {
        /**
         * menu is what getMenu returns, and invalidated counts invalidate calls. The other
         * overrides do nothing or return null.
         */
        final Menu menu;
        int invalidated;

        Mode(Menu menu) {
            this.menu = menu;
        }

        @Override public void setTitle(CharSequence title) {}
        @Override public void setTitle(int resId) {}
        @Override public void setSubtitle(CharSequence subtitle) {}
        @Override public void setSubtitle(int resId) {}
        @Override public void setCustomView(View view) {}
        @Override public void invalidate() { invalidated++; }
        @Override public void finish() {}
        @Override public Menu getMenu() { return menu; }
        @Override public CharSequence getTitle() { return null; }
        @Override public CharSequence getSubtitle() { return null; }
        @Override public View getCustomView() { return null; }
        @Override public MenuInflater getMenuInflater() { return null; }
    }

    @Test
    public void selectionMenuIsRefreshedOnceShown() {
        WebViewActivity activity = start();
        Mode mode = new Mode(new RoboMenu(activity));
        // Starting the mode posts an invalidate. After one idle, exactly one call is expected.
        // Finishing the mode clears actionMode.
        activity.onActionModeStarted(mode);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mode.invalidated);
        activity.onActionModeFinished(mode);
        assertNull(activity.actionMode);
    }

    @Test
    public void pageImagesOpenAndLoad() {
        WebViewActivity activity = start();
        ShadowWebView web = shadowOf(activity.webView);
        TabBrowserTest.runMenu(activity, 8);
        // Menu 8 runs IMAGE_SCRIPT. The JSON array passed to its callback, holding two addresses,
        // fills the load dialog with two rows. Clicking row 1 opens a tab that loads the second
        // address.
        assertEquals(WebViewActivity.IMAGE_SCRIPT, web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("[\"https://site.test/a.png\",\"https://site.test/b.png\"]");
        assertEquals(2, activity.loadAllDialog.mList.size());
        ListView list = activity.loadAllDialog.findViewById(R.id.list_view);
        int tabs = activity.mTabList.size();
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tabs + 1, activity.mTabList.size());
        assertEquals("https://site.test/b.png", shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(activity.loadAllDialog);
    }

    @Test
    public void clearCacheOnlyLeavesTheSiteData() throws Exception {
        WebViewActivity activity = start();
        File cached = new File(activity.getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());
        // Menu 40 opens the info dialog. With row_data clicked before Apply, the cache file is
        // expected to be removed by background work, so the test polls for it.
        TabBrowserTest.runMenu(activity, 40);
        activity.infoDialog.findViewById(R.id.row_data).performClick();
        activity.infoDialog.findViewById(R.id.apply_view).performClick();
        waitFor(() -> !cached.exists());
    }

    @Test
    public void deniedLocationIsSavedAndDeniedAgain() throws InterruptedException {
        WebViewActivity activity = start();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        Boolean[] answers = new Boolean[2];
        chrome.onGeolocationPermissionsShowPrompt("https://map.test", (origin, allow, retain) -> answers[0] = allow);
        waitFor(() -> activity.permissionDialog != null);
        // Cancel answers the prompt with false. A second prompt for the same origin must then be
        // answered false from the stored refusal, without a dialog.
        activity.permissionDialog.findViewById(R.id.cancel_view).performClick();
        assertEquals(Boolean.FALSE, answers[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.permissionDialog);
        chrome.onGeolocationPermissionsShowPrompt("https://map.test", (origin, allow, retain) -> answers[1] = allow);
        waitFor(() -> answers[1] != null);
        assertEquals(Boolean.FALSE, answers[1]);
        assertNull(activity.permissionDialog);
    }

    @Test
    public void clearDataRemovesTheSitesData() throws InterruptedException {
        WebViewActivity activity = start();
        CookieManager.getInstance().setCookie("https://site.test", "a=1");
        TabBrowserTest.runMenu(activity, 40);
        // Apply is pressed with no rows changed. The cookie for site.test must be gone afterwards.
        activity.infoDialog.findViewById(R.id.apply_view).performClick();
        // the cookie store is read once the clearing thread ($337) has ended
        waitFor(() -> TabBrowserTest.ended(WebViewActivity$337.class));
        assertNull(CookieManager.getInstance().getCookie("https://site.test"));
    }

    @Test
    public void clearAllRestartsWithNoData() throws InterruptedException {
        WebViewActivity activity = start();
        // The test waits until the filter has loaded, so the later false shows that Clear all
        // reset it. The saved permission gives the clear something to remove.
        waitFor(() -> WebClean.getInstance().filterLoaded);
        DbBookPms.savePermission(activity, 2, 0, "cam.test");
        TabBrowserTest.runMenu(activity, 40);
        activity.infoDialog.findViewById(R.id.clear_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent must carry EXTRA_START 3 and FLAG_ACTIVITY_CLEAR_TASK, the activity
        // must be finishing, and the notice count for cam.test must be 0.
        assertEquals(3, restart.getIntExtra("EXTRA_START", 0));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(WebClean.getInstance().filterLoaded);
        assertTrue(activity.isFinishing());
        assertEquals(0, MainUtil.getNotiCount("https://cam.test", "cam.test"));
    }
}
