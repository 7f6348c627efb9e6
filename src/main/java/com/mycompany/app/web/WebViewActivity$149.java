/*
 * When the news popup is dismissed, hands its cleanup to the activity's dismissNewsPopup.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$149 implements PopupMenu.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$149(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        this.this$0.dismissNewsPopup();
    }
}
