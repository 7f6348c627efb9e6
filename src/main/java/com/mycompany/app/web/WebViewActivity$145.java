/*
 * On dismissal of the group popup menu, dismisses the menu held in activity.mGroupPopup and clears
 * the field; a null field means nothing is done.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$145 implements PopupMenu.OnDismissListener
{
    public final WebViewActivity activity;

    public WebViewActivity$145(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        PopupMenu popup = this.activity.mGroupPopup;
        if (popup != null) {
            popup.dismiss();
            this.activity.mGroupPopup = null;
        }
    }
}
