/*
 * Shows two floating buttons over a parent view, reports taps on them, and lets the user drag the
 * pair after a long press. dispatchTouchEvent tracks which button was pressed in touching,
 * touchTarget and longPressed. The gesture detector built in setListener flips a press into drag
 * mode, and each drag move goes through moveTo. moveTo clamps the position and writes it to the
 * shared PrefZtri gap fields. updateLayout re-derives the position from those gaps whenever the
 * parent's size changes. setListener and inflation of both buttons must come before touches, since
 * clicks, dragging and all handling depend on them.
 */
package com.mycompany.app.wview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainHelper;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

/**
 * Floating pair of buttons that can be tapped or, after a long press, dragged; its position is
 * kept in PrefZtri.mDownGapL/R/T/B as gaps to the parent's left, right, top and bottom edges.
 */
public class WebDownView extends FrameLayout {
    /**
     * Receives the tap callbacks on ACTION_UP; it is assigned only through setListener.
     */
    public DownViewListener listener;
    public interface DownViewListener {
        void onFullClick();
        void onDownClick();
    }

    /**
     * When false, moveTo, updateLayout and invalidate do nothing, and dispatchTouchEvent returns
     * false.
     */
    public boolean enabled = true;
    public Context context;
    public GestureDetector gestureDetector;
    public MyButtonImage fullButton;
    public MyButtonImage downButton;
    /**
     * Fixed in the constructor: width is MainApp.downSize and height is twice that.
     */
    public int width;
    public int height;
    /**
     * Starts at 0, so a first updateTintColor call with non-white lightness returns early and
     * leaves the icon colors unchanged.
     */
    public int tintColor;

    /**
     * Last parent size seen by updateLayout; both start at 0, so the first laid-out parent always
     * counts as a change.
     */
    public int parentWidth;
    public int parentHeight;
    /**
     * 0 means no button, 1 the full button, 2 the down button; a nonzero value at ACTION_UP
     * triggers that button's click.
     */
    public int touchTarget;
    public boolean longPressed;
    /**
     * Raw screen point of the press, and later of the last accepted drag move.
     */
    public int touchStartX;
    public int touchStartY;
    /**
     * View position minus touch point, so the grabbed spot stays under the finger while dragging.
     */
    public int offsetX;
    public int offsetY;
    public boolean touching;
    public boolean showingHint;

    public WebDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        width = MainApp.downSize;
        height = width * 2;
    }

    public void setListener(DownViewListener listenerVal) {
        listener = listenerVal;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Only a press that began on a button and is not already a drag can become one.
                if (!enabled || !touching || touchTarget == 0 || longPressed || fullButton == null ||
                    downButton == null) {
                    return;
                }
                // Clearing the target means the ACTION_UP that ends this drag fires no click.
                touchTarget = 0;
                longPressed = true;
                fullButton.showNormal();
                downButton.showNormal();
                MainUtil.performHaptic(WebDownView.this);
            }
        });
    }

    public final void hideButtons() {
        showingHint = false;
        if (fullButton != null) {
            fullButton.hide(false);
        }
        if (downButton != null) {
            downButton.hide(false);
        }
    }

    public final void updateTintColor() {
        // Above 0.9 lightness the icons get a fixed tint plus MainApp.downShadowColor as shadow;
        // otherwise both colors are 0.
        boolean isWhite = PrefEditor.mDownLightness > 0.9;
        int newColor = isWhite ? -1066044043 : 0;
        if (tintColor == newColor) {
            return;
        }
        tintColor = newColor;
        int shadColor = isWhite ? MainApp.downShadowColor : 0;
        if (fullButton != null) {
            fullButton.setIconColors(tintColor, shadColor);
        }
        if (downButton != null) {
            downButton.setIconColors(tintColor, shadColor);
        }
    }

    /**
     * Right and bottom are clamped before left and top, so a view wider than its parent ends at x
     * = 0. Example: parent 1080 wide, width 120, newX 1000 gives mDownGapL = 960 and mDownGapR = 0.
     */
    public final void moveTo(int newX, int newY) {
        if (!enabled) {
            return;
        }
        if (newX + width > parentWidth) {
            newX = parentWidth - width;
        }
        if (newY + height > parentHeight) {
            newY = parentHeight - height;
        }
        if (newX < 0) {
            newX = 0;
        }
        // The top may go up to MainApp.downSize above the parent, which is half the view's height.
        if (newY < -MainApp.downSize) {
            newY = -MainApp.downSize;
        }
        // After clamping, mDownGapL + width + mDownGapR equals parentWidth, and the vertical gaps
        // sum the same way with height.
        PrefZtri.mDownGapL = newX;
        PrefZtri.mDownGapR = parentWidth - (newX + width);
        PrefZtri.mDownGapT = newY;
        PrefZtri.mDownGapB = parentHeight - (newY + height);
        // Only the left and top gaps place the view; the right and bottom gaps let updateLayout
        // re-anchor it after a resize.
        setX(PrefZtri.mDownGapL);
        setY(PrefZtri.mDownGapT);
    }

    public final void updateLayout() {
        if (!enabled) {
            return;
        }
        ViewParent parent = getParent();
        if (parent == null || !(parent instanceof View)) {
            return;
        }
        View parentView = (View) parent;
        int pWidth = parentView.getWidth();
        int pHeight = parentView.getHeight();
        // The three layout callbacks call this often, so it only repositions when the parent's
        // size really changed.
        if (parentWidth == pWidth && parentHeight == pHeight) {
            return;
        }
        parentWidth = pWidth;
        parentHeight = pHeight;

        // Copies of the gaps, compared after moveTo to detect whether anything must be saved.
        float priorLeft = PrefZtri.mDownGapL;
        float priorRight = PrefZtri.mDownGapR;
        float priorTop = PrefZtri.mDownGapT;
        float priorBottom = PrefZtri.mDownGapB;

        // All four gaps negative means there is no stored position: the view goes to the right
        // edge and up from the bottom by the bar height, MainApp.downBottomGap and
        // MainApp.downEdgeGap.
        if (priorLeft < 0 && priorRight < 0 && priorTop < 0 && priorBottom < 0) {
            int usingX = pWidth - width;
            int usingY = pHeight - height - MainUtil.getBarHeight() - MainApp.downBottomGap - MainApp.downEdgeGap;
            moveTo(usingX, usingY);
        } else {
            // The stored gaps and the free range (parent size minus view size) go to
            // MainHelper.positionFromGaps; moveTo then clamps the result and rewrites all four
            // gaps.
            int usingX = MainHelper.positionFromGaps(priorRight, priorLeft, pWidth - width, priorLeft);
            int usingY = MainHelper.positionFromGaps(PrefZtri.mDownGapB, PrefZtri.mDownGapT, parentHeight - height, PrefZtri.mDownGapT);
            moveTo(usingX, usingY);
        }

        // Preferences are written only when the new layout moved the view.
        if (Float.compare(priorLeft, PrefZtri.mDownGapL) != 0 || Float.compare(priorRight, PrefZtri.mDownGapR) != 0
                || Float.compare(priorTop, PrefZtri.mDownGapT) != 0 || Float.compare(priorBottom, PrefZtri.mDownGapB) != 0) {
            PrefZtri.savePref(context);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain children with these ids; both buttons use mDownColor for both
        // background colors.
        fullButton = findViewById(R.id.icon_full);
        downButton = findViewById(R.id.icon_down);
        fullButton.setBgColors(PrefEditor.mDownColor, PrefEditor.mDownColor);
        downButton.setBgColors(PrefEditor.mDownColor, PrefEditor.mDownColor);
        // Runs after both buttons are found so the tint reaches them.
        updateTintColor();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Like onSizeChanged and onLayout, this defers to updateLayout, which ignores calls that
        // leave the parent size unchanged.
        updateLayout();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateLayout();
    }

    @Override
    public final void invalidate() {
        if (!enabled) {
            return;
        }
        super.invalidate();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!enabled || fullButton == null || downButton == null) {
            return false;
        }
        // Raw screen coordinates are what MainUtil.isInView is given, with MainApp.touchSlop as
        // margin.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touching = false;
                touchTarget = 0;
                longPressed = false;
                // The down button is tested first, so where the slop-enlarged areas overlap it
                // wins the press.
                if (downButton.getVisibility() == VISIBLE &&
                        MainUtil.isInView(downButton, rawX, rawY, MainApp.touchSlop)) {
                    touching = true;
                    touchTarget = 2;
                    fullButton.showNormal();
                    downButton.showPressed();
                } else if (fullButton.getVisibility() == VISIBLE &&
                        MainUtil.isInView(fullButton, rawX, rawY, MainApp.touchSlop)) {
                    touching = true;
                    touchTarget = 1;
                    fullButton.showPressed();
                    downButton.showNormal();
                }

                if (!touching) {
                    // Presses outside both buttons go to the children and never reach the gesture
                    // detector.
                    return super.dispatchTouchEvent(event);
                }
                touchStartX = Math.round(event.getRawX());
                touchStartY = Math.round(event.getRawY());
                // Current position is derived from the gaps as updateLayout does. Example: view at
                // x 960 and touch at raw 1000 give offsetX -40; a drag to 900 calls moveTo(860,
                // ...).
                int startX = MainHelper.positionFromGaps(PrefZtri.mDownGapR, PrefZtri.mDownGapL, parentWidth - width, PrefZtri.mDownGapL);
                int startY = MainHelper.positionFromGaps(PrefZtri.mDownGapB, PrefZtri.mDownGapT, parentHeight - height, PrefZtri.mDownGapT);
                offsetX = startX - touchStartX;
                offsetY = startY - touchStartY;

                fullButton.setTouch(true);
                downButton.setTouch(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A gesture that lost its button is passed on with both buttons reset.
                if (!touching) {
                    touchTarget = 0;
                    longPressed = false;
                    fullButton.showNormal();
                    downButton.showNormal();
                    return super.dispatchTouchEvent(event);
                }
                fullButton.setTouch(true);
                downButton.setTouch(true);
                if (longPressed) {
                    float gap = MainUtil.getDistance(touchStartX, event.getRawX(), touchStartY, event.getRawY());
                    // Moves shorter than half of MainApp.downEdgeGap from the last drag point are
                    // taken but ignored.
                    if (gap < MainApp.downEdgeGap / 2.0F) {
                        return true;
                    }
                    touchStartX = Math.round(event.getRawX());
                    touchStartY = Math.round(event.getRawY());
                    moveTo(touchStartX + offsetX, touchStartY + offsetY);
                } else if (touchTarget == 2) {
                    if (!MainUtil.isInView(downButton, rawX, rawY, MainApp.touchSlop)) {
                        touching = false;
                        touchTarget = 0;
                        fullButton.showNormal();
                        downButton.showNormal();
                    }
                } else if (touchTarget == 1) {
                    if (!MainUtil.isInView(fullButton, rawX, rawY, MainApp.touchSlop)) {
                        touching = false;
                        touchTarget = 0;
                        fullButton.showNormal();
                        downButton.showNormal();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // No break follows, so ACTION_UP also runs the ACTION_CANCEL reset below.
                if (touchTarget == 2) {
                    listener.onDownClick();
                } else if (touchTarget == 1) {
                    listener.onFullClick();
                }
            }
            case MotionEvent.ACTION_CANCEL: {
                fullButton.showNormal();
                downButton.showNormal();
                
                fullButton.setTouch(false);
                downButton.setTouch(false);
                if (!touching) {
                    touchTarget = 0;
                    longPressed = false;
                    return super.dispatchTouchEvent(event);
                }
                // A drag is saved once when it ends, not on every move.
                if (longPressed) {
                    PrefZtri.savePref(context);
                }
                touching = false;
                touchTarget = 0;
                longPressed = false;
                break;
            }
        }

        // Only gestures that started on a button reach the detector, whose long-press timer turns
        // a press into a drag.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Consumes the event so the rest of the gesture keeps coming to this view.
        return true;
    }

    public final void showFullButton() {
        if (fullButton == null) {
            return;
        }
        // The flag clears after the hint time or sooner through hideButtons.
        showingHint = true;
        fullButton.showHint();
        // The hint flag clears after the button's hint time, or sooner through hideButtons.
        fullButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                showingHint = false;
            }
        }, MyButtonImage.HINT_TIME);
    }

    public final void showDownButton() {
        if (downButton == null) {
            return;
        }
        // Same as showFullButton, but for the down button.
        showingHint = true;
        downButton.showHint();
        downButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                showingHint = false;
            }
        }, MyButtonImage.HINT_TIME);
    }
}
