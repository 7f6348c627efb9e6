/*
 * A cover that sits over a loading view. It is clickable, so it takes the touches, and it shows a
 * centred progress spinner. It starts hidden. show either fades it in at once or posts the fade
 * 300 ms later. hide cancels any pending show and fades out only if the cover is visible. Optional
 * fixed pixel sizes override the parent's measure specs.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A cover over a view that is loading: it takes the touches and shows a progress circle.
 */
public class MyCoverView extends MyFadeFrame {
    private static final long SHOW_DELAY = 300L;
    /**
     * The fade-in posted by show(true) and cancelled by hide and release.
     */
    private final Runnable mShowRunnable = () -> fade(true, true);
    private int mWidth;
    private int mHeight;

    public MyCoverView(Context context) {
        super(context);
        init(context);
    }

    public MyCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A cover of a fixed size, in pixels. */
    public MyCoverView(Context context, int width, int height) {
        super(context);
        mWidth = width;
        mHeight = height;
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        // The cover starts out gone, so a view that is not loading shows nothing until show is
        // called.
        setVisibility(View.GONE);
        ProgressBar progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fixed size is used only when both sides are positive; otherwise the parent's specs
        // pass through.
        if (mWidth > 0 && mHeight > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Shows the cover, after a short wait when delayed, so a quick load shows nothing. */
    public void show(boolean delayed) {
        // Any pending delayed show is cancelled first, so repeated calls never stack.
        removeCallbacks(mShowRunnable);
        if (delayed) {
            postDelayed(mShowRunnable, SHOW_DELAY);
        } else {
            fade(true, false);
        }
    }

    public void hide(boolean isAnim) {
        // A load that ends within the 300 ms wait cancels the pending fade here, so the cover
        // never appears.
        removeCallbacks(mShowRunnable);
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        fade(false, isAnim);
    }

    @Override
    public void release() {
        // The pending show is removed too, so it cannot fade the cover back in after release.
        removeCallbacks(mShowRunnable);
        super.release();
    }
}
