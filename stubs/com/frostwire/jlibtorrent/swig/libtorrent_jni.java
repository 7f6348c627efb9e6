package com.frostwire.jlibtorrent.swig;

/**
 * Stand-in for jlibtorrent's JNI entry points: reads the parsed objects directly, the pointer
 * argument is unused.
 */
public class libtorrent_jni {
    public static int file_storage_num_files(long ptr, file_storage storage) {
        return storage.paths.size();
    }

    public static long file_storage_file_size(long ptr, file_storage storage, int index) {
        return storage.sizes.get(index);
    }

    public static String torrent_info_name(long ptr, torrent_info info) {
        return info.name;
    }
}
