/*
 * Keeps one int setting, reloadLevel, in a static field that load fills from the settings file at
 * PrefSet.FILES index 2, defaulting to 0.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefMain {
    public static final int FILE = 2;

    public static int reloadLevel = 0;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        reloadLevel = pref.getInt("reloadLevel", 0);
    }
}
