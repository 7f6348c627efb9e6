/*
 * Mirrors keys of settings file 0 in static fields. load fills each field from the file, using the
 * field's initial value as the default. savePref writes every field back in one PrefCore batch.
 * Callers read and change the fields directly, so load must run before they are read and savePref
 * after changes are made. Some keys differ from field names, for example adguardAdd is stored
 * under "mAdguardAdd2", so both methods must use the same key strings.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefAlbum {
    /**
     * The file number handed to PrefSet.getPrefs and PrefCore to pick which settings file is used.
     */
    public static final int FILE = 0;

    public static String adguardAdd = "";
    public static String filterAdd = "";
    public static String albumPath = "";
    public static String albumUri = "";
    public static int albumSetting = 0;
    public static String mAutoLang = "";
    public static int mAutoMode = 0;
    public static boolean mGuideTab = true;
    public static String mTransCache = "";
    public static String mTransCode = "";
    public static int mTransIcon = 0;
    public static String mTransLang = "";
    public static int mTransMode = 0;
    public static boolean mTransPage = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        adguardAdd = pref.getString("mAdguardAdd2", "");
        filterAdd = pref.getString("mFilterAdd4", "");
        albumPath = pref.getString("albumPath", "");
        albumUri = pref.getString("albumUri", "");
        albumSetting = pref.getInt("albumSetting", 0);
        mAutoLang = pref.getString("mAutoLang", "");
        mAutoMode = pref.getInt("mAutoMode", 0);
        mGuideTab = pref.getBoolean("mGuideTab", true);
        mTransCache = pref.getString("mTransCache", "");
        mTransCode = pref.getString("mTransCode", "");
        mTransIcon = pref.getInt("mTransIcon", 0);
        mTransLang = pref.getString("mTransLang", "");
        mTransMode = pref.getInt("mTransMode", 0);
        mTransPage = pref.getBoolean("mTransPage", false);
    }

    public static void savePref(Context context) {
        // A null context skips saving without any error; load has no such check.
        if (context == null) {
            return;
        }
        // With commitNow false, apply() writes in the background, so the file may not be updated
        // when savePref returns.
        PrefCore core = new PrefCore(context, FILE, false);
        core.putString("mAdguardAdd2", adguardAdd);
        core.putString("mFilterAdd4", filterAdd);
        core.putString("albumPath", albumPath);
        core.putString("albumUri", albumUri);
        core.putInt("albumSetting", albumSetting);
        core.putString("mAutoLang", mAutoLang);
        core.putInt("mAutoMode", mAutoMode);
        core.putBoolean("mGuideTab", mGuideTab);
        core.putString("mTransCache", mTransCache);
        core.putString("mTransCode", mTransCode);
        core.putInt("mTransIcon", mTransIcon);
        core.putString("mTransLang", mTransLang);
        core.putInt("mTransMode", mTransMode);
        core.putBoolean("mTransPage", mTransPage);
        // None of the puts above reach the file until this call.
        core.apply();
    }
}
