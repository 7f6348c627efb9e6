/*
 * Caches twenty-one settings of settings file index 16 in static fields and persists them as a
 * set: load reads every field under a key equal to its name, and savePref writes every one of them
 * back through one PrefCore ending in a single apply call. Callers change the static fields and
 * then call savePref; getPref serves callers that write only some keys. The five sens values
 * default to 100 and the three strings to empty.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefZtwo {
    public static final int FILE = 16;

    public static boolean fltHidden = false;
    public static int mIndex = 0;
    public static String mName = "";
    public static int mOrder = 0;
    public static boolean mIntroShown = false;
    public static int mNewsLang2 = 0;
    public static String mNewsPick = "";
    public static String mNewsSearch = "";
    public static boolean mNewsTitle = false;
    public static int mNewsTopic = 0;
    public static boolean mQuickDown2 = false;
    public static boolean mTabDown2 = false;
    public static boolean naviSwipe = false;
    public static boolean quickEnabled = true;
    public static int sensBase = 100;
    public static int sensLeft = 100;
    public static int sensRight = 100;
    public static int sensTop = 100;
    public static int sensBottom = 100;
    public static boolean tabKeepPos = true;
    public static boolean useTabLinks = true;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        fltHidden = pref.getBoolean("fltHidden", false);
        mIndex = pref.getInt("mIndex", 0);
        mName = pref.getString("mName", "");
        mOrder = pref.getInt("mOrder", 0);
        mIntroShown = pref.getBoolean("mIntroShown", false);
        mNewsLang2 = pref.getInt("mNewsLang2", 0);
        mNewsPick = pref.getString("mNewsPick", "");
        mNewsSearch = pref.getString("mNewsSearch", "");
        mNewsTitle = pref.getBoolean("mNewsTitle", false);
        mNewsTopic = pref.getInt("mNewsTopic", 0);
        mQuickDown2 = pref.getBoolean("mQuickDown2", false);
        mTabDown2 = pref.getBoolean("mTabDown2", false);
        naviSwipe = pref.getBoolean("naviSwipe", false);
        quickEnabled = pref.getBoolean("quickEnabled", true);
        sensBase = pref.getInt("sensBase", 100);
        sensLeft = pref.getInt("sensLeft", 100);
        sensRight = pref.getInt("sensRight", 100);
        sensTop = pref.getInt("sensTop", 100);
        sensBottom = pref.getInt("sensBottom", 100);
        tabKeepPos = pref.getBoolean("tabKeepPos", true);
        useTabLinks = pref.getBoolean("useTabLinks", true);
    }

    /**
     * Returns a new PrefCore on file 16 with commitNow passed through and no null-context check;
     * the caller puts the keys it needs and calls apply, as savePref does.
     */
    public static PrefCore getPref(Context context, boolean commitNow) {
        return new PrefCore(context, FILE, commitNow);
    }

    /**
     * A null context writes nothing. Every field is written, so calling this before load would
     * replace stored values with the initializers, e.g. sensBase back to 100.
     */
    public static void savePref(Context context) {
        if (context == null) {
            return;
        }
        PrefCore core = new PrefCore(context, FILE, false);
        core.putBoolean("fltHidden", fltHidden);
        core.putInt("mIndex", mIndex);
        core.putString("mName", mName);
        core.putInt("mOrder", mOrder);
        core.putBoolean("mIntroShown", mIntroShown);
        core.putInt("mNewsLang2", mNewsLang2);
        core.putString("mNewsPick", mNewsPick);
        core.putString("mNewsSearch", mNewsSearch);
        core.putBoolean("mNewsTitle", mNewsTitle);
        core.putInt("mNewsTopic", mNewsTopic);
        core.putBoolean("mQuickDown2", mQuickDown2);
        core.putBoolean("mTabDown2", mTabDown2);
        core.putBoolean("naviSwipe", naviSwipe);
        core.putBoolean("quickEnabled", quickEnabled);
        core.putInt("sensBase", sensBase);
        core.putInt("sensLeft", sensLeft);
        core.putInt("sensRight", sensRight);
        core.putInt("sensTop", sensTop);
        core.putInt("sensBottom", sensBottom);
        core.putBoolean("tabKeepPos", tabKeepPos);
        core.putBoolean("useTabLinks", useTabLinks);
        core.apply();
    }
}
