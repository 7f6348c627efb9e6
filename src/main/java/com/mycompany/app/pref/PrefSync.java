/*
 * Keeps app-wide settings of settings file index 11 in static fields: load reads them all,
 * savePref writes back all but the two tab indices, saveIndex writes only those indices, and
 * saveSecret writes only mSecretMode. Callers change the shared fields first and then call the
 * matching save. Each save writes whatever the fields hold at that moment, so calling savePref
 * before load would replace stored values with the initializers.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSync {
    public static final int FILE = 11;

    public static String appLanguage = "";
    public static boolean mSecretMode = false;
    public static boolean syncSecret = false;
    public static boolean mSecretSave = false;
    public static boolean mSplash = true;
    public static boolean mSyncFull = false;
    // the current tab of each mode, kept for the next start (saveIndex)
    public static int secretIndex;
    public static int normalIndex;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        appLanguage = pref.getString("appLanguage", "");
        mSecretMode = pref.getBoolean("mSecretMode", false);
        syncSecret = pref.getBoolean("syncSecret", false);
        mSecretSave = pref.getBoolean("mSecretSave", false);
        mSplash = pref.getBoolean("mSplash", true);
        mSyncFull = pref.getBoolean("mSyncFull", false);
        secretIndex = pref.getInt("secretIndex", 0);
        normalIndex = pref.getInt("normalIndex", 0);
    }

    /**
     * A null context returns at once and nothing is written; commitNow is passed unchanged to
     * PrefCore.
     */
    public static void savePref(Context context, boolean commitNow) {
        if (context == null) {
            return;
        }
        PrefCore core = new PrefCore(context, FILE, commitNow);
        core.putString("appLanguage", appLanguage);
        core.putBoolean("mSecretMode", mSecretMode);
        core.putBoolean("syncSecret", syncSecret);
        core.putBoolean("mSecretSave", mSecretSave);
        core.putBoolean("mSplash", mSplash);
        core.putBoolean("mSyncFull", mSyncFull);
        core.apply();
    }

    public static void saveIndex(Context context) {
        PrefCore core = new PrefCore(context, FILE, false);
        core.putInt("secretIndex", secretIndex);
        core.putInt("normalIndex", normalIndex);
        core.apply();
    }

    /** The secret mode is kept for the next start only when keep is set. */
    public static void saveSecret(Context context, boolean keep) {
        if (context == null) {
            return;
        }
        PrefCore core = new PrefCore(context, FILE, false);
        // With keep false, false is written whatever mSecretMode holds, while the in-memory field
        // is left as it is; e.g. keep false and mSecretMode true store false, so the next load
        // starts outside secret mode.
        core.putBoolean("mSecretMode", keep && mSecretMode);
        core.apply();
    }
}
