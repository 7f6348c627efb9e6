/*
 * Handles the media player's prepared callback. It marks the activity prepared and stores a
 * duration that is never negative, then posts VideoActivity$16 to the main view so the play state,
 * any pending seek and the size check run on the UI thread. On the first preparation only, the
 * saved speed is applied on a worker thread before that post.
 */
package com.mycompany.app.video;

import android.media.MediaPlayer;
import android.view.View;

// 비디오 준비 완료 처리
class VideoActivity$11 implements MediaPlayer.OnPreparedListener {
    public final VideoActivity activity;

    public VideoActivity$11(VideoActivity activity) {
        this.activity = activity;
    }

    // 비디오 뷰, 플레이어 설정 완료
    public final void onPrepared(MediaPlayer mp) {
        final VideoActivity activity = this.activity;
        // With no player there is nothing to read the duration from, so the callback does nothing.
        if (activity.player == null) {
            return;
        }

        // 비디오 설정 완료
        activity.isPrepared = true;

        // 비디오 길이
        activity.duration = activity.player.getDuration();
        // MediaPlayer.getDuration returns -1 when no duration is available; clamping it keeps
        // later math at 0.
        if (activity.duration < 0) {
            activity.duration = 0;
        }

        // 최초 등록
        if (activity.isFirst) {
            // 재생 속도 적용
            new Thread() {
                public void run() {
                    VideoActivity.applySpeed(activity, activity.playSpeed);
                    if (activity.mainView != null) {
                        activity.mainView.post(new VideoActivity$16(activity));
                    }
                }
            }.start();
            return;
        }

        if (activity.mainView != null) {
            activity.mainView.post(new VideoActivity$16(activity));
        }
    }
}
