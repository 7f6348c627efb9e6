/*
 * Runs when the zone dialog closes. It resumes the web view and closes the dialog, then compares
 * the zone settings in PrefZone with the values kept on the activity. That comparison decides
 * whether the zone view is shown, hidden or left alone. Any pending action runs last.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.pref.PrefZone;

class WebViewActivity$304 implements DialogInterface.OnDismissListener {
    public final WebViewActivity this$0;

    public WebViewActivity$304(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.this$0.webView != null) {
            this.this$0.webView.onResume();
        }
        this.this$0.closeZoneDialog();
        // zoneDefault is true only when zones are in use and the type is 0. For example, use on
        // and type 1 gives false.
        boolean zoneDefault = PrefZone.mZoneUse && PrefZone.mZoneType == 0;
        // If neither the use flag nor the default-mode flag differs from the activity's copy, the
        // zone view is not shown or hidden again. Only a runnable is posted to mainLayout.
        if (PrefZone.mZoneUse == this.this$0.zoneEnabled && zoneDefault == this.this$0.zoneModeDefault) {
            if (this.this$0.mainLayout != null) {
                this.this$0.mainLayout.post(new WebViewActivity$304$1(this));
            }
        } else if (PrefZone.mZoneUse) {
            this.this$0.showZoneView();
        } else {
            this.this$0.hideZoneView();
        }
        if (this.this$0.pendingAction != null) {
            this.this$0.runPendingAction();
        }
    }
}
