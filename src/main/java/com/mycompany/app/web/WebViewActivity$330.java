package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.pref.PrefWeb;

/**
 * Tab-bar settings applied: the tab bar is removed or moved when its position changed.
 */
class WebViewActivity$330 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity this$0;

    public WebViewActivity$330(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onApply() {
        if (this.this$0.mTabBarPos != PrefWeb.mTabBar2) {
            // updateTabBar removes the bar, and adds it again at the new place unless it is 0
            this.this$0.updateTabBar();
        }
    }
}
