/*
 * Moves the control views once, after their layout params exist. The view and lock controls get
 * side margins of three pad sizes. Six controls are raised by the gap between bar height and icon
 * size. The two progress views and the icon button are raised by the bar height plus the gap size.
 */
package com.mycompany.app.web;

import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;

class LayoutMarginRunnable implements Runnable {

    public final WebVideoFull owner;

    public LayoutMarginRunnable(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void run() {
        // Bottom margins are added to rather than set, so a second run would double the shift;
        // marginAdjusted prevents that.
        if (!owner.marginAdjusted && owner.controlFrame != null){
            RelativeLayout.LayoutParams controlSeekLay = (RelativeLayout.LayoutParams) owner.controlSeek.getLayoutParams();
            // Nothing changes unless all nine params are present. On any null the method returns
            // with marginAdjusted still false, so a later run can try again.
            if (controlSeekLay == null) {
                return;
            }
            RelativeLayout.LayoutParams controlViewLay = (RelativeLayout.LayoutParams) owner.controlView.getLayoutParams();
            if (controlViewLay == null) {
                return;
            }
            RelativeLayout.LayoutParams controlLockLay = (RelativeLayout.LayoutParams) owner.controlLock.getLayoutParams();
            if (controlLockLay == null) {
                return;
            }
            RelativeLayout.LayoutParams controlRotateLay = (RelativeLayout.LayoutParams) owner.controlRotate.getLayoutParams();
            if (controlRotateLay == null) {
                return;
            }
            RelativeLayout.LayoutParams repeatLay = (RelativeLayout.LayoutParams) owner.repeatButton.getLayoutParams();
            if (repeatLay == null) {
                return;
            }
            RelativeLayout.LayoutParams aspectLay = (RelativeLayout.LayoutParams) owner.aspectButton.getLayoutParams();
            if (aspectLay == null) {
                return;
            }
            RelativeLayout.LayoutParams controlLeftLay = (RelativeLayout.LayoutParams) owner.leftProgress.getLayoutParams();
            if (controlLeftLay == null) {
                return;
            }
            RelativeLayout.LayoutParams controlRightLay = (RelativeLayout.LayoutParams) owner.rightProgress.getLayoutParams();
            if (controlRightLay == null) {
                return;
            }
            RelativeLayout.LayoutParams controlMenuLay = (RelativeLayout.LayoutParams) owner.iconButton.getLayoutParams();
            if (controlMenuLay == null) {
                return;
            }
            // The flag is set only after every lookup has succeeded, just before the margins are
            // changed.
            owner.marginAdjusted = true;
            int margin = MainApp.padSize * 3;
            controlViewLay.setMarginEnd(margin);
            controlLockLay.setMarginStart(margin);
            // Example: barHeight 56 and iconSize 40 give diff 16, so each of the next six controls
            // moves up 16 more.
            int diff = MainApp.barHeight - MainApp.iconSize;
            controlSeekLay.bottomMargin += diff;
            controlViewLay.bottomMargin += diff;
            controlLockLay.bottomMargin += diff;
            controlRotateLay.bottomMargin += diff;
            repeatLay.bottomMargin += diff;
            aspectLay.bottomMargin += diff;
            // Continuing the example with gapSize 8, diff becomes 64 for the progress views and
            // the icon button.
            diff = MainApp.barHeight + MainApp.gapSize;
            controlLeftLay.bottomMargin += diff;
            controlRightLay.bottomMargin += diff;
            controlMenuLay.bottomMargin += diff;
        }
    }
}
