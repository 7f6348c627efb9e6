/*
 * Forwards each seek value from the sync seek dialog to the activity's sync seek progress view,
 * and skips the update when that view is absent.
 */
package com.mycompany.app.video;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.web.WebVideoProgress;

class VideoActivity$22 implements DialogSeekAudio.DialogSeekListener {
    public final VideoActivity activity;

    public VideoActivity$22(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onSeek(int i) {
        if (activity.seekSyncProgress != null) {
            activity.seekSyncProgress.setProgress(i);
        }
    }
}
