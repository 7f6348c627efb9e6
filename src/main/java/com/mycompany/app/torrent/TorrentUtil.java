package com.mycompany.app.torrent;

import com.frostwire.jlibtorrent.TorrentInfo;

import java.util.HashMap;

/**
 * Keeps the torrents parsed by the download dialog, by their URL, for the download that follows.
 */
public class TorrentUtil {
    public static TorrentUtil mInstance;
    public HashMap<String, TorrentInfo> mInfoMap;

    public static class TorrentItem {
        public TorrentInfo mInfo;
        public String mName;
        public long mSize;
    }
}
