package com.mycompany.app.web;

import android.content.res.Resources;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$330 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity this$0;

    public WebViewActivity$330(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onApply() {
        // z keeps the landscape navigation flag from before the refresh below.
        boolean z = MainApp.naviLandscape;
        // Read before the navigation flags change, then passed to applyNaviChange.
        int pos = this.this$0.getCurrentBarPos();
        Resources res = this.this$0.getResources();
        MainApp.naviPortrait = MainUtil.hasNaviBar(res, true);
        MainApp.naviLandscape = MainUtil.hasNaviBar(res, false);
        this.this$0.applyNaviChange(pos, this.this$0.tabletMode, z);
        z = MainUtil.isTabletMode(this.this$0.isLandscape);
        // A tablet mode change only stores the new value and skips all tab bar updates.
        if (this.this$0.tabletMode != z) {
            this.this$0.tabletMode = z;
            return;
        }
        pos = this.this$0.getBarPos();
        int upPos = this.this$0.getUpPos();
        // Only the first difference is applied: mode, then position, then auto.
        if (this.this$0.tabBarMode != PrefWeb.tabBarMode) {
            this.this$0.tabBarMode = PrefWeb.tabBarMode;
            this.this$0.tabBarPos = pos;
            if (this.this$0.tabBarMode == 1) {
                MainUtil.removeTabBar(this.this$0.tabBarView, this.this$0.webView, this.this$0.tabItem);
            } else {
                this.this$0.setTabBar(pos, upPos);
            }
        } else if (this.this$0.tabBarPos != pos) {
            this.this$0.tabBarPos = pos;
            this.this$0.setTabBar(pos, upPos);
        } else if (this.this$0.tabBarAuto != PrefWeb.tabBarAuto) {
            this.this$0.tabBarAuto = PrefWeb.tabBarAuto;
            if (this.this$0.tabBarMode == 2 && this.this$0.isLandscape) {
                // Only in mode 2 and landscape; stored as pos + 1, e.g. 1 for position 0.
                this.this$0.pendingBarPos = pos + 1;
                this.this$0.setTabBar(pos, upPos);
            }
        }
    }
}
