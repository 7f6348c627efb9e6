/*
 * Click listener with an empty body; clicks on its view do nothing.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$40 implements View.OnClickListener {
    public WebViewActivity$40() {
    }

    @Override
    public final void onClick(View view) {
    }
}
