/*
 * Caches thirteen settings of settings file index 15 in static fields that load refreshes from
 * keys named as the fields; defaults match the initializers, so an unread class and an unset key
 * agree, e.g. downRetry is 3 in both cases.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefZone {
    public static final int FILE = 15;

    public static int downRetry = 3;
    public static boolean mZoneUse = false;
    public static int mZoneType = 0;
    /**
     * Starts at -1 both before load and when the key is missing, so readers must allow for a
     * negative value.
     */
    public static int mPopupFlag = -1;
    public static boolean mSpcNoti = true;
    public static boolean mSwipeDelete = true;
    public static int mTabListType = 0;
    public static boolean mTabMiniMode = false;
    public static boolean mTabUndelete = true;
    public static boolean tabDragMenu = true;
    public static int tabViewType = 0;
    public static boolean useVideoControl = true;
    public static boolean zoneBlock = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        downRetry = pref.getInt("downRetry", 3);
        mZoneUse = pref.getBoolean("mZoneUse", false);
        mZoneType = pref.getInt("mZoneType", 0);
        mPopupFlag = pref.getInt("mPopupFlag", -1);
        mSpcNoti = pref.getBoolean("mSpcNoti", true);
        mSwipeDelete = pref.getBoolean("mSwipeDelete", true);
        mTabListType = pref.getInt("mTabListType", 0);
        mTabMiniMode = pref.getBoolean("mTabMiniMode", false);
        mTabUndelete = pref.getBoolean("mTabUndelete", true);
        tabDragMenu = pref.getBoolean("tabDragMenu", true);
        tabViewType = pref.getInt("tabViewType", 0);
        useVideoControl = pref.getBoolean("useVideoControl", true);
        zoneBlock = pref.getBoolean("zoneBlock", false);
    }
}
