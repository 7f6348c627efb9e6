/*
 * Caches twenty-one settings of settings file index 14 in static fields; load reads each under a
 * key equal to its field name, with the field's initializer as the default. The class has no save
 * method, so a writer uses PrefSet with FILE 14 and the same key, and the static field only shows
 * the change after it is set too or load runs again.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefWeb {
    public static final int FILE = 14;

    public static boolean adsBlock = true;
    /**
     * Empty rather than null when unset, as is homePage, so callers can test it with isEmpty.
     */
    public static String defaultUrl = "";
    public static boolean fitKeyboard = true;
    public static boolean mFullNavi = false;
    public static boolean mFullStatus = false;
    public static boolean fullBottomBar = false;
    public static boolean fullTopBar = false;
    /**
     * historyMode, mPopBlock and searchSuggest default to 1 rather than 0, so a missing key does
     * not give 0 for them.
     */
    public static int historyMode = 1;
    public static String homePage = "";
    public static int mPopBlock = 1;
    public static boolean mQuickBack = true;
    public static int mTabBar2 = 0;
    public static boolean oldKeyboard = false;
    public static boolean pageMode = false;
    public static boolean pageScript = true;
    public static int searchSuggest = 1;
    public static int swipeDownAction = 0;
    public static int swipeUpAction = 0;
    public static int themeMode = 0;
    public static boolean useMainTheme = false;
    public static boolean useSubTheme = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        adsBlock = pref.getBoolean("adsBlock", true);
        defaultUrl = pref.getString("defaultUrl", "");
        fitKeyboard = pref.getBoolean("fitKeyboard", true);
        mFullNavi = pref.getBoolean("mFullNavi", false);
        mFullStatus = pref.getBoolean("mFullStatus", false);
        fullBottomBar = pref.getBoolean("fullBottomBar", false);
        fullTopBar = pref.getBoolean("fullTopBar", false);
        historyMode = pref.getInt("historyMode", 1);
        homePage = pref.getString("homePage", "");
        mPopBlock = pref.getInt("mPopBlock", 1);
        mQuickBack = pref.getBoolean("mQuickBack", true);
        mTabBar2 = pref.getInt("mTabBar2", 0);
        oldKeyboard = pref.getBoolean("oldKeyboard", false);
        pageMode = pref.getBoolean("pageMode", false);
        pageScript = pref.getBoolean("pageScript", true);
        searchSuggest = pref.getInt("searchSuggest", 1);
        swipeDownAction = pref.getInt("swipeDownAction", 0);
        swipeUpAction = pref.getInt("swipeUpAction", 0);
        themeMode = pref.getInt("themeMode", 0);
        useMainTheme = pref.getBoolean("useMainTheme", false);
        useSubTheme = pref.getBoolean("useSubTheme", false);
    }
}
