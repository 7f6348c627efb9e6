/*
 * Lets the audio helper query the activity. It reports the current video position, and it counts
 * as playing only when separate audio is enabled, an audio file is loaded and the video is
 * playing.
 */
package com.mycompany.app.video;

import com.mycompany.app.pref.PrefSub;

class VideoActivity$50 implements VideoAudio.AudioListener {
    public final VideoActivity activity;

    public VideoActivity$50(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final int getPosition() {
        return this.activity.getPosition();
    }

    @Override
    public final boolean isPlaying() {
        return PrefSub.useAudio && this.activity.hasAudioFile() && this.activity.isPlaying();
    }
}
