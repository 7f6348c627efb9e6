package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefZtri {
    public static final int FILE = 17;

    public static boolean mReadAccent = true;
    public static boolean showFloat = false;
    public static float r = -1.0F;
    public static float s = -1.0F;
    public static float t = -1.0F;
    public static float u = -1.0F;
    /** Text zoom of the reader's page, in percent (SettingFont). */
    public static int mTextZoom = 100;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        mReadAccent = pref.getBoolean("mReadAccent", true);
        showFloat = pref.getBoolean("showFloat", false);
        r = pref.getFloat("mDownGapL", -1.0F);
        s = pref.getFloat("mDownGapR", -1.0F);
        t = pref.getFloat("mDownGapT", -1.0F);
        u = pref.getFloat("mDownGapB", -1.0F);
        mTextZoom = pref.getInt("mTextZoom", 100);
    }

    public static void savePref(Context context) {
        if (context == null) {
            return;
        }
        PrefCore core = new PrefCore(context, FILE, false);
        core.putBoolean("mReadAccent", mReadAccent);
        core.putBoolean("showFloat", showFloat);
        core.putFloat(r, "mDownGapL");
        core.putFloat(s, "mDownGapR");
        core.putFloat(t, "mDownGapT");
        core.putFloat(u, "mDownGapB");
        core.apply();
    }
}
