/*
 * Turns gestures on the fullscreen video into player actions. The horizontal position of a double
 * tap picks one of three zones (left, right or center). The zone widths come from preferences, and
 * each zone's action code selects seek backward, seek forward or play/pause. Long presses and
 * single taps go to WebVideoFull.handleTap with the long-press flag set or clear.
 */
package com.mycompany.app.web;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final WebVideoFull owner;

    public GestureListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // The double tap is declined when a popup is open, the controls or lock button are
        // missing, a touch overlay exists, or the lock is on. Returning false leaves the event
        // unhandled.
        if (owner.isPopupShowing()) {
            return false;
        }
        if (owner.controlLayout == null) {
            return false;
        }
        if (owner.lockButton == null) {
            return false;
        }
        if (owner.touchOverlay != null) {
            return false;
        }
        if (owner.lockButton.checked) {
            return false;
        }
        int nLeft;
        int nRight;
        if (MainUtil.isLandscape(owner.activity)) {
            nLeft = PrefVideo.mAreaLeftLand;
            nRight = PrefVideo.mAreaRightLand;
        } else {
            nLeft = PrefVideo.mAreaLeft;
            nRight = PrefVideo.mAreaRight;
        }
        float x = motionEvent.getX();
        int tapType;
        // Example: width 1080 with both zone widths 300 sends x 200 to mTapLeft, x 900 (over 780)
        // to mTapRight, and x 500 or exactly 780 to mTapCenter.
        if (x < nLeft) {
            tapType = PrefVideo.mTapLeft;
        } else if (x > owner.getWidth() - nRight) {
            tapType = PrefVideo.mTapRight;
        } else {
            tapType = PrefVideo.mTapCenter;
        }
        // Any code other than 0, 1 or 2 does nothing, but the tap is still reported as handled.
        // doubleTapped is set only when an action actually ran.
        if (tapType == 0) {
            if (owner.videoUnsupported) {
                MainUtil.showToast(owner.context, R.string.not_support_video);
            } else {
                owner.seekBackward();
                owner.doubleTapped = true;
            }
        } else if (tapType == 1) {
            if (owner.videoUnsupported) {
                MainUtil.showToast(owner.context, R.string.not_support_video);
            } else {
                owner.seekForward();
                owner.doubleTapped = true;
            }
        } else if (tapType == 2) {
            if (owner.videoUnsupported) {
                MainUtil.showToast(owner.context, R.string.not_support_video);
            } else {
                owner.playPause();
                owner.doubleTapped = true;
            }
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // longPressed is already true while handleTap runs.
        owner.longPressed = true;
        WebVideoFull.handleTap(owner, true, false);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return WebVideoFull.handleTap(owner, false, false);
    }
}
