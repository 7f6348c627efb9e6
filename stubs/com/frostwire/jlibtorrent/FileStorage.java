package com.frostwire.jlibtorrent;

import com.frostwire.jlibtorrent.swig.file_storage;

/** Stand-in for jlibtorrent's FileStorage: holds the files that TorrentInfo.bdecode read. */
public final class FileStorage {
    public final file_storage a;

    FileStorage(file_storage storage) {
        this.a = storage;
    }
}
