/*
 * On dismissal of the address popup menu, dismisses the menu still held in activity.mAddressPopup
 * and clears that field; when it is already null nothing happens.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$139 implements PopupMenu.OnDismissListener
{
    public final WebViewActivity activity;

    public WebViewActivity$139(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        WebViewActivity activity = this.activity;
        PopupMenu popup = activity.mAddressPopup;
        if (popup != null) {
            popup.dismiss();
            activity.mAddressPopup = null;
        }
    }
}
