/*
 * Applies full-screen settings from the dialog. Each part is applied only when PrefWeb differs
 * from the activity's current value.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$328 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity this$0;

    public WebViewActivity$328(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onApply() {
        // Full mode is applied again only if the status or navigation flag changed.
        if (!(PrefWeb.mFullStatus == this.this$0.fullStatus && PrefWeb.mFullNavi == this.this$0.fullNavi)) {
            this.this$0.applyFullMode(PrefWeb.mFullStatus, PrefWeb.mFullNavi, false);
        }
        // Bar sizes are recalculated when either bar flag changed.
        if (!(PrefWeb.fullTopBar == this.this$0.fullTopBar && PrefWeb.fullBottomBar == this.this$0.fullBottomBar)) {
            this.this$0.applyBarSize(this.this$0.getBarPos(), this.this$0.getUpPos());
        }
    }
}
