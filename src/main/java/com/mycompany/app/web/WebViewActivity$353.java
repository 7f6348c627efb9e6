/*
 * Full-screen dialog listener that, on apply, pushes PrefWeb.mFullStatus, PrefWeb.mFullNavi and
 * PrefSync.mSyncFull into the current web view's full mode.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$353 implements DialogSetFull.DialogApplyListener {
    final WebViewActivity activity;

    WebViewActivity$353(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onApply() {
        WebNestView webView= this.activity.webView;
        // Without a web view, the settings remain only in the preference fields.
        if (webView == null) {
            return;
        }

        webView.setFullMode(PrefWeb.mFullStatus, PrefWeb.mFullNavi, PrefSync.mSyncFull);
    }
}
