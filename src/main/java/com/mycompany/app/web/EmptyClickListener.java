/*
 * Click listener that does nothing: the view consumes taps without any action.
 */
package com.mycompany.app.web;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
