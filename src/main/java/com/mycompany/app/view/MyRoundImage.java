package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

/**
 * A round icon: a coloured circle with an icon on it, or with the first letter of a name.
 */
public class MyRoundImage extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mBgColor;
    private String mLetter;
    private boolean mDark;

    public MyRoundImage(Context context) {
        super(context);
    }

    public MyRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDarkColor(boolean dark) {
        mDark = dark;
        invalidate();
    }

    /** An icon on a circle of bgColor. */
    public void setColorIcon(int bgColor, int iconRes) {
        mBgColor = bgColor;
        mLetter = null;
        setImageResource(iconRes);
    }

    /** The first letter of text on a circle of bgColor, or the icon when text is empty. */
    public void setTextIcon(int bgColor, int iconRes, String text) {
        String value = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(value)) {
            setColorIcon(bgColor, iconRes);
            return;
        }
        mBgColor = bgColor;
        mLetter = value.substring(0, value.offsetByCodePoints(0, 1)).toUpperCase(Locale.getDefault());
        setImageDrawable(null);
    }

    /** The letter goes; once the page's icon is loaded, the letter's background goes too. */
    public void setIconUrl(String url, boolean isLoaded) {
        if (isLoaded) {
            mBgColor = 0;
        }
        mLetter = null;
    }

    public void showImage() {
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        if (mBgColor != 0) {
            mPaint.setColor(mBgColor);
            canvas.drawCircle(cx, cy, Math.min(cx, cy), mPaint);
        }
        super.onDraw(canvas);
        if (mLetter != null) {
            mPaint.setColor(mDark ? 0xFFE0E0E0 : 0xFF202020);
            mPaint.setTextSize(Math.min(cx, cy));
            mPaint.getTextBounds(mLetter, 0, mLetter.length(), mBounds);
            canvas.drawText(mLetter, cx - mBounds.exactCenterX(), cy - mBounds.exactCenterY(), mPaint);
        }
    }

    public void release() {
        mLetter = null;
        setImageDrawable(null);
    }
}
