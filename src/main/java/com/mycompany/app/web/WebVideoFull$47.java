/*
 * Copies each position reported by a DialogSeekAudio seek listener into the player's rightProgress
 * view, and skips it while that view is null.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

class WebVideoFull$47 implements DialogSeekAudio.DialogSeekListener {

    public final WebVideoFull full;

    public WebVideoFull$47(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onSeek(int progress) {
        if (this.full.rightProgress != null) {
            this.full.rightProgress.setProgress(progress);
        }
    }
}
