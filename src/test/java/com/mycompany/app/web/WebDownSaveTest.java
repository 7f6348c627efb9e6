/*
 * Robolectric tests of saving from the browser against a local DownTestServer. They cover file and
 * HLS downloads through the download dialog and MainDownSvc, the torrent preview, image, archive
 * and text saves, saving all of a page's images, printing, offline pages, and the video page's
 * button pair. setUp clears FileProvider's cache, starts a server and opens the activity on its
 * page through startOn; tearDown stops the server. The page's own side is played by hand: listener
 * and client callbacks are called directly, script callbacks are answered, and SaveShadow records
 * archive and print requests. waitFor and looper idles let background and posted work finish
 * before each check.
 */
package com.mycompany.app.web;

import static com.mycompany.app.main.MainDownSvcTest.encrypt;
import static com.mycompany.app.main.MainDownSvcTest.randomBytes;
import static com.mycompany.app.web.TabBrowserTest.runMenu;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static com.mycompany.app.web.WebPageMenuTest.clickRow;
import static com.mycompany.app.web.WebPageMenuTest.longPress;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.print.PrintDocumentAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.db.book.DbBookPage;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.down.DownTestServer;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.wview.WebDownView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WebDownSaveTest {
    /** Robolectric's web view saves no archive and prints nothing: the page's part records what it is asked. */
    @Implements(WebView.class)
    public static class SaveShadow extends ShadowWebView {
        /**
         * The basename passed to saveWebArchive; saveArchive writes the archive file at this path.
         */
        String archivePath;
        /**
         * Null until the activity asks for an archive; saveArchive waits for it to be set.
         */
        ValueCallback<String> archiveCallback;
        /**
         * Document name of the last print request.
         */
        String printName;

        @Implementation
        protected void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
            archivePath = basename;
            archiveCallback = callback;
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            printName = documentName;
            // The tests read only printName, so no adapter is returned.
            return null;
        }
    }

    private DownTestServer server;
    private Application app;
    private WebViewActivity activity;

    /** The browser on the server's page, with no download or saved page of an earlier test. */
    public static WebViewActivity startOn(DownTestServer server) {
        // The download list and database singletons are static and would carry an earlier test's
        // items and application into this one.
        MainDownSvc.sDownList.clear();
        PrefZone.downRetry = 0;
        DbBookDown.mInstance = null;
        DbBookPage.mInstance = null;
        return WebStartTest.start(server.url("/page.html"));
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the folders of the first test; each test has folders of its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server = new DownTestServer();
        app = RuntimeEnvironment.getApplication();
        activity = startOn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the service that the activity started, as Android would. */
    private void runStartedService() {
        // Robolectric records startService calls instead of running them, so the recorded intent
        // is fed to a built service's onStartCommand with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildService(MainDownSvc.class, started).create().startCommand(0, 1);
    }

    private MySnackbar findSnackbar(View view) {
        // Depth-first search for a MySnackbar. Children are tried from last to first, so among
        // siblings the most recently added one is found first; the result is null when there is
        // none.
        if (view instanceof MySnackbar) {
            return (MySnackbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                MySnackbar found = findSnackbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's download, through the dialog's button, to the file and the snackbar. */
    private File downloadFromPage(String path, String mime, byte[] expected) throws Exception {
        String url = server.url(path);
        // Stands in for the page starting a download; the length passed is the expected size, or 0
        // when expected is null.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "test", null,
                mime, expected == null ? 0 : expected.length);
        DialogDownUrl dialog = activity.downUrlDialog;
        assertNotNull(dialog);
        // The dialog finishes loading the URL's details before its download button is clicked.
        waitFor(() -> !dialog.isLoading);
        dialog.mMainView.findViewById(R.id.down_view).performClick();
        // The click starts the service, which is then run by hand.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        runStartedService();
        String done = app.getString(R.string.down_complete);
        // findSnackbar is called again on each poll until one shows the completion text.
        waitFor(() -> findSnackbar(activity.mainLayout) != null
                && done.contentEquals(findSnackbar(activity.mainLayout).textView.getText()));
        // startOn cleared sDownList, so its last entry is this download; the test requires status
        // 3 and returns the file at its path.
        MainDownSvc.DownItem item = MainDownSvc.sDownList.get(MainDownSvc.sDownList.size() - 1);
        assertEquals(3, item.status);
        return new File(item.path);
    }

    /** The page's part of an archive save: it writes the archive where it was asked to and answers the callback. */
    private String saveArchive(String content) throws Exception {
        // Shadow.extract gives a SaveShadow only in tests run with shadows = SaveShadow.class.
        SaveShadow page = Shadow.extract(activity.webView);
        waitFor(() -> page.archiveCallback != null);
        // The archive is written to the requested path before the callback, so the file exists
        // when the activity handles the answer.
        Files.write(Paths.get(page.archivePath), content.getBytes(StandardCharsets.US_ASCII));
        page.archiveCallback.onReceiveValue(page.archivePath);
        return page.archivePath;
    }

    @Test
    public void pageDownloadsSaveTheSameBytesAndTheSnackbarOpens() throws Exception {
        // 2 MiB plus 5 bytes, 2,097,157 random bytes from seed 1: large enough that the server
        // must see at least PART_COUNT range requests.
        byte[] large = randomBytes(2 * 1024 * 1024 + 5, 1);
        server.files.put("/Quarterly Report Q3.pdf", large);
        // The URL escapes its spaces as %20; the saved file must carry the decoded name.
        File file = downloadFromPage("/Quarterly%20Report%20Q3.pdf", "application/pdf", large);
        assertEquals("Quarterly Report Q3.pdf", file.getName());
        assertArrayEquals(large, Files.readAllBytes(file.toPath()));
        assertTrue(server.ranges.size() >= MainDownSvc.PART_COUNT);

        MySnackbar snackbar = findSnackbar(activity.mainLayout);
        assertEquals(app.getString(R.string.down_complete), snackbar.textView.getText().toString());
        // The snackbar's primary action opens the saved file.
        snackbar.primaryView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // through the app's FileProvider, with the type of the saved file
        assertEquals("content", open.getData().getScheme());
        assertEquals(file.getName(), open.getData().getLastPathSegment());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void hlsPlaylistFromThePageDecryptsAndTheSnackbarShares() throws Exception {
        byte[] key = randomBytes(16, 2);
        byte[] segment = randomBytes(4000, 3);
        // The key tag has no IV attribute, so HLS takes the segment's media sequence number as the
        // IV. Sequence 1 gives 16 bytes with only the last one set to 1.
        byte[] iv = new byte[16];
        iv[15] = 1;
        // The server holds only the encrypted segment, so matching bytes in the saved file show it
        // was decrypted.
        server.files.put("/a.ts", encrypt(key, iv, segment));
        server.files.put("/k.key", key);
        server.files.put("/live.m3u8", ("#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:1\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\"\n#EXTINF:2,\na.ts\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.UTF_8));
        // a link to the master playlist, whose variant holds the segments: saved as their TS data
        server.files.put("/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nlive.m3u8\n"
                .getBytes(StandardCharsets.UTF_8));
        PrefRead.mGuideTsFile = false;
        File file = downloadFromPage("/master.m3u8", "application/vnd.apple.mpegurl", null);
        // The saved name is the master playlist's name with .ts in place of .m3u8.
        assertEquals("master.ts", file.getName());
        assertArrayEquals(segment, Files.readAllBytes(file.toPath()));
        MySnackbar snackbar = findSnackbar(activity.mainLayout);
        assertEquals(app.getString(R.string.down_complete), snackbar.textView.getText().toString());
        // The secondary action shares: a chooser wraps a send intent whose stream is the file and
        // whose type is video/mp2ts.
        snackbar.secondaryView.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(file.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertEquals("video/mp2ts", send.getType());
    }

    @Test
    public void torrentLinkShowsItsNameAndTotalSize() throws Exception {
        // A bencoded torrent named Photos with two files of 100 and 250 bytes, so the dialog must
        // show the total 100 + 250 = 350.
        String torrent = "d8:announce9:http://x/4:infod5:filesld6:lengthi100e4:pathl5:a.txteed6:lengthi250e"
                + "4:pathl3:sub5:b.bineee4:name6:Photos12:piece lengthi16384e6:pieces0:ee";
        server.files.put("/photos.torrent", torrent.getBytes(StandardCharsets.US_ASCII));
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(server.url("/photos.torrent"),
                "test", null, "application/x-bittorrent", 0);
        DialogDownUrl dialog = activity.downUrlDialog;
        waitFor(() -> !dialog.isLoading);
        assertEquals(12, dialog.mFileType);
        assertEquals("Photos", dialog.nameEdit.getText().toString());
        assertEquals(350, dialog.mFileSize);
        assertTrue(((TextView) dialog.mMainView.findViewById(R.id.size_view)).getText().toString().startsWith("350"));
        // the row that asks for the torrent's content instead of the .torrent file
        assertEquals(View.VISIBLE, dialog.mCheckFrame.getVisibility());
        // Clicking the row turns the check view on.
        dialog.mCheckFrame.performClick();
        assertTrue(((MyButtonCheck) dialog.mMainView.findViewById(R.id.check_view)).checked);
    }

    @Test
    @Config(shadows = SaveShadow.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagePageAndTextSave() throws Exception {
        // images from their URLs, each kept under a name that says what its bytes are: a GIF as
        // the JPEG that is written, a WebP as WebP
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        // An 8 by 8 GIF made with ImageIO and an 8 by 8 WebP from Bitmap.compress, served under
        // their own extensions.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "gif", gif);
        ByteArrayOutputStream webp = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP, 90, webp);
        server.files.put("/pic.gif", gif.toByteArray());
        server.files.put("/pic.webp", webp.toByteArray());
        // Each row gives the server path, the expected end of the saved path, and the file's
        // expected first bytes, compared as ISO-8859-1 so each byte is one char.
        for (String[] save : new String[][]{{"/pic.gif", "pic.jpg", "\u00ff\u00d8\u00ff"}, {"/pic.webp", "pic.webp", "RIFF"}}) {
            String url = server.url(save[0]);
            // The hit result makes the long press an image press; row 4 of the link dialog starts
            // the image save.
            shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(
                    WebView.HitTestResult.IMAGE_TYPE, url));
            assertTrue(longPress(activity));
            clickRow(activity.urlLinkDialog, 4);
            String[] path = new String[1];
            // Polls the downloads table for a row with this URL; path is a one-element array so
            // the lambda can hand the value out.
            waitFor(() -> {
                try (Cursor cursor = DbBookDown.getInstance(app).getReadableDatabase().rawQuery(
                        "SELECT _path FROM DbBookDown_table WHERE _url = ?", new String[]{url})) {
                    path[0] = cursor.moveToFirst() ? cursor.getString(0) : null;
                    return path[0] != null;
                }
            });
            // The saved path is the assertion's message, shown if the ending differs.
            assertTrue(path[0], path[0].endsWith(save[1]));
            assertTrue(new String(Files.readAllBytes(Paths.get(path[0])), StandardCharsets.ISO_8859_1).startsWith(save[2]));
        }

        // the page as a web archive; the page's part hands the archive to the callback
        runMenu(activity, 15);
        // Applying the dialog makes the activity request an archive, which saveArchive then
        // answers.
        activity.downPageDialog.findViewById(R.id.apply_view).performClick();
        saveArchive("MIME-Version: 1.0\r\n\r\npage");
        // mDownItem and the success snackbar show the save finished before the file at the item's
        // path is read.
        waitFor(() -> activity.mDownItem != null && findSnackbar(activity.mainLayout) != null
                && app.getString(R.string.save_success).equals(
                findSnackbar(activity.mainLayout).textView.getText().toString()));
        assertEquals("MIME-Version: 1.0\r\n\r\npage", new String(Files.readAllBytes(
                new File(activity.mDownItem.path).toPath()), StandardCharsets.US_ASCII));

        // the page's text
        runMenu(activity, 15);
        activity.downPageDialog.findViewById(R.id.text_view).performClick();
        // The script's answer is a JSON string, quoted with an escaped newline. Decoded it is
        // Hello, a newline and page: 5 + 1 + 4 = 10 characters, the length the wait below checks.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Hello\\npage\"");
        // The file may exist before all its bytes are written, so its length is waited for too.
        File text = new File(app.getExternalFilesDir("Download"), "page.txt");
        waitFor(text::exists);
        waitFor(() -> text.length() == 10);
        assertEquals("Hello\npage", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));
        waitFor(() -> app.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void allImagesOfThePageSaveAndAGifIsRenamed() throws Exception {
        byte[] jpg = randomBytes(700, 9);
        byte[] gif = "GIF89a-data".getBytes(StandardCharsets.US_ASCII);
        server.files.put("/a.jpg", jpg);
        // b.jpg holds GIF bytes, so it must be saved as b.gif, while a.jpg keeps its name.
        server.files.put("/b.jpg", gif);
        runMenu(activity, 8);
        // The answer lists three URLs; missing.jpg has no file on the server, and only two rows
        // end up in the downloads table.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("[\"" + server.url("/a.jpg")
                + "\",\"" + server.url("/b.jpg") + "\",\"" + server.url("/missing.jpg") + "\"]");
        ViewGroup layout = (ViewGroup) activity.loadAllDialog.findViewById(R.id.list_view).getParent();
        // Clicking child 1 of the list's parent layout starts saving all the listed images.
        layout.getChildAt(1).performClick();
        waitFor(() -> app.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        File dir = app.getExternalFilesDir("Download");
        assertArrayEquals(jpg, Files.readAllBytes(new File(dir, "a.jpg").toPath()));
        assertArrayEquals(gif, Files.readAllBytes(new File(dir, "b.gif").toPath()));
        try (Cursor cursor = DbBookDown.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT _path FROM DbBookDown_table ORDER BY _id", null)) {
            assertEquals(2, cursor.getCount());
            // Rows are read in id order, so the last one is the renamed GIF at its .gif path.
            cursor.moveToLast();
            assertEquals(new File(dir, "b.gif").getPath(), cursor.getString(0));
        }
    }

    @Test
    @Config(shadows = SaveShadow.class)
    public void printSaveOfflineAndOpenTheSavedPage() throws Exception {
        SaveShadow page = Shadow.extract(activity.webView);
        runMenu(activity, 16);
        // An empty name is refused with the input_name toast, and the dialog stays open.
        activity.printPageDialog.mNameEdit.setText("");
        activity.printPageDialog.findViewById(R.id.apply_view).performClick();
        assertEquals(app.getString(R.string.input_name), ShadowToast.getTextOfLatestToast());
        activity.printPageDialog.mNameEdit.setText("Report");
        activity.printPageDialog.findViewById(R.id.apply_view).performClick();
        // The idle lets the dialog close; then printPageDialog is null and the print request
        // carries the typed name.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.printPageDialog);
        assertEquals("Report", page.printName);

        // with the print flag the dialog's name goes through the flag's path ($351)
        PrefTts.mPrintFlag = true;
        runMenu(activity, 16);
        activity.printPageDialog.mNameEdit.setText("Flagged");
        activity.printPageDialog.findViewById(R.id.apply_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.printPageDialog);
        assertEquals("Flagged", page.printName);

        // saved for offline reading; the page's part hands the archive back
        runMenu(activity, 15);
        // The offline save records the archive's path in DbBookPage once the archive is answered.
        activity.downPageDialog.findViewById(R.id.offline_view).performClick();
        String archive = saveArchive("MIME-Version: 1.0\r\n\r\noffline");
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> {
            try (Cursor cursor = DbBookPage.getInstance(app).getReadableDatabase().rawQuery(
                    "SELECT _path FROM DbBookPage_table", null)) {
                return cursor.moveToFirst() && archive.equals(cursor.getString(0));
            }
        });

        // a saved archive, picked from the list of the same dialog, opens from a copy in the app's folder
        runMenu(activity, 15);
        ViewGroup saved = activity.downPageDialog.findViewById(R.id.saved_list);
        // The single saved page is the list's single child.
        assertEquals(1, saved.getChildCount());
        saved.getChildAt(0).performClick();
        // archiveTitle is set once the picked archive has been opened.
        waitFor(() -> activity.webView.archiveTitle != null);
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file://") && loaded.endsWith("_1.mht"));
        assertEquals("MIME-Version: 1.0\r\n\r\noffline", new String(Files.readAllBytes(
                new File(loaded.substring(7)).toPath()), StandardCharsets.US_ASCII));
    }

    private static void touch(View target, int action, float x, float y) {
        // A single-pointer event at (x, y) with a down time of 0, recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap in the middle of one of the video page's buttons, through their pair's touch handling; returns where. */
    /** A video page finished; its viewport script ($60, on a thread) has run, so later scripts are the buttons'. */
    public static void finishVideoPage(WebViewActivity activity, String url) throws InterruptedException {
        WebView web = activity.webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // String.valueOf turns a missing last script into the text null, so the check can run
        // before any script is evaluated.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("var evp="));
    }

    public static float[] tap(View button) {
        // Idles first so layout is done and the on-screen position is current. The tap goes to the
        // parent, which handles touches for both buttons, at the button's centre.
        shadowOf(Looper.getMainLooper()).idle();
        int[] pos = new int[2];
        button.getLocationOnScreen(pos);
        float[] at = {pos[0] + button.getWidth() / 2f, pos[1] + button.getHeight() / 2f};
        touch((View) button.getParent(), MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch((View) button.getParent(), MotionEvent.ACTION_UP, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idle();
        return at;
    }

    @Test
    public void videoPageButtonsDownloadAndDragToAKeptPlace() throws Exception {
        WebView web = activity.webView;
        finishVideoPage(activity, server.url("/clip.mp4"));
        WebDownView buttons = activity.downView;
        assertEquals(View.VISIBLE, buttons.getVisibility());
        // the full-screen button asks the page's video to go full screen
        tap(buttons.fullButton);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("requestFullscreen()"));
        assertNull(activity.downUrlDialog);
        // The down button's centre is kept as the start point of the long press and drag below.
        float[] at = tap(buttons.downButton);
        float x = at[0];
        float y = at[1];
        // the page's part: the media script finds the video, then its poster too
        assertEquals(WebViewActivity.MEDIA_SCRIPT, shadowOf(activity.webView).getLastEvaluatedJavascript());
        ValueCallback<String> answer = shadowOf(activity.webView).getLastEvaluatedJavascriptCallback();
        answer.onReceiveValue("\"[\\\"\\\",\\\"\\\"]\"");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_down_video), ShadowToast.getTextOfLatestToast());
        // With only a video URL, the dialog opens on it with mDownType 5.
        answer.onReceiveValue("\"[\\\"" + server.url("/clip.mp4") + "\\\",\\\"\\\"]\"");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url("/clip.mp4"), activity.downUrlDialog.mUrl);
        assertEquals(5, activity.downUrlDialog.mDownType);
        // With a poster as well, the dialog opens on the poster URL with mDownType 4.
        answer.onReceiveValue("\"[\\\"" + server.url("/clip.mp4") + "\\\",\\\"" + server.url("/p.jpg") + "\\\"]\"");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url("/p.jpg"), activity.downUrlDialog.mUrl);
        assertEquals(4, activity.downUrlDialog.mDownType);
        // Closed so the drag check can assert that no dialog opens.
        activity.closeDownUrlDialog();

        // a long press, then a drag, moves the buttons and keeps their place
        float left = PrefZtri.mDownGapL;
        touch(buttons, MotionEvent.ACTION_DOWN, x, y);
        // A second of looper time with no move or up passes the long-press delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(buttons.longPressed);
        touch(buttons, MotionEvent.ACTION_MOVE, x - 200, y - 200);
        touch(buttons, MotionEvent.ACTION_UP, x - 200, y - 200);
        // Moving 200 px left lowers mDownGapL by 200 within 1 px, both in the static field and in
        // preference set 17. The stored value is read with a default of -1, so a missing key
        // fails.
        assertEquals(left - 200, PrefZtri.mDownGapL, 1f);
        assertEquals(left - 200, PrefSet.getPrefs(app, 17).getFloat("mDownGapL", -1), 1f);
        // A drag that follows a long press must not open the download dialog.
        assertNull(activity.downUrlDialog);
    }
}
