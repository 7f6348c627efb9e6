/*
 * When the background popup closes, dismisses it and clears mQuickBackPopup, since
 * WebViewActivity$146 only builds a new one while that field is null.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$155 implements PopupMenu.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$155(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        if (this.this$0.mQuickBackPopup != null) {
            this.this$0.mQuickBackPopup.dismiss();
            this.this$0.mQuickBackPopup = null;
        }
    }
}
