/*
 * When a MyProgressVideo bar reports with isUp true, reapplies the stored PrefVideo brightness
 * level and mode to the activity window. Other reports are ignored, and the reported value is not
 * used here.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.view.MyProgressVideo;

class WebVideoFull$7 implements MyProgressVideo.VideoProgListener {
    public final WebVideoFull full;

    public WebVideoFull$7(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onProgress(int value, boolean isUp) {
        if (isUp && this.full.activity != null) {
            MainUtil.setScreenBright(this.full.activity.getWindow(), PrefVideo.mBrightLevel, PrefVideo.mBrightMode);
        }
    }
}
