/*
 * Caches two string settings of settings file index 6 in static fields; both stay empty until load
 * runs, and a missing key also yields an empty string.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefPath {
    public static final int FILE = 6;

    public static String mUriDown = "";
    public static String mPagePath = "";

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        mUriDown = pref.getString("mUriDown", "");
        mPagePath = pref.getString("mPagePath", "");
    }
}
