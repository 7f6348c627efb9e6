/*
 * Dismiss listener for the subtitle guide dialog; it calls closeSubGuide whenever that dialog is
 * dismissed.
 */
package com.mycompany.app.video;

import android.content.DialogInterface;

class VideoActivity$35 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$35(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.closeSubGuide();
    }
}
