/*
 * Passes a tap on the frame to the owner's frameListener as an exit request. Nothing happens when
 * no frameListener is set.
 */
package com.mycompany.app.web;

import android.view.View;

class FrameClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public FrameClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.frameListener != null) {
            owner.frameListener.onExit();
        }
    }
}
