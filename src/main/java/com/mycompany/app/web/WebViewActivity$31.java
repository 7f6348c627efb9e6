/*
 * Handles button presses on the top bar. Menu opens the bar menu. Reload stops the page instead
 * while it is loading. The address menu records its anchor view. All other actions, and a reload
 * when not loading, go on to handleBarAction.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyBarView;

class WebViewActivity$31 implements MyBarView.BarListener {
    public final WebViewActivity this$0;

    public WebViewActivity$31(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onBarButton(int which, View view, boolean longClick) {
        // Once topBarView is gone, every bar event is ignored.
        if (this.this$0.topBarView != null) {
            if (which == MyBarView.ACTION_MENU) {
                WebViewActivity.showBarMenu(this.this$0, view);
                return;
            }
            if (which == WebViewActivity.ACTION_RELOAD) {
                // While loading, the reload button acts as stop. It records the current progress,
                // stops loading and returns before handleBarAction, so no reload happens.
                if (this.this$0.topBarView.isLoading) {
                    if (this.this$0.webView == null) {
                        return;
                    }
                    this.this$0.setStopProgress(this.this$0.webView.getProgress());
                    this.this$0.webView.stopLoading();
                    return;
                }
                // When not loading, the reload icon is refreshed from the bar position and
                // orientation before the action is handled.
                this.this$0.topBarView.setReloadIcon(MainUtil.getReloadIcon(this.this$0.getBarPos(), this.this$0.isLandscape), true);
            } else if (which == WebViewActivity.ACTION_ADDRESS_MENU) {
                // The pressed view is kept as anchorView so the address menu can be placed against
                // it.
                this.this$0.anchorView = view;
            }
            this.this$0.handleBarAction(view, which);
        }
    }
}
