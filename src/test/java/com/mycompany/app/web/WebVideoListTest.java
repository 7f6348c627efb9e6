/*
 * Drives the browser's video list end to end under Robolectric. Each test opens a page from a
 * local test server, runs the menu entry that asks the page for its videos, answers that script
 * call by hand with a JSON result, and checks what the list dialog and its buttons do. A new
 * server and activity are made before each test, and the server is stopped after it. openList can
 * run again once the dialog has closed, because it waits for a new script callback.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.runMenu;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.down.DownTestServer;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.video.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WebVideoListTest {
    private DownTestServer server;
    private Application app;
    private WebViewActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new DownTestServer();
        app = RuntimeEnvironment.getApplication();
        activity = WebDownSaveTest.startOn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The menu's "Download video" item, then the page's answer to the script that lists its videos. */
    private void openList(String answer) throws Exception {
        // Kept so the wait below can tell a new script call from one left over by page load or by
        // an earlier openList.
        Object asked = shadowOf(activity.webView).getLastEvaluatedJavascriptCallback();
        runMenu(activity, 64);
        assertTrue(activity.videoLoading);
        // Both conditions are needed: a new callback that belongs to some other script would
        // otherwise take the answer.
        waitFor(() -> shadowOf(activity.webView).getLastEvaluatedJavascriptCallback() != asked
                && WebViewActivity.VIDEO_SCRIPT.equals(shadowOf(activity.webView).getLastEvaluatedJavascript()));
        // The answer goes in as the page's JSON result, and rows, toasts or dialogs are checked
        // only after videoLoading is false again.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
        waitFor(() -> !activity.videoLoading);
    }

    /** Button b (0 play, 1 download, 2 open, 3 copy) of row i. */
    private View button(int row, int b) {
        // The list has two children per video, a title at the even index and its button row at the
        // odd one, so row 1's buttons are child 3.
        ViewGroup buttons = (ViewGroup) activity.videoListDialog.mListView.getChildAt(row * 2 + 1);
        return buttons.getChildAt(b);
    }

    @Test
    public void videoListPlaysDownloadsOpensAndCopies() throws Exception {
        String page = server.url("/page.html");
        String first = server.url("/v.mp4");
        String second = server.url("/w.mp4");
        // Two videos under v; the second has a #t=1 fragment, which the title shows unchanged.
        String answer = "{\"v\":[\"" + first + "\",\"" + second + "#t=1\"],\"s\":1}";
        openList(answer);
        DialogVideoList dialog = activity.videoListDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(second + "#t=1", ((TextView) dialog.mListView.getChildAt(2)).getText().toString());

        // copy keeps the list open and copies the address without its fragment
        button(1, 3).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(second, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(dialog.isShowing());

        // play: the browser's player gets the video and the page as its referer
        button(0, 0).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.videoListDialog);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first, play.getDataString());
        assertEquals(page, play.getStringExtra("EXTRA_REFERER"));

        // open: the download dialog shows the video
        openList(answer);
        button(1, 2).performClick();
        idle();
        assertEquals(second + "#t=1", activity.downUrlDialog.mUrl);
        activity.closeDownUrlDialog();

        // download: the service saves the same bytes into the download folder
        byte[] bytes = new byte[300000];
        // A fixed seed gives the same content on each run.
        new Random(3).nextBytes(bytes);
        // Set before the list opens, so the download fetches these bytes.
        server.files.put("/v.mp4", bytes);
        openList(answer);
        button(0, 1).performClick();
        idle();
        // The click only records the service intent, so the test builds the service with it and
        // delivers the start command itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildService(MainDownSvc.class, started).create().startCommand(0, 1);
        MainDownSvc.DownItem item = MainDownSvc.sDownList.get(0);
        assertEquals(page, item.referer);
        // Status is polled until it reaches 3 before the saved file is compared byte for byte with
        // the served one.
        waitFor(() -> item.status == 3);
        assertArrayEquals(bytes, Files.readAllBytes(new File(item.path).toPath()));
    }

    @Test
    public void noVideoToastsAndAListOverAFullScreenVideoKeepsItFull() throws Exception {
        // An empty v list shows no dialog, only the no_down_video toast.
        openList("{\"v\":[],\"s\":0}");
        assertNull(activity.videoListDialog);
        assertEquals(app.getString(R.string.no_down_video), ShadowToast.getTextOfLatestToast());

        // With video control on, the full-screen view gets a video icon, checked at the end.
        PrefZone.useVideoControl = true;
        // A bare view with a no-op callback plays the page entering full screen.
        shadowOf(activity.webView).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
        idle();
        assertNotNull(activity.customView);
        openList("{\"v\":[\"" + server.url("/v.mp4") + "\"],\"s\":0}");
        // The list hides the custom view, but the window keeps FLAG_FULLSCREEN.
        assertTrue(activity.customViewHidden);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // the list closes over the video: the window stays full and the video's icon shows
        activity.videoListDialog.dismiss();
        idle();
        assertFalse(activity.customViewHidden);
        flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, activity.videoControl.videoIcon.getVisibility());
    }
}
