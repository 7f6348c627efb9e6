/*
 * When the video's image size is reported, schedules a ratio probe (WebVideoFull$59) 200 ms later
 * for web-page videos and passes the new size to videoProgress.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class WebVideoFull$5 implements ImageSizeListener {
    public final WebVideoFull full;

    public WebVideoFull$5(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onImageSize(View view, int width, int height) {
        // The probe runs only for non-native video in a live WebView, and never again once a ratio
        // lookup has failed.
        if (this.full.nativeVideo == null && !this.full.ratioFailed && this.full.webView != null) {
            this.full.postDelayed(new WebVideoFull$59(this.full), 200);
        }
        if (this.full.videoProgress != null) {
            this.full.videoProgress.setVideoSize(width, height);
        }
    }
}
