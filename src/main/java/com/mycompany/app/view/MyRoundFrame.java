/*
 * A FrameLayout that paints a rounded rectangle of one colour behind its own drawing. setRoundBack
 * stores the colour and radius and drops the cached path. onDraw rebuilds the path from the
 * current size when it is missing, and onSizeChanged drops it too, so a resized frame gets fresh
 * corners.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame with a rounded background of one colour.
 */
public class MyRoundFrame extends FrameLayout {
    public boolean mIsRound;
    public Paint mRoundPaint;
    public Path mRoundPath;
    private float mRadius;

    public MyRoundFrame(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this the rounded background would never be
        // painted.
        setWillNotDraw(false);
    }

    public MyRoundFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setRoundBack(int color, int radius) {
        mIsRound = true;
        mRadius = radius;
        mRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRoundPaint.setColor(color);
        mRoundPath = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRoundPath = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsRound && mRoundPaint != null) {
            // Built once per size or colour change, then reused for every later frame.
            if (mRoundPath == null) {
                mRoundPath = new Path();
                mRoundPath.addRoundRect(0, 0, getWidth(), getHeight(), mRadius, mRadius, Path.Direction.CW);
            }
            canvas.drawPath(mRoundPath, mRoundPaint);
        }
        super.onDraw(canvas);
    }
}
