package com.frostwire.jlibtorrent.swig;

/** Stand-in for jlibtorrent's native torrent_info: the torrent's name. */
public class torrent_info {
    public long swigCPtr;
    final String name;

    public torrent_info(String name) {
        this.name = name;
    }
}
