/*
 * Body listener that drives the hand view: a touch shows the hand when allowed, and a body change
 * posts WebViewActivity$362$1 so that its visibility is rechecked later on the UI thread.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.view.MyBrightRelative;

class WebViewActivity$362 implements MyBrightRelative.BodyListener {
    final WebViewActivity activity;

    WebViewActivity$362(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onTouched() {
        WebViewActivity activity= this.activity;
        if (activity.canShowHand()) {
            // The first allowed touch clears the one-time mHandNoti flag both in memory and in the
            // saved PrefTts file, so later touches skip this step.
            if (PrefTts.mHandNoti) {
                PrefTts.mHandNoti= false;
                PrefSet.setBoolean(PrefTts.FILE, activity.appContext, "mHandNoti", false);
            }

            if (PrefTts.mHandEnable) {
                this.activity.showHand();
            }

        }
    }

    @Override
    public void onChanged() {
        if (PrefTts.mHandEnable) {
            View bodyView= this.activity.bodyView;
            if (bodyView != null) {
                // Posting runs the recheck on a later pass of the UI thread, not inside this
                // callback.
                bodyView.post(new WebViewActivity$362$1(this));
            }
        }
    }
}
