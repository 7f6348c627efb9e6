/*
 * Caches thirteen settings of settings file index 12 in static fields that load fills, with rate
 * and pitch defaulting to 1.0 and the language to an empty string. There is no save method; writes
 * go through getPref, which hands back a PrefCore bound to this same file.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefTts {
    public static final int FILE = 12;

    public static boolean mHandEnable = false;
    public static boolean mHandNoti = true;
    public static boolean mOpenBack = false;
    public static boolean mPrintFlag = false;
    public static boolean mTtsClick = false;
    public static String mTtsLang = "";
    public static float mTtsRate = 1.0F;
    public static float mTtsPitch = 1.0F;
    public static boolean newTabBack = false;
    public static boolean showKeypad = false;
    public static boolean ttsBar = false;
    public static boolean useAfterFinish = true;
    public static boolean useTts = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        mHandEnable = pref.getBoolean("mHandEnable", false);
        mHandNoti = pref.getBoolean("mHandNoti", true);
        mOpenBack = pref.getBoolean("mOpenBack", false);
        mPrintFlag = pref.getBoolean("mPrintFlag", false);
        mTtsClick = pref.getBoolean("mTtsClick", false);
        mTtsLang = pref.getString("mTtsLang", "");
        mTtsRate = pref.getFloat("mTtsRate", 1.0F);
        mTtsPitch = pref.getFloat("mTtsPitch", 1.0F);
        newTabBack = pref.getBoolean("newTabBack", false);
        showKeypad = pref.getBoolean("showKeypad", false);
        ttsBar = pref.getBoolean("ttsBar", false);
        useAfterFinish = pref.getBoolean("useAfterFinish", true);
        useTts = pref.getBoolean("useTts", false);
    }

    /**
     * Creates a new PrefCore on file 12 with commitNow passed through; the keys put through it
     * must match the names read in load for a value to come back on the next load.
     */
    public static PrefCore getPref(Context context, boolean commitNow) {
        return new PrefCore(context, FILE, commitNow);
    }
}
