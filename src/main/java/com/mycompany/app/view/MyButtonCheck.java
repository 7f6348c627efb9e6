/*
 * Draws a check box by itself: a 40 dp view with an 18 dp rounded square centred in it. When
 * checked, the square is filled blue and carries a white check stroke. When unchecked, it is
 * outlined in grey that follows dark mode. setChecked changes the state and can play a short
 * scale-up. setNoti adds the red dot drawn by MyButtonImage.drawNoti.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * A check box drawn by itself: a square frame, filled with a check mark while checked. Its
 * owner toggles it with setChecked on a click.
 */
public class MyButtonCheck extends View {
    public static final int CHECK_COLOR = 0xFF1E66C8;
    public boolean checked;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mNoti;

    public MyButtonCheck(Context context) {
        super(context);
        setClickable(true);
    }

    public MyButtonCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setChecked(boolean isChecked, boolean isAnim) {
        // Setting the state it already has does nothing: no animation and no redraw.
        if (checked == isChecked) {
            return;
        }
        checked = isChecked;
        if (isAnim) {
            // The view snaps to 80% size and grows back to full over 150 ms, a small pop on
            // change.
            setScaleX(0.8F);
            setScaleY(0.8F);
            animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L);
        }
        invalidate();
    }

    public void setNoti(boolean noti) {
        mNoti = noti;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40 dp is only the preferred size; resolveSize still obeys an exact or at-most size from
        // the parent.
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float side = 18 * density;
        // The square is centred. At density 2 on an 80 px wide view, side is 36 px and left is (80
        // - 36) / 2 = 22 px.
        float left = (getWidth() - side) / 2.0F;
        float top = (getHeight() - side) / 2.0F;
        mPaint.setStrokeWidth(2 * density);
        if (checked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(CHECK_COLOR);
            canvas.drawRoundRect(left, top, left + side, top + side, 2 * density, 2 * density, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFFFFFFF);
            mPath.reset();
            // The check's three points are fractions of the side, so the mark scales with density.
            mPath.moveTo(left + side * 0.2F, top + side * 0.5F);
            mPath.lineTo(left + side * 0.42F, top + side * 0.72F);
            mPath.lineTo(left + side * 0.8F, top + side * 0.3F);
            canvas.drawPath(mPath, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            // The dark mode flag is read on each draw, so the next redraw picks up a theme change.
            mPaint.setColor(MainApp.isDarkMode ? 0xFFB0B0B0 : 0xFF757575);
            canvas.drawRoundRect(left, top, left + side, top + side, 2 * density, 2 * density, mPaint);
        }
        if (mNoti) {
            // The paint may still be in stroke style from the square, so fill is set before the
            // dot is drawn.
            mPaint.setStyle(Paint.Style.FILL);
            MyButtonImage.drawNoti(this, canvas, mPaint);
        }
    }
}
