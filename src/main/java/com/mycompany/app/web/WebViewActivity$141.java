/*
 * When the tab menu popup is dismissed, hands all cleanup to activity.clearTabMenu.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$141 implements PopupMenu.OnDismissListener
{
    public final WebViewActivity activity;

    public WebViewActivity$141(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        this.activity.clearTabMenu();
    }
}
