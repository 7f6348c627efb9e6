/*
 * Records the reported progress as seekValue on the player only when the bar reports isUp; other
 * reports leave seekValue as it was.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyProgressVideo;

class WebVideoFull$8 implements MyProgressVideo.VideoProgListener {
    public final WebVideoFull full;

    public WebVideoFull$8(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onProgress(int value, boolean isUp) {
        if (isUp) {
            this.full.seekValue = value;
        }
    }
}
