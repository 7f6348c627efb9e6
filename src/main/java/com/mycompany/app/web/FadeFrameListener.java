/*
 * Responds when a fade finishes. When a fade-out completes, the guide frame is released, removed
 * from the owner and cleared. The icon guide is then shown if both the mGuideIcon and mVideoGuide
 * preferences are on. Cancel and change events are ignored.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.view.MyFadeListener;

class FadeFrameListener implements MyFadeListener {

    public final WebVideoFull owner;

    public FadeFrameListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onFadeCancel() {
    }

    @Override
    public final void onFadeChange(boolean isShow, boolean isAnim) {
    }

    @Override
    public final void onFadeDone(boolean isShow) {
        if (!isShow) {

            if (owner.guideFrame != null) {
                owner.guideFrame.release();
                owner.removeView(owner.guideFrame);
                // The field is nulled last, so later null checks on guideFrame see the frame as
                // gone.
                owner.guideFrame = null;
            }
            if (PrefVideo.mGuideIcon && PrefPdf.mVideoGuide) {
                owner.showIconGuide(true);
            }
        }
    }
}
