/*
 * Caches seven settings of settings file index 17 in static fields: load reads them all, and
 * savePref, after a null-context check, writes every field back except mTextZoom. The four gap
 * floats default to -1.0 both in their initializers and in load.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefZtri {
    public static final int FILE = 17;

    public static boolean mReadAccent = true;
    public static boolean showFloat = false;
    public static float mDownGapL = -1.0F;
    public static float mDownGapR = -1.0F;
    public static float mDownGapT = -1.0F;
    public static float mDownGapB = -1.0F;
    /** Text zoom of the reader's page, in percent (SettingFont). */
    public static int mTextZoom = 100;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        mReadAccent = pref.getBoolean("mReadAccent", true);
        showFloat = pref.getBoolean("showFloat", false);
        mDownGapL = pref.getFloat("mDownGapL", -1.0F);
        mDownGapR = pref.getFloat("mDownGapR", -1.0F);
        mDownGapT = pref.getFloat("mDownGapT", -1.0F);
        mDownGapB = pref.getFloat("mDownGapB", -1.0F);
        mTextZoom = pref.getInt("mTextZoom", 100);
    }

    public static void savePref(Context context) {
        if (context == null) {
            return;
        }
        PrefCore core = new PrefCore(context, FILE, false);
        core.putBoolean("mReadAccent", mReadAccent);
        core.putBoolean("showFloat", showFloat);
        // Here putFloat takes the value first and the key second, the reverse of putBoolean above,
        // so swapped arguments are easy to miss.
        core.putFloat(mDownGapL, "mDownGapL");
        core.putFloat(mDownGapR, "mDownGapR");
        core.putFloat(mDownGapT, "mDownGapT");
        core.putFloat(mDownGapB, "mDownGapB");
        core.apply();
    }
}
