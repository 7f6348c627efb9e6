package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefEditor {
    public static final int FILE = 1;

    /** The download buttons' lightness; above 0.9 they count as white and their icons take a grey tint. */
    public static float mDownLightness = 0.0F;
    /** The download buttons' background colour. */
    public static int mDownColor = 0;
    public static int mTransIconColor = 0xFF1E88E5;
    public static int mTransIconAlpha = 100;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        mDownLightness = pref.getFloat("m", 0.0F);
        mDownColor = pref.getInt("n", 0);
        mTransIconColor = pref.getInt("mTransIconColor", 0xFF1E88E5);
        mTransIconAlpha = pref.getInt("mTransIconAlpha", 100);
    }

    /** The colour with its alpha set from a percentage, 0 to 100. */
    public static int getAlphaColor(int color, int alpha) {
        int value = Math.round(Math.max(0, Math.min(100, alpha)) * 2.55F);
        return (value << 24) | (color & 0xFFFFFF);
    }
}
