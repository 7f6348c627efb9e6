/*
 * Click listener that forwards every click to the activity's handleViewClick, without regard to
 * which view was clicked.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$359 implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewActivity$359(final WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleViewClick();
    }
}
