/*
 * When a popup closes, dismisses the activity's mQuickPopup and sets the field to null, doing
 * nothing if it is already null.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$147 implements PopupMenu.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$147(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        if (this.this$0.mQuickPopup != null) {
            this.this$0.mQuickPopup.dismiss();
            this.this$0.mQuickPopup = null;
        }
    }
}
