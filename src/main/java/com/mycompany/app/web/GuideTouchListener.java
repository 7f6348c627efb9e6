/*
 * Consumes every touch on the player guide. The first touch clears the mGuidePlayer preference in
 * memory and in storage, and every touch asks the guide frame, if present, to hide. Returning true
 * keeps the touch from reaching the views beneath.
 */
package com.mycompany.app.web;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class GuideTouchListener implements View.OnTouchListener {

    public final WebVideoFull owner;

    public GuideTouchListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (PrefVideo.mGuidePlayer) {
            PrefVideo.mGuidePlayer = false;
            PrefSet.setBoolean(PrefVideo.FILE, owner.context, "mGuidePlayer", false);
        }
        if (owner.guideFrame != null) {
            owner.guideFrame.hide();
        }
        return true;
    }
}
