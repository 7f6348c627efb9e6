package com.frostwire.jlibtorrent;

import com.frostwire.jlibtorrent.swig.file_storage;
import com.frostwire.jlibtorrent.swig.torrent_info;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for jlibtorrent's TorrentInfo (a native library that no registry serves). bdecode
 * really parses .torrent data: the name and the files with their sizes, single- or multi-file.
 */
public final class TorrentInfo {
    private final torrent_info ti;
    private final FileStorage storage;

    private TorrentInfo(torrent_info info, FileStorage storage) {
        this.ti = info;
        this.storage = storage;
    }

    /** Throws IllegalArgumentException for data that is not a torrent. */
    @SuppressWarnings("unchecked")
    public static TorrentInfo bdecode(byte[] data) {
        Object root = Bdecoder.decode(data);
        if (!(root instanceof Map) || !(((Map<String, Object>) root).get("info") instanceof Map)) {
            throw new IllegalArgumentException("no info dictionary");
        }
        Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) root).get("info");
        Object name = info.get("name");
        if (!(name instanceof String)) {
            throw new IllegalArgumentException("no name");
        }
        file_storage files = new file_storage();
        if (info.get("length") instanceof Long) {
            files.add((String) name, (Long) info.get("length"));
        } else if (info.get("files") instanceof List) {
            for (Object entry : (List<Object>) info.get("files")) {
                Map<String, Object> file = (Map<String, Object>) entry;
                StringBuilder path = new StringBuilder((String) name);
                for (Object part : (List<Object>) file.get("path")) {
                    path.append('/').append(part);
                }
                files.add(path.toString(), (Long) file.get("length"));
            }
        } else {
            throw new IllegalArgumentException("no files");
        }
        return new TorrentInfo(new torrent_info((String) name), new FileStorage(files));
    }

    /** The native object behind this info. */
    public torrent_info swig() {
        return ti;
    }

    public FileStorage files() {
        return storage;
    }
}
