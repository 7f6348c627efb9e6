/*
 * Runs downloads from the static queue sDownList, which startDown and retryDown fill and which
 * onStartCommand scans for queued items, starting one worker thread for each. runItem calls
 * readPlaylist on the URL's head; an HLS playlist goes to nextSegment, which passes segments to
 * DownSaveSplit one at a time through SplitListener. Any other link goes to DownSavePath as one or
 * more ranged parts, and PathListener counts them. joinFiles puts the pieces together in order.
 * finish changes a running item's status once, records a success with DbBookDown and broadcasts
 * the result to this app's package.
 */
package com.mycompany.app.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.down.DownSavePath;
import com.mycompany.app.down.DownSaveSplit;
import com.mycompany.app.pref.PrefZone;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The download service. It queues download items and runs each on a worker thread: a file in
 * byte-range parts (DownSavePath) or an HLS playlist segment by segment (DownSaveSplit), then joins
 * the pieces into the target and broadcasts ACTION_RESULT.
 */
public class MainDownSvc extends Service {
    public static final String ACTION_RESULT = "com.mycompany.app.soulbrowser.DOWN_RESULT";
    /** Files at least this long are fetched in PART_COUNT ranged parts when the server allows. */
    public static final long PART_MIN = 1024 * 1024;
    /**
     * Example: a 10,000,000-byte file with range support becomes 4 parts of 2,500,000 bytes.
     */
    public static final int PART_COUNT = 4;

    public interface DownImageListener {
        boolean isRunning();

        void onDone(List<MainParceImage.ImageItem> list, boolean isDownAll);
    }

    public interface DownSaveListener {
        void onSaveEnd(DownItem item);

        void onSaveFail(DownItem item);

        void onNetworkError(DownItem item);

        void onSaveProgress(DownItem item);
    }

    public static class EncItem {
        public String value;
        public byte[] bytes;
        /**
         * value holds a key URI or IV text. For keys it is set only on the first segment under
         * that key, and refIndex names that segment; for IVs refIndex is the segment's own index.
         */
        public int refIndex;
    }

    /** A media playlist found on a page. */
    public static class M3u8Item {
        public String url;
        public String referer;
        public String title;
    }

    /** One queued download. status: 0 queued, 1 running, 3 done, 4 failed. */
    public static class DownItem {
        public long id;
        public String url;
        public String referer;
        public String path;
        public String partPath;
        public String baseName;
        public MainUri.UriItem uriItem;
        public int status;
        public int type;
        public int partCount;
        public int partDone;
        public int videoCount;
        public int audioCount;
        public int videoDone;
        public int audioDone;
        /**
         * -1 means no segment has been handed to DownSaveSplit yet; nextSegment uses it to avoid
         * starting one index twice.
         */
        public int segStarted = -1;
        public long partSize;
        public long downSize;
        public long totalSize;
        public long viewSize;
        public long updateTime;
        public long videoSize;
        public long audioSize;
        public long audioDefSize;
        public ArrayList<String> segUrls;
        public ArrayList<EncItem> videoKeys;
        public ArrayList<EncItem> audioKeys;
        public ArrayList<EncItem> videoIvs;
        public ArrayList<EncItem> audioIvs;
    }

    /**
     * Shared between callers and worker threads; it is read and changed only under its own lock,
     * and it is held in memory only.
     */
    public static final List<DownItem> sDownList = new ArrayList<>();
    /**
     * Only changed under the sDownList lock, so ids are unique and rise from 1.
     */
    private static long sNextId = 1;

    public static String getPartPath(int part, int total, String partPath) {
        // Example: part 2 of 4 for ".../down/part_7" is ".../down/part_7_2_4"; joinFiles reads it
        // with ".done" appended.
        return partPath + "_" + part + "_" + total;
    }

    public static String getDonePath(String path) {
        return path + ".done";
    }

    public static String getVideoPath(int sCount, int vCount, String baseName) {
        // Example: segment 0 of 12 for ".../down/seg_7" is ".../down/seg_7_v0_12.tmp"; joinFiles
        // reads it with ".ts" appended.
        return baseName + "_v" + sCount + "_" + vCount + ".tmp";
    }

    public static String getAudioPath(int sCount, int vCount, String baseName) {
        return baseName + "_a" + sCount + "_" + vCount + ".tmp";
    }

    public static String getSavePath(String path) {
        return path + ".ts";
    }

    /** Queues url for the file that uriItem names and starts the service. */
    public static DownItem startDown(Context context, String url, String referer,
                                     MainUri.UriItem uriItem) {
        DownItem item = new DownItem();
        item.url = url;
        item.referer = referer;
        item.uriItem = uriItem;
        // uriItem must be non-null, since its path becomes the target.
        item.path = uriItem.path;
        synchronized (sDownList) {
            // The id is taken and the item added under one lock, so concurrent calls cannot share
            // an id.
            item.id = sNextId++;
            sDownList.add(item);
        }
        // Starting the service leads to onStartCommand, which picks up every item still in state
        // 0.
        context.startService(new Intent(context, MainDownSvc.class));
        return item;
    }

    /** Queues a failed download again. */
    public static void retryDown(Context context, long id) {
        synchronized (sDownList) {
            for (DownItem item : sDownList) {
                // Only failed items (4) go back to 0; a matching id in any other state is left
                // alone.
                if (item.id == id && item.status == 4) {
                    item.status = 0;
                    context.startService(new Intent(context, MainDownSvc.class));
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service only runs through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (sDownList) {
            for (final DownItem item : sDownList) {
                if (item.status == 0) {
                    // The state is set to 1 inside the lock, before the thread starts, so a later
                    // start command cannot launch the same item again.
                    item.status = 1;
                    new Thread(() -> runItem(getApplicationContext(), item)).start();
                }
            }
        }
        // The system will not restart the service after killing it.
        return START_NOT_STICKY;
    }

    static void runItem(Context context, DownItem item) {
        File work = new File(context.getCacheDir(), "down");
        work.mkdirs();
        // The work paths include the item id, so items running at the same time never share files.
        item.partPath = new File(work, "part_" + item.id).getPath();
        item.baseName = new File(work, "seg_" + item.id).getPath();
        // The counters are reset because a retried item is run again from the start.
        item.downSize = 0;
        item.partDone = 0;
        item.videoDone = 0;
        item.audioDone = 0;
        item.videoSize = 0;
        item.segStarted = -1;
        try {
            if (readPlaylist(item)) {
                nextSegment(context, item);
                return;
            }
        } catch (Exception e) {
            // A failed head request or a bad playlist line falls through to a plain file download
            // of item.url.
            e.printStackTrace();
        }
        // Only an item that is still running goes on to the file download.
        if (item.status != 1) {
            return;
        }
        // More than one part only when readPlaylist found range support and at least PART_MIN
        // bytes; each part runs on its own thread, and the parts meet through the counters on
        // item.
        if (item.partCount > 1) {
            for (int i = 0; i < item.partCount; i++) {
                final int part = i;
                new Thread(() -> DownSavePath.downloadFileToPath(context, item, item.url, part,
                        item.partCount, PrefZone.downRetry, false, new PathListener(context))).start();
            }
        } else {
            // one part, also for a link whose head could not be read (it fails there, not as an
            // empty part taken for done)
            item.partCount = 1;
            DownSavePath.downloadFileToPath(context, item, item.url, 0, 1, PrefZone.downRetry,
                    false, new PathListener(context));
        }
    }

    /**
     * Reads the head of item.url: an HLS playlist fills the segments and their keys and returns
     * true; otherwise the size and range support set the part count.
     */
    static boolean readPlaylist(DownItem item) throws Exception {
        // The HTTP connection for the head read; a null connection means it could not be opened.
        HttpURLConnection conn = MainUtil.getHttpConn(-1, -1, item.url, item.referer, true);
        if (conn == null) {
            return false;
        }
        String text = null;
        try {
            long length = MainUtil.getContentLength(conn);
            String type = conn.getContentType();
            boolean ranges = "bytes".equals(conn.getHeaderField("Accept-Ranges"));
            if (item.url.contains(".m3u8") || (type != null && type.contains("mpegurl"))) {
                text = MainUtil.readStream(conn.getInputStream(), false);
            } else {
                // An unknown length (negative) is stored as 0.
                item.totalSize = Math.max(length, 0);
                item.partCount = ranges && length >= PART_MIN ? PART_COUNT : 1;
                // The part size is rounded up so the parts cover every byte; 10,000,001 bytes
                // gives 2,500,001 per part, and the last part is shorter.
                item.partSize = item.partCount > 1 ? (length + PART_COUNT - 1) / PART_COUNT : length;
            }
        } finally {
            conn.disconnect();
        }
        // Text that is not a playlist, although the URL or type named one, is fetched as a single
        // part, since the else branch above was skipped.
        if (text == null || !text.startsWith("#EXTM3U")) {
            if (text != null) {
                item.partCount = 1;
            }
            return false;
        }
        URL base = new URL(item.url);
        item.segUrls = new ArrayList<>();
        item.videoKeys = new ArrayList<>();
        item.videoIvs = new ArrayList<>();
        String keyUri = null;
        String keyIv = null;
        int keyIndex = -1;
        long sequence = 0;
        boolean variant = false;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                // 22 is the length of the tag, so what follows it is the first segment's sequence
                // number.
                sequence = Long.parseLong(line.substring(22).trim());
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                // A master playlist: the first URI after this tag is taken as the media playlist
                // and read again from the top.
                variant = true;
            } else if (line.startsWith("#EXT-X-KEY:")) {
                String method = getAttr(line, "METHOD");
                // Only AES-128 keeps a key URI, resolved against the playlist URL; any other
                // method clears it, so the following segments carry no key.
                keyUri = "AES-128".equals(method) ? new URL(base, getAttr(line, "URI")).toString() : null;
                keyIv = getAttr(line, "IV");
                // Resetting the index makes the next segment the first one under this key, so it
                // carries the key URI.
                keyIndex = -1;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                String url = new URL(base, line).toString();
                if (variant) {
                    item.url = url;
                    // The recursion replaces item.url and builds new segment and key lists for the
                    // chosen variant.
                    return readPlaylist(item);
                }
                int index = item.segUrls.size();
                item.segUrls.add(url);
                EncItem key = null;
                EncItem iv = null;
                if (keyUri != null) {
                    key = new EncItem();
                    if (keyIndex < 0) {
                        keyIndex = index;
                        key.value = keyUri;
                    }
                    key.refIndex = keyIndex;
                    // Without an IV attribute, the IV is the segment's media sequence number.
                    iv = new EncItem();
                    // Example: media sequence 100 and segment 3 give "0x67".
                    iv.value = keyIv != null ? keyIv : "0x" + Long.toHexString(sequence + index);
                    iv.refIndex = index;
                }
                // The key and IV lists stay parallel to segUrls, with null entries for segments
                // that are not encrypted.
                item.videoKeys.add(key);
                item.videoIvs.add(iv);
            }
        }
        item.videoCount = item.segUrls.size();
        item.totalSize = 0;
        // A playlist with no segments returns false, and runItem then downloads the URL as one
        // file.
        return item.videoCount > 0;
    }

    private static String getAttr(String line, String name) {
        int start = line.indexOf(name + "=");
        if (start < 0) {
            return null;
        }
        start += name.length() + 1;
        // A quoted value runs to the next quote, so commas inside it are kept;
        // METHOD=AES-128,URI="k.bin" gives "AES-128" and "k.bin".
        if (line.charAt(start) == '"') {
            return line.substring(start + 1, line.indexOf('"', start + 1));
        }
        int end = line.indexOf(',', start);
        return line.substring(start, end < 0 ? line.length() : end);
    }

    /**
     * Downloads the segments in order. It returns when a segment is waiting for a retry; the retry
     * thread calls onSaveEnd, which comes back here.
     */
    static synchronized void nextSegment(Context context, DownItem item) {
        SplitListener listener = new SplitListener(context);
        while (item.status == 1) {
            int done = item.videoDone;
            if (done >= item.videoCount) {
                joinFiles(context, item, item.videoCount, true);
                return;
            }
            // When videoDone has not moved past the last started segment, that segment is still
            // pending, so the loop stops instead of starting it again.
            if (done <= item.segStarted) {
                return;
            }
            item.segStarted = done;
            DownSaveSplit.download(context, item, item.segUrls.get(done), done, item.videoCount,
                    false, false, PrefZone.downRetry, false, listener);
        }
    }

    /** Writes the finished pieces into item.path in order, removes them and reports the result. */
    static void joinFiles(Context context, DownItem item, int count, boolean segments) {
        boolean ok = true;
        // A single-part file of any type other than 14 is not copied, and it counts as a success.
        if (segments || count > 1 || item.type == 14) {
            try (OutputStream output = MainUtil.getOutputStream(context, item.path, false)) {
                byte[] buffer = new byte[8192];
                for (int i = 0; i < count; i++) {
                    File file = new File(segments
                            ? getSavePath(getVideoPath(i, count, item.baseName))
                            : getDonePath(getPartPath(i, count, item.partPath)));
                    try (InputStream input = new FileInputStream(file)) {
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }
                    }
                    // Each piece is deleted once copied; on an error the loop stops and the item
                    // fails, and the pieces not yet copied are left in the cache.
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
        }
        finish(context, item, ok ? 3 : 4);
    }

    static void finish(Context context, DownItem item, int status) {
        // The lock on item and the state check let only the first report change a running item;
        // any later success or failure is ignored.
        synchronized (item) {
            if (item.status != 1) {
                return;
            }
            if (status == 3 && item.uriItem != null) {
                // On success the saved file's size is stored before the download is recorded in
                // DbBookDown.
                item.uriItem.size = MainUri.getFileSize(context, item.path);
                DbBookDown.addItem(context, item.url, item.referer, item.uriItem, false, 0);
            }
            item.status = status;
        }
        Intent intent = new Intent(ACTION_RESULT);
        // The package limits the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", item.id);
        intent.putExtra("url", item.url);
        intent.putExtra("status", status);
        intent.putExtra("path", item.path);
        intent.putExtra("referer", item.referer);
        context.sendBroadcast(intent);
    }

    static class PathListener implements DownSaveListener {
        final Context context;

        PathListener(Context context) {
            this.context = context;
        }

        @Override
        public void onSaveEnd(DownItem item) {
            boolean last;
            // Parts end on separate threads, so the count is raised under the item's lock and
            // exactly one thread sees the last part; with 4 parts the fourth call joins them.
            synchronized (item) {
                item.partDone++;
                last = item.partDone == Math.max(item.partCount, 1);
            }
            if (last) {
                joinFiles(context, item, Math.max(item.partCount, 1), false);
            }
        }

        @Override
        public void onSaveFail(DownItem item) {
            // A failed part fails the whole item; the parts that are left can no longer reach the
            // join count.
            finish(context, item, 4);
        }

        @Override
        public void onNetworkError(DownItem item) {
            finish(context, item, 4);
        }

        @Override
        public void onSaveProgress(DownItem item) {
        }
    }

    /**
     * The same as PathListener, except that a finished save moves on to the next segment; the
     * failure reports are inherited.
     */
    static class SplitListener extends PathListener {
        SplitListener(Context context) {
            super(context);
        }

        @Override
        public void onSaveEnd(DownItem item) {
            nextSegment(context, item);
        }
    }
}
