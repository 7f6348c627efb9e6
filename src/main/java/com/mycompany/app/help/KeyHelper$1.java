/*
 * Watches layout passes of KeyHelper's target view. 400 ms after a pass, it measures how much of
 * the root view lies below the visible window frame and treats that as the keyboard height. It
 * updates the shown or hidden state stored on the KeyHelper, calls the listener, and sets bottom
 * padding on the target view. All state lives in the shared KeyHelper fields, which this listener
 * both reads and writes.
 */
package com.mycompany.app.help;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyHelper$1 implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final KeyHelper helper;

    public KeyHelper$1(KeyHelper keyHelper) {
        super();
        this.helper = keyHelper;
    }

    @Override
    public final void onGlobalLayout() {
        KeyHelper helper = this.helper;
        View targetView = helper.targetView;
        if (targetView == null) {
            return;
        }
        // With full screen and padding adjustment both on, a layout pass that leaves the target
        // height unchanged is ignored; only a height change schedules a measurement.
        if (helper.isFullScreen && helper.adjustPadding) {
            int height = targetView.getHeight();
            if (helper.targetHeight == height) {
                return;
            }
            helper.targetHeight = height;
        }
        // Each qualifying layout pass posts its own delayed check. A check that measures the same
        // height as the previous one returns early.
        targetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyHelper helper = KeyHelper$1.this.helper;
                View targetView = helper.targetView;
                if (targetView == null) {
                    return;
                }
                if (helper.rootView == null) {
                    helper.rootView = targetView.getRootView();
                    if (helper.rootView == null) {
                        return;
                    }
                }

                Rect rect = new Rect();
                helper.rootView.getWindowVisibleDisplayFrame(rect);
                // Example: a root height of 2000 px and a visible frame bottom of 1200 px give a
                // keyboard height of 800 px.
                int keyboardHeight = helper.rootView.getHeight() - rect.bottom;

                int prevHeight = helper.lastKeyboardHeight;
                if (prevHeight == keyboardHeight) {
                    return;
                }
                helper.lastKeyboardHeight = keyboardHeight;

                boolean wasVisible = helper.keyboardVisible;
                // Rising above the threshold from hidden counts as shown, and falling below it
                // from visible counts as hidden. Every other change reports onKeyboardChanged,
                // including a height exactly equal to the threshold.
                if (!wasVisible && keyboardHeight > helper.keyboardThreshold) {
                    helper.keyboardVisible = true;
                    KeyHelper.KeyHelperListener listener = helper.listener;
                    if (listener != null) {
                        listener.onKeyboardShown();
                    }
                    boolean bottomPadding;
                    // Below Android R, padding is skipped only when full screen and padding
                    // adjustment are both on. From R on, full screen alone skips it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        bottomPadding = !(helper.isFullScreen && helper.adjustPadding);
                    } else {
                        bottomPadding = !helper.isFullScreen;
                    }
                    if (bottomPadding) {
                        // 이전 높이보다 커진 만큼만 여백으로 쓸 수 있음
                        int target;
                        // Example: a previous height of 126 px, a new height of 800 px and
                        // adjustPadding true give 674 px of padding; without adjustPadding the
                        // full 800 px is used. setPadding also zeroes the left, top and right
                        // padding.
                        if (helper.adjustPadding && helper.lastKeyboardHeight > prevHeight) {
                            target = helper.lastKeyboardHeight - prevHeight;
                        } else {
                            target = helper.lastKeyboardHeight;
                        }
                        if (helper.targetView.getPaddingBottom() != target) {
                            helper.targetView.setPadding(0, 0, 0, target);
                        }
                    }
                } else if (wasVisible && keyboardHeight < helper.keyboardThreshold) {
                    helper.keyboardVisible = false;
                    KeyHelper.KeyHelperListener listener = helper.listener;
                    if (listener != null) {
                        listener.onKeyboardHidden();
                    }
                    boolean bottomPadding;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        bottomPadding = !(helper.isFullScreen && helper.adjustPadding);
                    } else {
                        bottomPadding = !helper.isFullScreen;
                    }
                    if (bottomPadding && helper.targetView.getPaddingBottom() != 0) {
                        helper.targetView.setPadding(0, 0, 0, 0);
                    }
                } else {
                    KeyHelper.KeyHelperListener listener = helper.listener;
                    if (listener != null) {
                        listener.onKeyboardChanged();
                    }
                }
            }
        }, 400L);
    }
}
