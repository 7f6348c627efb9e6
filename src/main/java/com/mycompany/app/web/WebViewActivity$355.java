/*
 * Audio seek listener that moves the activity's current audio target to the new progress value,
 * and ignores seeks while no web view exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

class WebViewActivity$355 implements DialogSeekAudio.DialogSeekListener {
    final WebViewActivity activity;

    WebViewActivity$355(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onSeek(int progress) {
        if (this.activity.webView == null) {
            return;
        }

        this.activity.seekAudio(this.activity.getAudioTarget(), progress);
    }
}
