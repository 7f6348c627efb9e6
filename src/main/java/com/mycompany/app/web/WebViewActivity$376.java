/*
 * Bar button listener that hides all three floating views before forwarding the clicked view and
 * its index to onBarClick; the selected flag is not used.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyBarView;

class WebViewActivity$376 implements MyBarView.BarListener {
    final WebViewActivity activity;

    WebViewActivity$376(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onBarButton(int index, View view, boolean selected) {
        // Each floating view may be null, and any that is null is skipped.
        if (this.activity.mFltView != null) {
            this.activity.mFltView.showFlt(false);
        }

        if (this.activity.fltView != null) {
            this.activity.fltView.showFlt(false);
        }

        if (this.activity.thirdFltView != null) {
            this.activity.thirdFltView.showFlt(false);
        }

        this.activity.onBarClick(view, index);
    }
}
