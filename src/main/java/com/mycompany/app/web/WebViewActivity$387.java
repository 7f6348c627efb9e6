/*
 * Gesture listener that turns flings on the web content into navigation, tab switches and
 * configured swipe actions. getFlingThreshold picks a sensitivity preference by
 * activity.touchType, and getFlingDistance turns it into the minimum horizontal velocity that
 * counts. onFling first handles swipeType 3, then splits on swipeState 0 versus an active swipe of
 * type 1 or 2. After those come the gesture case and the pressed-view case. Apart from swipeType
 * 3, every path resets the gesture and pressed-view fields before returning.
 */
package com.mycompany.app.web;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$387 extends GestureDetector.SimpleOnGestureListener {
    public final WebViewActivity activity;

    public WebViewActivity$387(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * touchType 1 to 4 select the left, right, top and bottom sensitivities; any other value falls
     * back to sensBase.
     */
    public final int getFlingThreshold() {
        if (this.activity.touchType == 1) {
            return PrefZtwo.sensLeft;
        }
        if (this.activity.touchType == 2) {
            return PrefZtwo.sensRight;
        }
        if (this.activity.touchType == 3) {
            return PrefZtwo.sensTop;
        }
        if (this.activity.touchType == 4) {
            return PrefZtwo.sensBottom;
        }
        return PrefZtwo.sensBase;
    }

    // Minimum fling velocity; lower sensitivity values need a faster fling
    public final int getFlingDistance() {
        // Worked values: 200 gives 10, 150 gives 10 + 50 * 5 = 260, 100 gives 510, 50 gives 10 +
        // 150 * 5 * 1.6 = 1210, and 0 gives 10 + 200 * 5 * 2.1 = 2110. Below 100, the extra factor
        // 2.1 - threshold / 100 makes the required speed rise faster.
        int threshold = this.getFlingThreshold();
        if (threshold == 200) {
            return 10;
        }
        if (threshold < 100) {
            return Math.round(10 + (200 - threshold) * (10 / 2.0f) * (2.1f - threshold / 100.0f));
        }
        return Math.round(10 + (200 - threshold) * (10 / 2.0f));
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, float velocityY) {
        // Without the content frame or the web view no gesture applies, so the fling is reported
        // as unhandled.
        if (this.activity.contentFrame == null || this.activity.webView == null) {
            return false;
        }
        // For swipeType 3, a downward fling faster than 1800 px/s animates the tab strip from its
        // current Y, and anything slower cancels the swipe. This branch returns before the reset
        // at the end.
        if (this.activity.swipeType == 3) {
            if (velocityY > 1800.0f) {
                if (this.activity.mWebFrame != null) {
                    this.activity.animTabY(this.activity.mWebFrame.getTabY(), true);
                }
            } else {
                this.activity.cancelSwipe(this.activity.swipeType);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        if (this.activity.swipeState == 0) {
            boolean noBack = false;
            boolean noForward = false;
            // With naviSwipe on, this path acts only when there is no history in the tested
            // direction. swipeType 1 expects a rightward fling (positive velocityX) and type 2 a
            // leftward one, with isRtl swapping which of back and forward is tested and called. A
            // fling that is too slow, or a refusal from canNaviSwipe, cancels the navigation
            // swipe.
            if (PrefZtwo.naviSwipe) {
                noBack = !this.activity.webView.canGoBack();
                noForward = !this.activity.webView.canGoForward();
                if (this.activity.swipeType == 1) {
                    if (this.activity.isRtl) {
                        if (noForward) {
                            if (this.activity.canNaviSwipe() && velocityX > this.getFlingDistance()) {
                                this.activity.swipeForward(0.0f, true);
                            } else {
                                this.activity.cancelNaviSwipe(this.activity.swipeType);
                            }
                        }
                    } else if (noBack) {
                        if (this.activity.canNaviSwipe() && velocityX > this.getFlingDistance()) {
                            this.activity.swipeBack(0.0f, true);
                        } else {
                            this.activity.cancelNaviSwipe(this.activity.swipeType);
                        }
                    }
                } else if (this.activity.swipeType == 2) {
                    if (this.activity.isRtl) {
                        if (noBack) {
                            if (this.activity.canNaviSwipe() && velocityX < -this.getFlingDistance()) {
                                this.activity.swipeBack(0.0f, true);
                            } else {
                                this.activity.cancelNaviSwipe(this.activity.swipeType);
                            }
                        }
                    } else if (noForward) {
                        if (this.activity.canNaviSwipe() && velocityX < -this.getFlingDistance()) {
                            this.activity.swipeForward(0.0f, true);
                        } else {
                            this.activity.cancelNaviSwipe(this.activity.swipeType);
                        }
                    }
                }
            }
            // History back/forward runs when the threshold is at least 100 or the fling is more
            // horizontal than vertical, and only while the matching naviLeft or naviRight
            // indicator is showing. For example, threshold 50 with velocityX 900 and velocityY
            // 1200 skips it.
            if (this.getFlingThreshold() >= 100 || Math.abs(velocityX) > Math.abs(velocityY)) {
                if (this.activity.swipeType == 1) {
                    if (this.activity.isRtl) {
                        if (!noForward && this.activity.naviLeft != null && this.activity.naviLeft.isShowing() && velocityX > this.getFlingDistance()) {
                            this.activity.goForward();
                        }
                    } else if (!noBack && this.activity.naviLeft != null && this.activity.naviLeft.isShowing() && velocityX > this.getFlingDistance()) {
                        this.activity.goBack();
                    }
                } else if (this.activity.swipeType == 2) {
                    if (this.activity.isRtl) {
                        if (!noBack && this.activity.naviRight != null && this.activity.naviRight.isShowing() && velocityX < -this.getFlingDistance()) {
                            this.activity.goBack();
                        }
                    } else if (!noForward && this.activity.naviRight != null && this.activity.naviRight.isShowing() && velocityX < -this.getFlingDistance()) {
                        this.activity.goForward();
                    }
                }
            }
        } else if (this.activity.swipeType == 1) {
            // During a tab swipe, the fling must head outward with swipeOffset already above 0 and
            // speed beyond getFlingDistance, or the swipe is cancelled. tabMode chooses mode 2 or
            // 4 for swipeNextTab.
            if (this.activity.mWebFrame != null && this.activity.mWebFrame.swipeOffset > 0.0f && velocityX > this.getFlingDistance()) {
                if (this.activity.isRtl) {
                    this.activity.swipePrevTab(0.0f, true);
                } else if (this.activity.tabMode) {
                    this.activity.swipeNextTab(0.0f, 2, true);
                } else {
                    this.activity.swipeNextTab(0.0f, 4, true);
                }
            } else {
                this.activity.cancelSwipe(this.activity.swipeType);
            }
        } else if (this.activity.swipeType == 2) {
            // Mirror of the left-edge case: a leftward fling commits, and isRtl swaps next and
            // previous.
            if (this.activity.mWebFrame != null && this.activity.mWebFrame.swipeOffset > 0.0f && velocityX < -this.getFlingDistance()) {
                if (this.activity.isRtl) {
                    if (this.activity.tabMode) {
                        this.activity.swipeNextTab(0.0f, 2, true);
                    } else {
                        this.activity.swipeNextTab(0.0f, 4, true);
                    }
                } else {
                    this.activity.swipePrevTab(0.0f, true);
                }
            } else {
                this.activity.cancelSwipe(this.activity.swipeType);
            }
        } else if (this.activity.gestureActive) {
            // Only flings that are more vertical than horizontal and faster than 400 px/s count.
            // The configured action must lie in 1 to 72. The finger must also have stayed within
            // touchSlop of downX or moved more than twice gapSize from downY. Action 38 runs
            // doTabAction with gestureIndex and gestureData instead of runAction.
            if (Math.abs(velocityY) > Math.abs(velocityX)) {
                if (velocityY < -400.0f) {
                    if (PrefWeb.swipeUpAction >= 0 && PrefWeb.swipeUpAction < 73 && PrefWeb.swipeUpAction != 0 && (Math.abs(e2.getX() - this.activity.downX) < WebViewActivity.touchSlop || Math.abs(e2.getY() - this.activity.downY) > MainApp.gapSize * 2)) {
                        if (PrefWeb.swipeUpAction == 38) {
                            WebViewActivity.doTabAction(this.activity, this.activity.gestureIndex, this.activity.gestureData);
                        } else {
                            this.activity.runAction(null, PrefWeb.swipeUpAction);
                        }
                    }
                } else if (velocityY > 400.0f && PrefWeb.swipeDownAction >= 0 && PrefWeb.swipeDownAction < 73 && PrefWeb.swipeDownAction != 0 && (Math.abs(e2.getX() - this.activity.downX) < WebViewActivity.touchSlop || Math.abs(e2.getY() - this.activity.downY) > MainApp.gapSize * 2)) {
                    if (PrefWeb.swipeDownAction == 38) {
                        WebViewActivity.doTabAction(this.activity, this.activity.gestureIndex, this.activity.gestureData);
                    } else {
                        this.activity.runAction(null, PrefWeb.swipeDownAction);
                    }
                }
            }
        } else if (this.activity.pressedView != null) {
            // The pressed view and action are copied into locals before the fields are cleared;
            // only an upward fling faster than 400 px/s runs the action.
            final View view = this.activity.pressedView;
            final int action = this.activity.pressedAction;
            this.activity.pressedView = null;
            this.activity.pressedAction = -1;
            if (velocityY < -400.0f) {
                this.activity.runAction(view, action);
            }
        }
        // Reset on every path except swipeType 3, so a later fling cannot reuse this gesture's
        // index or pressed view.
        this.activity.gestureActive = false;
        this.activity.gestureIndex = -1;
        this.activity.pressedView = null;
        this.activity.pressedAction = -1;
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
