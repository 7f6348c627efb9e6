/*
 * Apply listener for DialogSetFull. It closes the dialog and, if the tab bar adapter exists,
 * redraws every tab bar item through notifyDataSetChanged.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

class WebViewActivity$263
implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$263(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onApply() {
        this.activity.dismissSetFull();
        if (this.activity.mTabBarAdapter == null) return;
        this.activity.mTabBarAdapter.notifyDataSetChanged();
    }
}
