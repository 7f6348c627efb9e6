/*
 * Adblock dialog listener that applies the result to the live web view: it toggles JavaScript only
 * when that setting changed, and reloads only when a reload was requested.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetAdblock;

class WebViewActivity$340 implements DialogSetAdblock.DialogAdsListener {
    final WebViewActivity activity;

    WebViewActivity$340(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onAdsSet(boolean jsChanged, boolean jsEnabled, boolean adsChanged, boolean filterChanged, boolean needReload) {
        // Without a web view there is nothing to apply, so both steps are skipped.
        if (this.activity.webView == null) {
            return;
        }

        if (jsChanged) {
            this.activity.webView.setEnableJs(jsEnabled);
        }

        if (needReload) {
            this.activity.reloadPage();
        }

    }
}
