/*
 * Runs on the UI thread after preparation to apply deferred state: a pending pause or a play
 * decision, then any pending seek, then a layout fallback when the video size is still unknown.
 */
package com.mycompany.app.video;

import android.media.MediaPlayer;

// 준비 완료 후 재생 상태 적용
class VideoActivity$16 implements Runnable {
    public final VideoActivity activity;

    public VideoActivity$16(VideoActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (activity.mainView == null) {
            return;
        }

        if (activity.pendingPause) {
            activity.isPaused = true;
            activity.pendingPause = false;
        } else {
            // Playback starts only if a focus holder exists or the window has focus; otherwise
            // setPlaying(false) is called.
            boolean play = (activity.focusHolder != null) || activity.hasWindowFocus();
            activity.setPlaying(play);
        }
        // A value of 0 means no seek is pending; the value is cleared after use so the seek runs
        // once.
        if (activity.pendingSeek > 0) {
            activity.seekPosition(activity.pendingSeek);
            activity.pendingSeek = 0;
        }

        if (activity.checkVideoSize) {
            // A missing player or a zero width or height means the real size is not known yet.
            if (activity.player == null ||
                    activity.player.getVideoWidth() == 0 || activity.player.getVideoHeight() == 0) {
                activity.updateVideoView(false);
            }
        }
    }
}
