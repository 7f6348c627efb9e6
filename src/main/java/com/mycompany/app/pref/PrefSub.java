/*
 * Caches two boolean settings of settings file index 10; load reads them from the keys mGuideSub
 * and mUseAudio, which differ from the field names.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSub {
    public static final int FILE = 10;

    public static boolean guideSub = true;
    public static boolean useAudio = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        guideSub = pref.getBoolean("mGuideSub", true);
        useAudio = pref.getBoolean("mUseAudio", false);
    }
}
