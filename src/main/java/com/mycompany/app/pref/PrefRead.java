/*
 * Caches six boolean settings of settings file index 8 in static fields filled by load; each
 * initializer equals the default passed to load, so unset keys and a not-yet-loaded class read
 * alike.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefRead {
    public static final int FILE = 8;

    public static boolean guideDown = true;
    public static boolean mAutoSpeak = false;
    public static boolean mAutoTrans = false;
    public static boolean mGuideRead = true;
    public static boolean mGuideTsFile = true;
    public static boolean mGuideTts = true;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        // The field guideDown is read from the key mGuideDown, so any writer of this setting must
        // use that key and not the field name.
        guideDown = pref.getBoolean("mGuideDown", true);
        mAutoSpeak = pref.getBoolean("mAutoSpeak", false);
        mAutoTrans = pref.getBoolean("mAutoTrans", false);
        mGuideRead = pref.getBoolean("mGuideRead", true);
        mGuideTsFile = pref.getBoolean("mGuideTsFile", true);
        mGuideTts = pref.getBoolean("mGuideTts", true);
    }
}
