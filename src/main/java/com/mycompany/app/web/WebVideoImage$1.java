/*
 * Click listener with an empty body; WebVideoImage sets it on itself in onFinishInflate.
 */
package com.mycompany.app.web;

import android.view.View;

class WebVideoImage$1 implements View.OnClickListener {
    public WebVideoImage$1() {
    }

    @Override
    public final void onClick(View v) {
    }
}
