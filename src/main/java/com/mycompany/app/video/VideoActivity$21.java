/*
 * Dismiss listener for the audio seek dialog; it calls closeSeekAudio so the activity clears that
 * dialog's state on any dismissal.
 */
package com.mycompany.app.video;

import android.content.DialogInterface;

class VideoActivity$21 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$21(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.closeSeekAudio();
    }
}
