/*
 * Runs MainDownSvc against a local DownTestServer: a small file fetched whole, a large one split
 * into ranged parts and recorded in DbBookDown, an HLS playlist with AES-128 segments, failures
 * for bad keys or a missing playlist, and a Base64 segment saved through DownSaveSplit. setUp
 * resets static state before each test. download replays how Android starts the service, then
 * waits until the item's status passes 1.
 */
package com.mycompany.app.main;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.down.DownSaveSplit;
import com.mycompany.app.down.DownTestServer;
import com.mycompany.app.pref.PrefZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class MainDownSvcTest {
    private DownTestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, on its own port; tearDown stops it.
        server = new DownTestServer();
        // Static fields outlive a single test, so the list, the retry setting and the DbBookDown
        // instance are reset before the service runs.
        MainDownSvc.sDownList.clear();
        app = RuntimeEnvironment.getApplication();
        PrefZone.downRetry = 0;
        DbBookDown.mInstance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A fixed seed gives the same bytes on every run, so expected content can be rebuilt; the
     * tests use distinct seeds for distinct files.
     */
    public static byte[] randomBytes(int size, long seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    /** Runs the service as Android would after startDown, and waits for the item to end. */
    private MainDownSvc.DownItem download(String url, String name) throws Exception {
        MainUri.UriItem uriItem = MainUri.getUriItem(app, null, null, name);
        MainDownSvc.DownItem item = MainDownSvc.startDown(app, url, null, uriItem);
        // Under Robolectric, starting a service records the intent instead of running the service,
        // so the test takes the intent back here.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainDownSvc.class.getName(), started.getComponent().getClassName());
        // create and startCommand run the service's onCreate and onStartCommand, with flags 0 and
        // start id 1.
        Robolectric.buildService(MainDownSvc.class, started).create().startCommand(0, 1);
        waitFor(() -> item.status > 1);
        return item;
    }

    @Test
    public void fileDownloadsWholeAndInRangedParts() throws Exception {
        byte[] small = randomBytes(5000, 1);
        // 3 MiB plus 17, that is 3145745 bytes; the test expects this size to be split into
        // PART_COUNT parts and the 5000-byte file not to be split.
        byte[] large = randomBytes(3 * 1024 * 1024 + 17, 2);
        server.files.put("/small.bin", small);
        server.files.put("/large.bin", large);

        MainDownSvc.DownItem one = download(server.url("/small.bin"), "small.bin");
        assertEquals(3, one.status);
        assertEquals(1, one.partCount);
        assertArrayEquals(small, Files.readAllBytes(Paths.get(one.path)));

        MainDownSvc.DownItem parts = download(server.url("/large.bin"), "large.bin");
        assertEquals(3, parts.status);
        assertEquals(MainDownSvc.PART_COUNT, parts.partCount);
        assertArrayEquals(large, Files.readAllBytes(Paths.get(parts.path)));
        // The first part ends at partSize - 1. The part starting at 3 * partSize is asked for
        // open-ended, so it runs to the file's last byte on the server.
        assertTrue(server.ranges.contains("bytes=0-" + (parts.partSize - 1)));
        assertTrue(server.ranges.contains("bytes=" + 3 * parts.partSize + "-"));

        // The newest row by _id must hold the saved path and the full size.
        try (Cursor cursor = DbBookDown.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT _path, _size FROM DbBookDown_table ORDER BY _id", null)) {
            assertTrue(cursor.moveToLast());
            assertEquals(parts.path, cursor.getString(0));
            assertEquals(large.length, cursor.getLong(1));
        }
    }

    /**
     * AES in CBC mode with PKCS5 padding, the form of an HLS AES-128 segment.
     */
    public static byte[] encrypt(byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    @Test
    public void hlsWithAesSegmentsDecryptsToTheOriginal() throws Exception {
        byte[] key = randomBytes(16, 3);
        byte[] iv = new byte[16];
        iv[15] = 7; // leading zero bytes, as in the IV attribute below
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // The sequence starts at 5, so the four segments are numbers 5 to 8.
        StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:5\n");
        list.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x00000000000000000000000000000007\n");
        for (int i = 0; i < 4; i++) {
            if (i == 2) {
                // from here on the IV is the media sequence number: 5 + 2, 5 + 3
                list.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n");
            }
            byte[] segment = randomBytes(3000 + i * 100, 10 + i);
            expected.write(segment);
            byte[] segIv = iv.clone();
            // Only the last of the 16 IV bytes differs, since every value used here fits in one
            // byte.
            segIv[15] = (byte) (i < 2 ? 7 : 5 + i);
            // The server holds only ciphertext, while expected collects the plaintext in playlist
            // order.
            server.files.put("/s" + i + ".ts", encrypt(key, segIv, segment));
            // Segment names are relative, so they resolve against the playlist's address.
            list.append("#EXTINF:2.0,\ns").append(i).append(".ts\n");
        }
        list.append("#EXT-X-ENDLIST\n");
        server.files.put("/key.bin", key);
        server.files.put("/video.m3u8", list.toString().getBytes("UTF-8"));

        MainDownSvc.DownItem item = download(server.url("/video.m3u8"), "video.ts");
        assertEquals(3, item.status);
        assertEquals(4, item.videoCount);
        // The saved file must equal the decrypted segments joined in order.
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(Paths.get(item.path)));
    }

    @Test
    public void hlsWithBadKeysFailsInsteadOfSavingRawData() throws Exception {
        byte[] segment = randomBytes(2000, 4);
        // Encrypted with a key from seed 5, which neither served key matches.
        server.files.put("/s0.ts", encrypt(randomBytes(16, 5), new byte[16], segment));
        // a 15-byte key is not padded into one, and a wrong 16-byte key does not decrypt
        server.files.put("/short.bin", randomBytes(15, 6));
        server.files.put("/wrong.bin", randomBytes(16, 7));
        for (String keyName : new String[]{"short.bin", "wrong.bin"}) {
            // The same playlist path is rewritten on each pass to point at the key under test.
            server.files.put("/bad.m3u8", ("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"" + keyName
                    + "\",IV=0x0\n#EXTINF:2.0,\ns0.ts\n").getBytes("UTF-8"));
            MainDownSvc.DownItem item = download(server.url("/bad.m3u8"), "bad.ts");
            // The key name is the assertion message, so a failure tells which case broke.
            assertEquals(keyName, 4, item.status);
            assertEquals(0, item.videoDone);
            // No segment file is left behind, so no undecrypted bytes are kept.
            assertFalse(Files.exists(Paths.get(MainDownSvc.getSavePath(
                    MainDownSvc.getVideoPath(0, 1, item.baseName)))));
        }
        // a playlist that is not there fails too, rather than ending as an empty file
        assertEquals(4, download(server.url("/none.m3u8"), "none.ts").status);
    }

    @Test
    public void encodedSegmentOfTypeOneStaysAtItsPath() throws Exception {
        byte[] data = randomBytes(300, 8);
        MainDownSvc.DownItem item = new MainDownSvc.DownItem();
        item.type = 1;
        item.status = 1;
        item.path = new File(app.getCacheDir(), "one.ts").getPath();
        // The Base64 text is handed to DownSaveSplit.download directly, and the test expects its
        // decoded bytes to be written at item.path itself, with nothing at getSavePath of that
        // path.
        DownSaveSplit.download(app, item,
                Base64.encodeToString(data, Base64.NO_WRAP), 0, 1, false,
                true, 0, false, new MainDownSvc.PathListener(app));
        assertArrayEquals(data, Files.readAllBytes(Paths.get(item.path)));
        assertFalse(Files.exists(Paths.get(MainDownSvc.getSavePath(item.path))));
    }
}
