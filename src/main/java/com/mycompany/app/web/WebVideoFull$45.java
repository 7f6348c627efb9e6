/*
 * Copies each position reported by a DialogSeekAudio seek listener into the player's leftProgress
 * view, and does nothing while that view is null.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

class WebVideoFull$45 implements DialogSeekAudio.DialogSeekListener {

    public final WebVideoFull full;

    public WebVideoFull$45(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onSeek(int progress) {
        if (this.full.leftProgress != null) {
            this.full.leftProgress.setProgress(progress);
        }
    }
}
