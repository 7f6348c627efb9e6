/*
 * A drawn bar that turns a touch position into a value from 0 to max. It clamps the value,
 * redraws, and reports it to the listener, with isUp true on the lifting touch. Horizontal bars
 * measure from the left edge and vertical ones from the bottom. onDraw fills the same fraction
 * over a translucent white track.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar that the user drags; it reports the value (0 to max) while moving and once more when
 * released. Vertical bars fill from the bottom.
 */
public class MyProgressVideo extends View {
    public interface VideoProgListener {
        void onProgress(int value, boolean isUp);
    }

    public boolean vertical;
    public int max = 100;
    public int progress;
    private VideoProgListener mListener;
    private final Paint mPaint = new Paint();

    public MyProgressVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(VideoProgListener listener) {
        mListener = listener;
    }

    public void setProgress(int value) {
        // Clamps into 0..max, so a drag past either end pins the value at 0 or max.
        progress = Math.max(0, Math.min(max, value));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        float size = vertical ? getHeight() : getWidth();
        // Before layout the size is zero; returning here avoids dividing by it.
        if (size <= 0) {
            return true;
        }
        float pos = vertical ? size - event.getY() : event.getX();
        // Example: width 400, max 100 and a touch at x 130 give round(32.5) = 33. A vertical bar
        // of height 200 touched at y 50 gives pos 150 and value 75.
        setProgress(Math.round(pos * max / size));
        boolean isUp = action == MotionEvent.ACTION_UP;
        if (isUp) {
            performClick();
        }
        if (mListener != null) {
            mListener.onProgress(progress, isUp);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPaint.setColor(0x80FFFFFF);
        canvas.drawRect(0, 0, w, h, mPaint);
        mPaint.setColor(0xFF4285F4);
        if (vertical) {
            canvas.drawRect(0, h - (float) h * progress / max, w, h, mPaint);
        } else {
            canvas.drawRect(0, 0, (float) w * progress / max, h, mPaint);
        }
    }
}
