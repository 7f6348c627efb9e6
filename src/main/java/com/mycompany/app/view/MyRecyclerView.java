/*
 * A RecyclerView that draws up to two hairlines over its content: one along the top when the
 * shadow flag is on, and one along the bottom when the divider flag is on. The four show and hide
 * methods go through setLine, which redraws only when a flag changes. The line colour follows the
 * dark-mode flag read when the view is built.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;

/**
 * A list that can mark its bottom edge with a divider and its top edge with a shadow line.
 */
public class MyRecyclerView extends RecyclerView {
    private final Paint mLinePaint = new Paint();
    private boolean mDivider;
    private boolean mShadow;

    public MyRecyclerView(Context context) {
        super(context);
        init();
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLinePaint.setColor(MainApp.isDarkMode ? 0xFF505050 : 0xFFD0D0D0);
        // Uses the display density in pixels, but never less than 1, e.g. 3 px at density 3.0.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void showDivider() {
        setLine(true, mShadow);
    }

    public void hideDivider() {
        setLine(false, mShadow);
    }

    public void showShadow() {
        setLine(mDivider, true);
    }

    public void hideShadow() {
        setLine(mDivider, false);
    }

    private void setLine(boolean divider, boolean shadow) {
        if (mDivider != divider || mShadow != shadow) {
            mDivider = divider;
            mShadow = shadow;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Offsetting by half the stroke keeps each line inside the view; a 3 px stroke is centred
        // 1.5 px from the edge.
        float half = mLinePaint.getStrokeWidth() / 2;
        if (mShadow) {
            canvas.drawLine(0, half, getWidth(), half, mLinePaint);
        }
        if (mDivider) {
            canvas.drawLine(0, getHeight() - half, getWidth(), getHeight() - half, mLinePaint);
        }
    }

    public void stopFling() {
        stopScroll();
    }

    public void release() {
        stopScroll();
        clearOnScrollListeners();
        setAdapter(null);
    }
}
