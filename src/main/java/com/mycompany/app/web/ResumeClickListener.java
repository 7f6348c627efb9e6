/*
 * Calls the owner's resume(true) when the view is tapped, with no checks of its own.
 */
package com.mycompany.app.web;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public ResumeClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        owner.resume(true);
    }
}
