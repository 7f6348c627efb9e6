/*
 * Handles the reply of a repeated check script. The reply "1" sets checkDone and calls
 * onCheckDone; any other reply posts checkRunnable again until checkCount passes 4.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebVideoFull$61 implements ValueCallback<String> {

    public final WebVideoFull full;

    public WebVideoFull$61(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onReceiveValue(String s) {
        // Replies are ignored once the video is hidden or stopped, or once the check has finished.
        if (this.full.videoShown && !this.full.videoStopped && !this.full.checkDone) {
            this.full.checkDone = "1".equals(s);
            if (this.full.checkDone) {
                WebVideoFull.onCheckDone(this.full);
            } else if (++this.full.checkCount <= 4) {
                if (this.full.checkRunnable != null) {
                    this.full.post(this.full.checkRunnable);
                }
            }
        }
    }
}
