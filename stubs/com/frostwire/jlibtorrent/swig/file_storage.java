package com.frostwire.jlibtorrent.swig;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for jlibtorrent's native file_storage: the paths and sizes of a torrent's files. */
public class file_storage {
    public long swigCPtr;
    final List<String> paths = new ArrayList<>();
    final List<Long> sizes = new ArrayList<>();

    public void add(String path, long size) {
        paths.add(path);
        sizes.add(size);
    }
}
