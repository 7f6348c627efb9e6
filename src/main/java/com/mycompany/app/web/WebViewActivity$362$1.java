/*
 * Runnable posted to the body view after a body change; it recomputes whether the hand view may
 * show, records the result and sets the view's visibility to match.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefTts;

class WebViewActivity$362$1 implements Runnable {
    final WebViewActivity$362 parent;

    WebViewActivity$362$1(WebViewActivity$362 listener) {
        this.parent= listener;
    }

    @Override
    public void run() {
        if (PrefTts.mHandEnable) {
            WebViewActivity activity= this.parent.activity;
            // Nothing is recomputed while a custom view or overlay view is present, or before the
            // main layout exists.
            if (activity.customView == null && activity.overlayView == null) {
                if (activity.mainLayout == null) {
                    return;
                }

                boolean canShow= this.parent.activity.canShowHand();
                this.parent.activity.setHandShown(canShow);
                View handView= this.parent.activity.handView;
                if (handView != null) {
                    // GONE rather than INVISIBLE, so a hidden hand takes up no layout space.
                    handView.setVisibility(canShow ? View.VISIBLE : View.GONE);
                }

            }
        }
    }
}
