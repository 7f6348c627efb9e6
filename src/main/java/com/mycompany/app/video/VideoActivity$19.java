/*
 * Reports a download result with a snackbar. An empty result gives a server-error message and
 * error code 5 an invalid-URL message. Error code 4 gives a failure snackbar with a retry action,
 * and any other code a completion snackbar whose actions open or share the file at the result
 * path. The snackbar is kept on the activity until it hides.
 */
package com.mycompany.app.video;

import android.text.TextUtils;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

// 다운로드 결과
class VideoActivity$19 implements Runnable {
    public final VideoActivity activity;
    /**
     * On success this is the file path handed to open and share; with code 4, the text "live"
     * selects the live-failure message.
     */
    public final String result;
    public final int errorCode;
    /**
     * Id passed to retryDownload; -1 means there is nothing to retry.
     */
    public final long downloadId;
    public final String fileName;

    public VideoActivity$19(int errorCode, long downloadId, VideoActivity videoActivity, String result, String fileName) {
        this.activity = videoActivity;
        this.result = result;
        this.errorCode = errorCode;
        this.downloadId = downloadId;
        this.fileName = fileName;
    }

    public final void run() {
        VideoActivity videoActivity = this.activity;
        // Without the main view there is no anchor for a snackbar.
        if (videoActivity.mainView == null) {
            return;
        }
        // Any toast still shown is hidden before the snackbar appears.
        MainUtil.hideToast();
        if (TextUtils.isEmpty(this.result)) {
            // In every branch the snack-showing flag is set just before showSnackbar and cleared
            // right after it.
            MainUtil.setSnackShowing(videoActivity, true);
            MainUtil.showSnackbar(videoActivity, videoActivity.mainView, R.string.server_error, 0, 0, null);
            MainUtil.setSnackShowing(videoActivity, false);
            return;
        }
        if (this.errorCode == 5) {
            MainUtil.setSnackShowing(videoActivity, true);
            MainUtil.showSnackbar(videoActivity, videoActivity.mainView, R.string.invalid_url, 0, 0, null);
            MainUtil.setSnackShowing(videoActivity, false);
            return;
        }
        MainUtil.setSnackShowing(videoActivity, true);
        if (this.errorCode == 4) {
            // Retry is the primary action; the secondary and dismiss callbacks do nothing.
            videoActivity.snackbar = MainUtil.showSnackbar(videoActivity, videoActivity.mainView, "live".equals(this.result) ? R.string.live_fail : R.string.server_error, R.string.retry, 0, new MySnackbar.SnackbarListener() {
                @Override
                public final void onDismiss() {
                }

                @Override
                public final void onSecondaryClick() {
                }

                @Override
                public final void onPrimaryClick() {
                    if (VideoActivity$19.this.downloadId == -1) {
                        return;
                    }
                    // retryDownload runs on a new thread off the UI thread; if MainApp.getApp
                    // returns null, the retry is skipped.
                    new Thread() {
                        public void run() {
                            MainApp mainApp = MainApp.getApp(VideoActivity$19.this.activity.context);
                            if (mainApp != null) {
                                mainApp.retryDownload(VideoActivity$19.this.downloadId);
                            }
                        }
                    }.start();
                }
            });
        } else {
            videoActivity.snackbar = MainUtil.showSnackbar(videoActivity, videoActivity.mainView, R.string.down_complete, R.string.open, R.string.share, new MySnackbar.SnackbarListener() {
                @Override
                public final void onDismiss() {
                }

                @Override
                public final void onSecondaryClick() {
                    VideoActivity videoActivity = VideoActivity$19.this.activity;
                    // Sharing hands the file to another app; if that launch succeeds, playback is
                    // stopped.
                    videoActivity.launchedExternal = MainUtil.shareFile(0, videoActivity, VideoActivity$19.this.result, null, VideoActivity$19.this.fileName);
                    if (VideoActivity$19.this.activity.launchedExternal) {
                        VideoActivity$19.this.activity.stopPlay(true);
                    }
                }

                @Override
                public final void onPrimaryClick() {
                    VideoActivity videoActivity = VideoActivity$19.this.activity;
                    // Opening records whether another app was launched but does not stop playback
                    // here, unlike share.
                    videoActivity.launchedExternal = MainUtil.openFile(videoActivity, VideoActivity$19.this.result, VideoActivity$19.this.fileName, true, false);
                }
            });
        }
        MainUtil.setSnackShowing(videoActivity, false);
        if (videoActivity.snackbar != null) {
            // Clearing the field on hide means the activity holds a snackbar only while it is
            // shown.
            videoActivity.snackbar.setListener(new MySnackbar.SnackHideListener() {
                @Override
                public final void onHide() {
                    VideoActivity$19.this.activity.snackbar = null;
                }
            });
        }
    }
}
