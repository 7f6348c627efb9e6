/*
 * Receives the choice from the download settings dialog and starts the download with the chosen
 * file name and folder, together with the stored path, the activity's referer, the title and the
 * info.
 */
package com.mycompany.app.video;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class VideoActivity$30 implements DialogSetDown.SetDownListener {
    public final VideoActivity activity;
    public final String path;
    public final String title;
    public final String info;

    public VideoActivity$30(VideoActivity videoActivity, String path, String title, String info) {
        this.activity = videoActivity;
        this.path = path;
        this.title = title;
        this.info = info;
    }

    @Override
    public final void onDownload(String url, String fileName, String filePath) {
        VideoActivity videoActivity = this.activity;
        videoActivity.launchedExternal = MainUtil.startDownload(videoActivity, fileName, filePath, this.path, videoActivity.videoReferer, this.title, this.info);
        // When startDownload reports that another app was launched, playback is stopped.
        if (this.activity.launchedExternal) {
            this.activity.stopPlay(true);
        }
    }
}
