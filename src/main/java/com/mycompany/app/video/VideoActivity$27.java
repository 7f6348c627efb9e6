/*
 * On dismissal of the download guide dialog, the guide state is closed first and the download is
 * then started, so every dismissal goes on to startDown.
 */
package com.mycompany.app.video;

import android.content.DialogInterface;

class VideoActivity$27 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$27(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.closeDownGuide();
        activity.startDown();
    }
}
