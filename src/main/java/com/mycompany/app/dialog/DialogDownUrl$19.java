/*
 * Background loader that fetches the bytes at the dialog's URL, tries to decode them as a torrent,
 * and records the result on the dialog before asking it to refresh on the view's thread. Network
 * URLs are opened over HTTP, content URIs through the content resolver, and anything else as a
 * plain file. A successful decode sets the torrent name, total size and file type. Any failure,
 * including an empty body, leaves item null, so the dialog is marked as an ordinary file instead.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.frostwire.jlibtorrent.FileStorage;
import com.frostwire.jlibtorrent.TorrentInfo;
import com.frostwire.jlibtorrent.swig.file_storage;
import com.frostwire.jlibtorrent.swig.libtorrent_jni;
import com.frostwire.jlibtorrent.swig.torrent_info;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.torrent.TorrentUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

class DialogDownUrl$19 extends Thread {
    public final DialogDownUrl dialog;

    public DialogDownUrl$19(DialogDownUrl dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this.dialog;
        // Nothing is fetched when there is no load view to report the result to.
        if (dialog.mLoadView == null) {
            return;
        }
        // The normalized URL is used for the fetch and, when no torrent is found, is written back
        // to mUrl.
        String url = MainUtil.getValidUrl(dialog.mUrl);
        Context context = dialog.mContext;
        String referer = dialog.mReferer;
        HttpURLConnection connection = null;
        InputStream input = null;
        ByteArrayOutputStream output = null;
        TorrentUtil.TorrentItem item = null;
        try {
            if (URLUtil.isNetworkUrl(url)) {
                connection = MainUtil.getHttpConn(-1, -1, url, referer, false);
                connection.setDoInput(true);
                connection.connect();
                input = connection.getInputStream();
            } else {
                input = MainUri.isContentUri(url)
                        ? context.getContentResolver().openInputStream(Uri.parse(url))
                        : new FileInputStream(url);
            }
            output = new ByteArrayOutputStream();
            // The whole stream is read into memory in 1024-byte chunks until read returns -1, so a
            // very large body can raise OutOfMemoryError, which is caught below.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            byte[] data = output.toByteArray();
            // An empty body skips decoding, so item stays null and the source is treated as not a
            // torrent.
            if (data.length > 0) {
                TorrentInfo info = TorrentInfo.bdecode(data);
                FileStorage storage = info.files();
                file_storage fileStorage = storage.swig();
                // The total size is the sum of every file's size in the torrent; for example,
                // files of 100 and 250 bytes give 350.
                int fileCount = libtorrent_jni.file_storage_num_files(fileStorage.swigCPtr, fileStorage);
                long size = 0L;
                for (int i = 0; i < fileCount; i++) {
                    size += libtorrent_jni.file_storage_file_size(fileStorage.swigCPtr, fileStorage, i);
                }
                item = new TorrentUtil.TorrentItem();
                item.mInfo = info;
                torrent_info torrentInfo = info.swig();
                item.mName = libtorrent_jni.torrent_info_name(torrentInfo.swigCPtr, torrentInfo);
                item.mSize = size;
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Output, input and connection are closed after the try, so they are released whether or
        // not decoding succeeded.
        if (output != null) {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        if (item == null) {
            dialog.mFileType = 0;
            dialog.mUrl = url;
        } else {
            dialog.mFileType = 12;
            String current = dialog.mUrl;
            // The prefix is added only once: "a.torrent" becomes "torrent:a.torrent", while an
            // already prefixed or empty value is kept as it is.
            dialog.mUrl = !TextUtils.isEmpty(current) && !current.startsWith("torrent:")
                    ? "torrent:".concat(current) : current;
            dialog.mFileName = item.mName;
            dialog.mFileSize = item.mSize;
            // The decoded info and its source URL are kept only for network URLs, so local files
            // and content URIs leave mTorrentUrl and mTorrentInfo unchanged.
            if (URLUtil.isNetworkUrl(url)) {
                dialog.mTorrentUrl = url;
                dialog.mTorrentInfo = item.mInfo;
            }
        }
        View view = dialog.mLoadView;
        // The load view is read again after the fetch, and a null view skips the refresh.
        if (view == null) {
            return;
        }
        // Posting runs updateView on the view's thread instead of this worker thread.
        view.post(new Runnable() {
            @Override
            public final void run() {
                DialogDownUrl$19.this.dialog.updateView(false);
            }
        });
    }
}
