/*
 * Adblock dialog listener that passes the chosen settings on to the activity's static
 * applyAdblock, forwarding jsEnabled, both change flags and needReload but dropping jsChanged.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetAdblock;

class WebViewActivity$334 implements DialogSetAdblock.DialogAdsListener {
    final WebViewActivity activity;

    WebViewActivity$334(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onAdsSet(boolean jsChanged, boolean jsEnabled, boolean adsChanged, boolean filterChanged, boolean needReload) {
        WebViewActivity.applyAdblock(this.activity, jsEnabled, adsChanged, filterChanged, needReload);
    }
}
