/*
 * Forwards each seek value from the audio seek dialog to the activity's audio seek progress view,
 * and skips the update when that view is absent.
 */
package com.mycompany.app.video;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.web.WebVideoProgress;

class VideoActivity$20 implements DialogSeekAudio.DialogSeekListener {
    public final VideoActivity activity;

    public VideoActivity$20(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onSeek(int i) {
        if (activity.seekAudioProgress != null) {
            activity.seekAudioProgress.setProgress(i);
        }
    }
}
