/*
 * Draws a translucent colour layer over all its children and reports touches and size changes to
 * an optional BodyListener. setFilterColor stores the colour and redraws only on a change.
 * dispatchDraw paints the layer after the children, so it covers them.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A group that lays a filter colour (such as a dimming one) over its children, and tells its
 * BodyListener of touches and size changes.
 */
public class MyBrightRelative extends RelativeLayout {
    public interface BodyListener {
        void onTouched();

        void onChanged();
    }

    private int mFilterColor;
    private BodyListener mBodyListener;

    public MyBrightRelative(Context context) {
        super(context);
    }

    public MyBrightRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterColor(int color) {
        if (mFilterColor != color) {
            mFilterColor = color;
            invalidate();
        }
    }

    public void setBodyListener(BodyListener listener) {
        mBodyListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A colour of 0 is fully transparent, so drawing is skipped.
        if (mFilterColor != 0) {
            canvas.drawColor(mFilterColor);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down event is reported, so each gesture calls onTouched once; the event still
        // goes on to the children.
        if (mBodyListener != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mBodyListener.onTouched();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onChanged runs after super, so the new size is already in place when the listener reads
        // it.
        if (mBodyListener != null) {
            mBodyListener.onChanged();
        }
    }
}
