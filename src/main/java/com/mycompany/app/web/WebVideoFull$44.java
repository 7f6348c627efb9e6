/*
 * Runs when the guide dialog is dismissed. It closes the dialog and then, unless pipCanceled was
 * set, opens the popup video: below API 26 through the frame listener's onVideoPopup, and from API
 * 26 on through WebVideoFull.enterPip.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;
import android.os.Build;

class WebVideoFull$44 implements DialogInterface.OnDismissListener {

    public final WebVideoFull full;

    public WebVideoFull$44(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.full.closeGuideDialog();
        // The flag is used up here and reset, so the next dismissal proceeds normally.
        if (this.full.pipCanceled) {
            this.full.pipCanceled = false;
        } else if (this.full.activity != null) {
            // Picture-in-picture mode exists only from Android 8.0 (API 26), so older devices use
            // the listener's popup instead.
            if (Build.VERSION.SDK_INT < 26) {
                if (this.full.frameListener != null) {
                    this.full.frameListener.onVideoPopup(this.full.customView, this.full.isPortrait, this.full.videoState);
                }
            } else {
                WebVideoFull.enterPip(this.full);
            }
        }
    }
}
