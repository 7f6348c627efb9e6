package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An icon button: a round background (another colour while pressed), a tint, a shadow behind the
 * icon and a dot for news.
 */
public class MyButtonImage extends ImageView {
    public static final long HINT_TIME = 2000L;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable mHintEnd = () -> hide(true);
    private int mBgColor;
    private int mBgPreColor;
    private int mShadowColor;
    private boolean mPressedLook;
    private boolean mTouch;
    private boolean mNoti;

    public MyButtonImage(Context context) {
        super(context);
    }

    public MyButtonImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgPreColor(int color) {
        mBgPreColor = color;
        setClickable(true);
        invalidate();
    }

    /** The background colour and the pressed one. */
    public void setBgColors(int bgColor, int bgPreColor) {
        mBgColor = bgColor;
        setBgPreColor(bgPreColor);
    }

    /** The icon's tint (0 for none) and the shadow drawn behind it (0 for none). */
    public void setIconColors(int tintColor, int shadowColor) {
        if (tintColor == 0) {
            clearColorFilter();
        } else {
            setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
        mShadowColor = shadowColor;
        invalidate();
    }

    /** The normal look. */
    public void showNormal() {
        mPressedLook = false;
        invalidate();
    }

    /** The pressed look. */
    public void showPressed() {
        mPressedLook = true;
        invalidate();
    }

    /** Whether a finger is on the button; a shown hint stays while it is. */
    public void setTouch(boolean touch) {
        mTouch = touch;
        if (!touch && getVisibility() == View.VISIBLE && getAlpha() > 0) {
            removeCallbacks(mHintEnd);
            postDelayed(mHintEnd, HINT_TIME);
        }
    }

    /** Shows the button for a while as a hint. */
    public void showHint() {
        removeCallbacks(mHintEnd);
        animate().cancel();
        setAlpha(1.0F);
        setVisibility(View.VISIBLE);
        postDelayed(mHintEnd, HINT_TIME);
    }

    /** Hides the button, fading when isAnim; a touched button stays. */
    public void hide(boolean isAnim) {
        removeCallbacks(mHintEnd);
        if (mTouch && isAnim) {
            return;
        }
        animate().cancel();
        if (isAnim) {
            animate().alpha(0.0F).setDuration(200L).withEndAction(() -> setVisibility(View.INVISIBLE));
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setNoti(boolean noti) {
        mNoti = noti;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = (mPressedLook || isPressed()) && mBgPreColor != 0 ? mBgPreColor : mBgColor;
        float radius = Math.min(getWidth(), getHeight()) / 2.0F;
        if (mShadowColor != 0) {
            mPaint.setColor(mShadowColor);
            canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, radius, mPaint);
        }
        if (color != 0) {
            mPaint.setColor(color);
            canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, radius * 0.9F, mPaint);
        }
        super.onDraw(canvas);
        if (mNoti) {
            drawNoti(this, canvas, mPaint);
        }
    }

    /** The red dot in the top end corner that marks something new. */
    static void drawNoti(View view, Canvas canvas, Paint paint) {
        float size = 4 * view.getResources().getDisplayMetrics().density;
        paint.setColor(Color.RED);
        canvas.drawCircle(view.getWidth() - size * 1.5F, size * 1.5F, size, paint);
    }

    public void release() {
        removeCallbacks(mHintEnd);
        animate().cancel();
        setOnClickListener(null);
    }
}
