package com.frostwire.jlibtorrent;

import com.frostwire.jlibtorrent.swig.file_storage;

/** Stand-in for jlibtorrent's FileStorage: holds the files that TorrentInfo.bdecode read. */
public final class FileStorage {
    private final file_storage fs;

    FileStorage(file_storage storage) {
        this.fs = storage;
    }

    /** The native object behind this storage. */
    public file_storage swig() {
        return fs;
    }
}
