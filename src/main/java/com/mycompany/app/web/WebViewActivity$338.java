package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetDesk;

class WebViewActivity$338 implements DialogSetDesk.SetDeskListener {
    final WebViewActivity activity;

    WebViewActivity$338(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onDeskSet(boolean deskMode) {
        // Only stores the flag; nothing here reloads the page or applies the mode.
        this.activity.deskMode= deskMode;
    }
}
