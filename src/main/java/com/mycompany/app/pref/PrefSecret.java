/*
 * Caches an int and a long setting of settings file index 9; load reads both, with 0 as the
 * default when a key is absent.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSecret {
    public static final int FILE = 9;

    public static int mSecretType = 0;
    public static long secretTime = 0L;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        mSecretType = pref.getInt("mSecretType", 0);
        secretTime = pref.getLong("secretTime", 0L);
    }
}
