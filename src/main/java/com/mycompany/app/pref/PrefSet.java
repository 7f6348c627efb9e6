/*
 * Maps each Pref class's FILE number to a private SharedPreferences file name and gives read and
 * single-key write access; the other Pref classes call getPrefs from their load methods, and each
 * set method opens an editor, puts one value and applies it.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes one setting to one settings file. The callers name the file by its Pref class's FILE,
 * the index into FILES.
 */
public class PrefSet {
    /**
     * Array position is the file number: index 2 is PrefMain and index 17 PrefZtri, matching those
     * classes' FILE values; indices 3 to 5 hold null.
     */
    public static final String[] FILES = {
            "PrefAlbum", "PrefEditor", "PrefMain", null, null, null, "PrefPath", "PrefPdf", "PrefRead",
            "PrefSecret", "PrefSub", "PrefSync", "PrefTts", "PrefVideo", "PrefWeb", "PrefZone",
            "PrefZtwo", "PrefZtri"
    };

    /**
     * file must lie inside FILES, or the array lookup throws ArrayIndexOutOfBoundsException before
     * any file is opened.
     */
    public static SharedPreferences getPrefs(Context context, int file) {
        return context.getSharedPreferences(FILES[file], Context.MODE_PRIVATE);
    }

    public static void setBoolean(int file, Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getPrefs(context, file).edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike setBoolean and setString, this takes the context first and the key last, so argument
     * order needs checking at each call.
     */
    public static void setInt(Context context, int file, int value, String key) {
        if (context == null) {
            return;
        }
        getPrefs(context, file).edit().putInt(key, value).apply();
    }

    public static void setString(int file, Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getPrefs(context, file).edit().putString(key, value).apply();
    }
}
