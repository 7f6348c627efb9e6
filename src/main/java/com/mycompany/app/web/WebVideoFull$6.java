/*
 * Click listener whose onClick has an empty body, so a click does nothing.
 */
package com.mycompany.app.web;

import android.view.View;

class WebVideoFull$6 implements View.OnClickListener {
    public WebVideoFull$6() {
    }

    @Override
    public final void onClick(View v) {
    }
}
