/*
 * Holds process-wide app state in static fields that other code reads directly. onCreate sets
 * sInstance, loads every preference group, turns fixed dp sizes into pixels, sets up the image
 * loader and reads the night mode, orientation and screen size; onConfigurationChanged later
 * rereads only those last three. The locale helpers map PrefSync.appLanguage to a row of
 * MainConst.localeTable and build a context in that language. The pay helpers read payState, which
 * stays 0 until the billing check sets it.
 */
package com.mycompany.app.main;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;

import java.util.Locale;

public class MainApp extends Application {
    public static final int layoutMatch = ViewGroup.LayoutParams.MATCH_PARENT;

    public static boolean isDarkMode;
    public static int layoutMode;
    // 0 not checked yet, 1 not paid, 2 paid; only PayHelper sets it from the billing answer
    public static int payState;
    public static boolean secretReady;
    public static boolean fullFixEnabled = true;
    public static boolean naviPortrait;
    public static boolean naviLandscape;

    // sizes in pixels, from the display metrics
    public static int sScreenWidth;
    public static int sScreenHeight;
    public static int statusBarHeight;
    public static int barHeight;
    public static int iconSize;
    public static int itemSize;
    public static int viewSize;
    public static int unitSize;
    public static int padSize;
    public static int gapSize;
    public static int roundRadius;
    public static int outlineSize;
    public static int dialogPadding;
    public static int listPadding;
    public static int gridPaddingH;
    public static int gridPaddingV;
    public static float textSpacing;
    // the download buttons' view: its width (the height is twice it), the hit slop, the two gaps it
    // keeps above the bottom, and the shadow behind its icons
    public static int downSize;
    public static int touchSlop;
    public static int downBottomGap;
    public static int downEdgeGap;
    public static int downShadowColor = 0x40000000;

    public boolean launchLock;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so sInstance is already non-null for every later step of startup.
        sInstance = this;
        loadPrefs(this);
        initSizes(this);
        MainUtil.initImageLoader(this);
        // The starting configuration is read here because onConfigurationChanged fires only on
        // later changes.
        applyConfig(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only dark mode, layout mode and screen size follow a change; the sizes from initSizes
        // keep their startup values.
        applyConfig(newConfig);
    }

    public static MainApp getApp(Context context) {
        // A null context, or an application context that is not a MainApp, gives null, so callers
        // must check the result.
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app instanceof MainApp ? (MainApp) app : null;
    }

    public static void loadPrefs(Context context) {
        PrefAlbum.load(context);
        PrefEditor.load(context);
        PrefMain.load(context);
        PrefPath.load(context);
        PrefPdf.load(context);
        PrefRead.load(context);
        PrefSecret.load(context);
        PrefSub.load(context);
        PrefSync.load(context);
        PrefTts.load(context);
        PrefVideo.load(context);
        PrefWeb.load(context);
        PrefZone.load(context);
        PrefZtwo.load(context);
        PrefZtri.load(context);
    }

    private static int dp(DisplayMetrics metrics, float value) {
        // Rounds to whole pixels; at density 2.75, 48dp gives 132, 8dp gives 22 and 1dp gives 3
        // (2.75 rounded up).
        return Math.round(value * metrics.density);
    }

    private static void initSizes(Context context) {
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and then
        // 24dp is used instead.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : dp(metrics, 24);
        barHeight = dp(metrics, 56);
        iconSize = dp(metrics, 48);
        itemSize = dp(metrics, 120);
        viewSize = dp(metrics, 48);
        unitSize = dp(metrics, 4);
        padSize = dp(metrics, 8);
        gapSize = dp(metrics, 8);
        roundRadius = dp(metrics, 8);
        outlineSize = dp(metrics, 1);
        dialogPadding = dp(metrics, 8);
        listPadding = dp(metrics, 8);
        gridPaddingH = dp(metrics, 8);
        gridPaddingV = dp(metrics, 4);
        // textSpacing is a float, but it gets the rounded whole-pixel count from dp.
        textSpacing = dp(metrics, 4);
        downSize = dp(metrics, 48);
        // The touch slop is the platform's scaled value for this context, not a fixed dp constant.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        downBottomGap = dp(metrics, 56);
        downEdgeGap = dp(metrics, 16);
    }

    private static void applyConfig(Configuration config) {
        // Night mode counts only when the night bits say yes; "no" and "undefined" both count as
        // light.
        isDarkMode = (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // 1 for landscape and 0 for every other orientation, square and undefined included.
        layoutMode = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        // The screen size comes from the system resources' metrics, not from the app context's.
        Resources res = Resources.getSystem();
        sScreenWidth = res.getDisplayMetrics().widthPixels;
        sScreenHeight = res.getDisplayMetrics().heightPixels;
    }

    /** The row of MainConst.localeTable that the app language picks, 0 for the device language. */
    public static int getLocaleIndex() {
        String lang = PrefSync.appLanguage;
        if (TextUtils.isEmpty(lang)) {
            return 0;
        }
        // Row 0 is skipped because index 0 stands for the device language; a language absent from
        // column 0 of every row also gives 0.
        for (int i = 1; i < MainConst.localeTable.length; i++) {
            if (lang.equals(MainConst.localeTable[i][0])) {
                return i;
            }
        }
        return 0;
    }

    /** The context in the app language, when one is set. */
    public static Context wrapContext(Context context) {
        int index = getLocaleIndex();
        if (context == null || index == 0) {
            return context;
        }
        // Column 1 of the row is the language and column 2 the country of the Locale.
        String[] row = MainConst.localeTable[index];
        // The configuration is copied, so the context passed in keeps its own;
        // createConfigurationContext returns a new context with the locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(row[1], row[2]));
        return context.createConfigurationContext(config);
    }

    /** Marks the secret mode's data as set up for this process. */
    public static void initSecret(Context context, Resources res) {
        secretReady = true;
    }

    /** True when the billing check answered "not paid": the flag PayHelper hands to onPurchaseCheck. */
    public static boolean isPremium() {
        return payState == 1;
    }

    /** Ads stay off once the billing check answered "paid". */
    public static boolean isAdsEnabled() {
        // Both 0 (not checked yet) and 1 (not paid) keep ads on.
        return payState != 2;
    }

    // downloads
    /** Queues a failed download again. */
    public void retryDownload(long id) {
        // MainDownSvc.retryDown requeues the id only when that item is in the failed state 4;
        // other ids are ignored.
        MainDownSvc.retryDown(this, id);
    }

    // the application for helpers that are called without a context
    public static MainApp sInstance;
}
