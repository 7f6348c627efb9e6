package com.mycompany.app.web;

import android.content.res.Resources;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

/**
 * Tab-bar settings applied: the navigation-bar flags are read again, then the tab bar is removed
 * or moved when its position changed.
 */
class WebViewActivity$330 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity this$0;

    public WebViewActivity$330(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onApply() {
        // oldLandscape keeps the landscape navigation flag from before the refresh below.
        boolean oldLandscape = MainApp.naviLandscape;
        // Read before the navigation flags change, then passed to applyNaviChange.
        int pos = this.this$0.getCurrentBarPos();
        Resources res = this.this$0.getResources();
        MainApp.naviPortrait = MainUtil.hasNaviBar(res, true);
        MainApp.naviLandscape = MainUtil.hasNaviBar(res, false);
        this.this$0.applyNaviChange(pos, this.this$0.tabletMode, oldLandscape);
        if (this.this$0.mTabBarPos != PrefWeb.mTabBar2) {
            // updateTabBar removes the bar, and adds it again at the new place unless it is 0
            this.this$0.updateTabBar();
        }
    }
}
