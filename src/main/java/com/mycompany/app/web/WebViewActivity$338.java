package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetDesk;

class WebViewActivity$338 implements DialogSetDesk.SetDeskListener {
    final WebViewActivity activity;

    WebViewActivity$338(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onDeskSet(boolean deskMode) {
        // Stores the flag that new web views read, and applies it to the page.
        this.activity.mDeskMode= deskMode;
        if (this.activity.webView != null) {
            this.activity.webView.setDeskMode(deskMode);
            this.activity.webView.reload();
        }
    }
}
