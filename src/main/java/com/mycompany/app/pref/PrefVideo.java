/*
 * Caches seventeen settings of settings file index 13 in static fields that load fills, each
 * default equal to the field's initializer; the class has no save method, so a writer uses PrefSet
 * or PrefCore with FILE 13 and the same key names.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefVideo {
    public static final int FILE = 13;

    /**
     * Each side has a portrait value and a Land value, 200 and 300 by default.
     */
    public static int mAreaLeft = 200;
    public static int mAreaLeftLand = 300;
    public static int mAreaRight = 200;
    public static int mAreaRightLand = 300;
    /**
     * Starts at -1 both before load and when the key is missing, so readers must allow for a
     * negative value.
     */
    public static int mBrightLevel = -1;
    public static int mBrightMode = 0;
    public static boolean mGuideIcon = true;
    public static boolean mGuidePip = true;
    public static boolean mGuidePlayer = true;
    public static boolean mLoop = false;
    public static boolean mNotiSet2 = true;
    public static boolean mNotiShow2 = true;
    public static int mRatio2 = 0;
    public static int mRotate = 0;
    /**
     * The three tap fields default to 0, 1 and 2, so an unset file gives each of them a different
     * value.
     */
    public static int mTapLeft = 0;
    public static int mTapRight = 1;
    public static int mTapCenter = 2;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getPrefs(context, FILE);
        mAreaLeft = pref.getInt("mAreaLeft", 200);
        mAreaLeftLand = pref.getInt("mAreaLeftLand", 300);
        mAreaRight = pref.getInt("mAreaRight", 200);
        mAreaRightLand = pref.getInt("mAreaRightLand", 300);
        mBrightLevel = pref.getInt("mBrightLevel", -1);
        mBrightMode = pref.getInt("mBrightMode", 0);
        mGuideIcon = pref.getBoolean("mGuideIcon", true);
        mGuidePip = pref.getBoolean("mGuidePip", true);
        mGuidePlayer = pref.getBoolean("mGuidePlayer", true);
        mLoop = pref.getBoolean("mLoop", false);
        mNotiSet2 = pref.getBoolean("mNotiSet2", true);
        mNotiShow2 = pref.getBoolean("mNotiShow2", true);
        mRatio2 = pref.getInt("mRatio2", 0);
        mRotate = pref.getInt("mRotate", 0);
        mTapLeft = pref.getInt("mTapLeft", 0);
        mTapRight = pref.getInt("mTapRight", 1);
        mTapCenter = pref.getInt("mTapCenter", 2);
    }
}
