/*
 * Forwards clicks to the frame listener's onVideoClick, and does nothing while no frameListener is
 * set on the player.
 */
package com.mycompany.app.web;

import android.view.View;

class WebVideoFull$9 implements View.OnClickListener {
    public final WebVideoFull full;

    public WebVideoFull$9(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onClick(View view) {
        if (this.full.frameListener != null) {
            this.full.frameListener.onVideoClick();
        }
    }
}
