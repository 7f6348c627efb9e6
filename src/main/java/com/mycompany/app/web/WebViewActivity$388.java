/*
 * Bundle listener that moves back onto the UI thread by posting WebViewActivity$388$1 to rootView;
 * if the layout is already gone, nothing happens.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$388 implements WebNestView.WebBundleListener
{
    public final WebViewActivity activity;

    public WebViewActivity$388(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBundleDone() {
        View view = activity.rootView;
        if (view == null) {
            return;
        }
        view.post(new WebViewActivity$388$1(this));
    }
}
