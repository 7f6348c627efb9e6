/*
 * Dismiss listener for the info dialog; it calls closeInfoDialog on every dismissal, however the
 * dialog was closed.
 */
package com.mycompany.app.video;

import android.content.DialogInterface;

class VideoActivity$18 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$18(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.closeInfoDialog();
    }
}
