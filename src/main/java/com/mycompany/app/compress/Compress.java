/*
 * Sorts names into image, video and audio kinds by their extension, matched case-insensitively
 * against fixed lists. isImageFile takes a whole path, while the other two take an extension
 * alone.
 */
package com.mycompany.app.compress;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Sorts file names and extensions into image, video and audio kinds.
 */
public class Compress {
    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "ico", "heic"};
    private static final String[] VIDEO_TYPES = {"mp4", "webm", "mkv", "avi", "mov", "m4v", "3gp", "flv", "wmv", "ts", "m3u8"};
    private static final String[] AUDIO_TYPES = {"mp3", "m4a", "aac", "wav", "ogg", "oga", "flac", "opus", "wma"};

    // gif and svg count as images unless excluded.
    public static boolean isImageFile(String path, boolean noGif, boolean noSvg) {
        String type = getExtension(path);
        if (noGif && "gif".equals(type)) {
            return false;
        }
        if (noSvg && "svg".equals(type)) {
            return false;
        }
        return hasType(IMAGE_TYPES, type);
    }

    public static boolean isVideoType(String type) {
        return hasType(VIDEO_TYPES, type);
    }

    public static boolean isAudioType(String type) {
        return hasType(AUDIO_TYPES, type);
    }

    /**
     * Returns the text after the last dot: "photo.JPG" gives "JPG" and "a.tar.gz" gives "gz". It
     * returns null for an empty path, for no dot, or for a trailing dot as in "name.".
     */
    private static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int index = path.lastIndexOf('.');
        if (index == -1 || index == path.length() - 1) {
            return null;
        }
        return path.substring(index + 1);
    }

    private static boolean hasType(String[] types, String type) {
        // A null or empty extension matches no list.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // Locale.US keeps the lowering the same whatever the device language, so "JPG" becomes
        // "jpg" and matches.
        type = type.toLowerCase(Locale.US);
        for (String item : types) {
            if (item.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
