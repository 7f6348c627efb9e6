package com.mycompany.app.dialog;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static com.mycompany.app.web.WebDownSaveTest.finishVideoPage;
import static com.mycompany.app.web.WebDownSaveTest.startOn;
import static com.mycompany.app.web.WebDownSaveTest.tap;
import static com.mycompany.app.web.WebPageMenuTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.down.DownTestServer;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.TabBrowserTest;
import com.mycompany.app.web.WebSnsLoad;
import com.mycompany.app.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogDownUrlTest {
    private DownTestServer server;
    private Application app;
    private WebViewActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new DownTestServer();
        app = RuntimeEnvironment.getApplication();
        server.files.put("/file.bin", new byte[1234]);
        activity = startOn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A download that the page starts: the web view hands it to the browser's download listener. */
    private DialogDownUrl download(String url) {
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "test", null, null, 0);
        DialogDownUrl dialog = activity.downUrlDialog;
        assertNotNull(dialog);
        return dialog;
    }

    private DialogDownUrl open(String path) throws Exception {
        DialogDownUrl dialog = download(server.url(path));
        waitFor(() -> !dialog.isLoading);
        return dialog;
    }

    private String startedDownload() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        shadowOf(app).getNextStartedService();
        return MainDownSvc.sDownList.get(MainDownSvc.sDownList.size() - 1).url;
    }

    @Test
    public void appliedUrlAndFileInfo() throws Exception {
        DialogDownUrl dialog = open("/page.html");
        dialog.mUrlEdit.setText(server.url("/file.bin"));
        dialog.mApplyView.performClick();
        waitFor(() -> !dialog.mClickBusy && !dialog.isLoading);
        assertEquals(server.url("/file.bin"), dialog.mUrl);
        assertEquals("file.bin", dialog.nameEdit.getText().toString());

        // the info dialog asks the server for the size and hands it back
        dialog.mMainView.findViewById(R.id.info_view).performClick();
        waitFor(() -> dialog.mFileSize == 1234);
        assertTrue(((TextView) dialog.mMainView.findViewById(R.id.size_view)).getText().length() > 0);
        dialog.mInfoDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.mInfoDialog);
    }

    // The page's media download from the video page's down button: the media script finds a video,
    // and the dialog for it lists the videos that the page's video script finds
    private DialogDownUrl pageVideos(String link, String videos) throws Exception {
        WebView web = activity.webView;
        finishVideoPage(activity, link);
        tap(activity.downView.downButton);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"[\\\"" + link + "\\\",\\\"\\\"]\"");
        shadowOf(Looper.getMainLooper()).idle();
        DialogDownUrl dialog = activity.downUrlDialog;
        // the link's own look-up ends first, so it does not undo a pick
        waitFor(() -> !dialog.isLoading);
        assertEquals(WebViewActivity.VIDEO_SCRIPT, shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"v\":[" + videos + "],\"s\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Row i of the dialog's list, laid out. */
    private static View row(DialogDownUrl dialog, int i) {
        dialog.listView.measure(0, 0);
        dialog.listView.layout(0, 0, 600, 800);
        return dialog.listView.getChildAt(i);
    }

    @Test
    public void pageVideoListPicksDownloadsAndCopies() throws Exception {
        String first = server.url("/v1.mp4");
        String second = server.url("/v2.mp4");
        DialogDownUrl dialog = pageVideos(first, "\"" + first + "\",\"" + second + "\"");
        assertEquals(View.VISIBLE, dialog.listView.getVisibility());
        View row = row(dialog, 1);
        row.findViewById(R.id.copy_view).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(second, clip.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.down_view).performClick();
        assertEquals(second, startedDownload());

        // a single video is picked at once; none tells so
        dialog = pageVideos(first, "\"" + second + "\"");
        assertEquals(second, dialog.mUrl);
        dialog = pageVideos(first, "");
        assertEquals(app.getString(R.string.no_down_video), dialog.messageView.getText().toString());
    }

    @Test
    @Config(qualifiers = TabBrowserTest.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longVideoRowsEndInAnEllipsis() throws Exception {
        String first = server.url("/garden/lavender-care-through-the-seasons-part-one.mp4");
        String second = server.url("/garden/lavender-care-through-the-seasons-part-two.mp4");
        DialogDownUrl dialog = pageVideos(first, "\"" + first + "\",\"" + second + "\"");
        View row = dialog.listView.getChildAt(0);
        for (int id : new int[]{R.id.name_view, R.id.url_view}) {
            assertTrue(((TextView) row.findViewById(id)).getLayout().getEllipsisCount(0) > 0);
        }
    }

    @Test
    public void tsGuideTurnsOffAndTheDownloadGoesOn() throws Exception {
        PrefRead.mGuideTsFile = true;
        DialogDownUrl dialog = open("/file.bin");
        dialog.nameEdit.setText("clip.ts");
        dialog.mMainView.findViewById(R.id.down_view).performClick();
        assertNotNull(dialog.mGuideDialog);
        View guide = dialog.mGuideDialog.findViewById(R.id.check_frame);
        guide.performClick();
        dialog.mGuideDialog.findViewById(R.id.apply_view).performClick();
        assertFalse(PrefRead.mGuideTsFile);
        assertFalse(PrefSet.getPrefs(app, 8).getBoolean("mGuideTsFile", true));
        assertEquals(server.url("/file.bin"), startedDownload());
        assertEquals("clip.ts", MainDownSvc.sDownList.get(MainDownSvc.sDownList.size() - 1).uriItem.fileName);
    }

    @Test
    public void saveFolderIsPickedFromThePopup() throws Exception {
        PrefPath.mUriDown = "/sdcard/one";
        PrefAlbum.albumUri = "/sdcard/two";
        DialogDownUrl dialog = open("/file.bin");
        dialog.mPathView.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        assertEquals("/sdcard/two", PrefPath.mUriDown);
        assertEquals("/sdcard/two", PrefSet.getPrefs(app, 6).getString("mUriDown", null));
        assertEquals("/sdcard/two", dialog.mPathView.getText().toString());
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.mPathPopup);

        dialog.mPathView.performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(dialog.mPathList.size()));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // the folder the user picks is the one downloads go to
        String tree = "content://com.android.externalstorage.documents/tree/primary%3AMovies";
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(tree)));
        assertEquals(tree, PrefSet.getPrefs(app, 6).getString("mUriDown", null));
        assertEquals(tree, dialog.mPathView.getText().toString());
    }

    private static final String POST = "https://twitter.com/u/status/1";

    // The post's page finishes in the hidden web view and answers the collecting script
    private static void postAnswers(DialogDownUrl dialog, String answer) {
        WebView page = dialog.snsLoad.webView;
        shadowOf(page).getWebViewClient().onPageFinished(page, POST);
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void socialPostListsItsMediaOrReportsAnError() throws Exception {
        DialogDownUrl dialog = download(POST);
        // an empty answer is asked again a second later, up to MAX_RETRY times; one more is an error
        postAnswers(dialog, "\"[]\"");
        for (int i = 0; i < WebSnsLoad.MAX_RETRY; i++) {
            assertNull(dialog.errorView);
            ValueCallback<String> asked = shadowOf(dialog.snsLoad.webView).getLastEvaluatedJavascriptCallback();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNotSame(asked, shadowOf(dialog.snsLoad.webView).getLastEvaluatedJavascriptCallback());
            shadowOf(dialog.snsLoad.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"[]\"");
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, dialog.errorView.getVisibility());
        assertEquals(View.GONE, dialog.retryButton.getVisibility());
        assertEquals(app.getString(R.string.retry), dialog.listButton.getText().toString());
        dialog.errorView.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Twitter download error"));

        // the list button, reading retry, loads the post again; this time it lists its media
        dialog.listButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(dialog.snsLoad.webView).getReloadInvocations());
        assertEquals(View.VISIBLE, dialog.coverView.getVisibility());
        String media = "\"[[\\\"https://video.example/a.mp4\\\",\\\"MP4\\\"],"
                + "[\\\"https://pbs.example/b.jpg\\\",\\\"JPG\\\"]]\"";
        postAnswers(dialog, media);
        assertEquals(2, dialog.listView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dialog.listView.getVisibility());

        // the retry button starts a new load of the post
        WebSnsLoad loaded = dialog.snsLoad;
        assertEquals(View.VISIBLE, dialog.retryButton.getVisibility());
        dialog.retryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(loaded, dialog.snsLoad);
        assertTrue(shadowOf(loaded.webView).wasDestroyCalled());
        assertEquals(View.VISIBLE, dialog.coverView.getVisibility());
        postAnswers(dialog, media);

        // a row of the list picks its item
        row(dialog, 1).performClick();
        assertEquals("https://pbs.example/b.jpg", dialog.mUrl);
        assertEquals("b.jpg", dialog.nameEdit.getText().toString());
        assertEquals(View.VISIBLE, dialog.bodyView.getVisibility());
        assertEquals(View.GONE, dialog.listView.getVisibility());
    }

    @Test
    public void previewOfAListItemResumesItsDownload() throws Exception {
        String first = server.url("/v1.mp4");
        String second = server.url("/v2.mp4");
        DialogDownUrl dialog = pageVideos(first, "\"" + first + "\",\"" + second + "\"");
        row(dialog, 1).performClick();
        assertEquals(second, dialog.mUrl);
        waitFor(() -> !dialog.isLoading);
        server.requests.clear();
        dialog.mImageView.performClick();
        clickRow(activity.previewDialog, R.string.copy_url);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(second, clip.getPrimaryClip().getItemAt(0).getText().toString());
        clickRow(activity.previewDialog, R.string.download);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.previewDialog);
        assertNull(dialog.pendingDownItem);
        // the picked item is looked up again
        waitFor(() -> server.requests.contains("/v2.mp4") && !dialog.isLoading);
        assertEquals(second, dialog.mUrl);
    }

    @Test
    public void imageUrlsShowTheirPreview() throws Exception {
        DialogDownUrl svg = download("data:image/svg+xml,%3Csvg xmlns='http://www.w3.org/2000/svg'"
                + " width='10' height='10'%3E%3Crect width='10' height='10'/%3E%3C/svg%3E");
        waitFor(() -> svg.mImageView.getDrawable() instanceof PictureDrawable);
        assertEquals(View.VISIBLE, svg.mImageView.getVisibility());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        DialogDownUrl image = download("data:image/png;base64,"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        waitFor(() -> image.mImageView.getDrawable() instanceof BitmapDrawable);
        assertTrue(image.mLoadedImage.getWidth() > 0);
    }
}
