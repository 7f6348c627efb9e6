/*
 * On dismissal of the main popup menu, dismisses the menu still held in activity.mMainMenuPopup
 * and clears that field; when the field is already null nothing happens.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$136 implements PopupMenu.OnDismissListener
{
    public final WebViewActivity activity;

    public WebViewActivity$136(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        WebViewActivity activity = this.activity;
        PopupMenu popup = activity.mMainMenuPopup;
        if (popup != null) {
            popup.dismiss();
            activity.mMainMenuPopup = null;
        }
    }
}
