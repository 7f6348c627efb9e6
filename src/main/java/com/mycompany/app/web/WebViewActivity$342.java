/*
 * Read dialog listener that first closes the dialog and then opens the chosen URL, either in a new
 * tab or by loading it into the current page.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetRead;

class WebViewActivity$342 implements DialogSetRead.SetReadListener {
    final WebViewActivity activity;

    WebViewActivity$342(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onReadSet(String url, boolean newTab) {
        this.activity.closeReadDialog();
        if (newTab) {
            this.activity.openTab(null, url, true, false, null);
        } else {
            this.activity.loadPage(url, null);
        }
    }
}
