/*
 * Caches three settings of settings file index 7 in static fields that load overwrites; each
 * initializer matches its load default, so an unread class and a never-written key give the same
 * value.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefPdf {
    public static final int FILE = 7;

    public static int mOpenMode = 0;
    public static boolean mVideoGuide = true;
    public static boolean mVideoIcon2 = true;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        mOpenMode = pref.getInt("mOpenMode", 0);
        mVideoGuide = pref.getBoolean("mVideoGuide", true);
        mVideoIcon2 = pref.getBoolean("mVideoIcon2", true);
    }
}
