/*
 * Runs on the main view's thread once the download destination has been resolved, and hands the
 * download to the listener. It takes and clears the pending mUriItem. Torrent downloads with
 * mDownContent false go out with the torrent URL at once. Other downloads first get the known size
 * and register any decoded torrent info in the shared TorrentUtil map, keyed by its URL. Their URL
 * may also be wrapped with the mix prefix.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.frostwire.jlibtorrent.TorrentInfo;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.torrent.TorrentUtil;

import java.util.HashMap;

class DialogDownUrl$23$1 implements Runnable {
    public final DialogDownUrl$23 this$1;

    public DialogDownUrl$23$1(DialogDownUrl$23 thread) {
        this$1 = thread;
    }

    @Override
    public final void run() {
        DialogDownUrl$23 thread = this$1;
        DialogDownUrl dialog = thread.this$0;
        MainUri.UriItem uriItem = dialog.mUriItem;
        // The item is cleared before the null check, so any given item reaches the listener at
        // most once.
        dialog.mUriItem = null;
        if (uriItem == null) {
            return;
        }
        if (dialog.mIsTorrent) {
            boolean downContent = dialog.mDownContent;
            if (!downContent) {
                DialogDownUrl.DownUrlListener listener = dialog.mListener;
                if (listener != null) {
                    listener.onDownUrl(dialog.mTorrentUrl, uriItem, dialog.mDownType, downContent, dialog.mDownExtra, dialog.mReferer);
                }
                return;
            }
        }
        // A size of zero or less counts as unknown and leaves the item's own size untouched.
        long fileSize = dialog.mFileSize;
        if (fileSize > 0L) {
            uriItem.size = fileSize;
        }
        if (dialog.mTorrentInfo != null) {
            // The shared TorrentUtil instance is created lazily with a double check, locking on
            // the class only while it is still null.
            if (TorrentUtil.mInstance == null) {
                synchronized (TorrentUtil.class) {
                    if (TorrentUtil.mInstance == null) {
                        TorrentUtil.mInstance = new TorrentUtil();
                    }
                }
            }
            TorrentUtil torrentUtil = TorrentUtil.mInstance;
            String torrentUrl = dialog.mTorrentUrl;
            TorrentInfo torrentInfo = dialog.mTorrentInfo;
            try {
                if (torrentUtil.mInfoMap == null) {
                    torrentUtil.mInfoMap = new HashMap<>();
                }
                // The entry is keyed by mTorrentUrl, which the loader sets only for torrents
                // fetched over the network. A failure here is printed, and the download still goes
                // ahead.
                torrentUtil.mInfoMap.put(torrentUrl, torrentInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = dialog.mUrl;
        if (!TextUtils.isEmpty(dialog.mMixUrl)) {
            url = dialog.mUrl;
            String mixUrl = dialog.mMixUrl;
            if (!TextUtils.isEmpty(mixUrl) && mixUrl.startsWith("https://")) {
                url = "mix:" + mixUrl.substring(6) + "<,>" + url;
            }
        }
        DialogDownUrl.DownUrlListener listener = dialog.mListener;
        if (listener != null) {
            listener.onDownUrl(url, uriItem, dialog.mDownType, dialog.mDownContent, dialog.mDownExtra, dialog.mReferer);
        }
    }
}
