/*
 * Dismiss listener for the download settings dialog; it calls closeSetDown on every dismissal.
 */
package com.mycompany.app.video;

import android.content.DialogInterface;

class VideoActivity$31 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$31(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.closeSetDown();
    }
}
