/*
 * Dismiss listener for the sync seek dialog; it calls closeSeekSync so the activity clears that
 * dialog's state on any dismissal.
 */
package com.mycompany.app.video;

import android.content.DialogInterface;

class VideoActivity$23 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$23(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.closeSeekSync();
    }
}
