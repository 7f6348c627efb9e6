/*
 * A TextView that can draw a notification dot. setNoti stores the flag and requests a redraw.
 * onDraw draws the normal text and then, when the flag is set, passes the canvas and an
 * anti-aliased paint owned by this view to MyButtonImage.drawNoti.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text row or button, with a dot for news.
 */
public class MyLineText extends TextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mNoti;

    public MyLineText(Context context) {
        super(context);
    }

    public MyLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoti(boolean noti) {
        mNoti = noti;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so the dot lands on top of it.
        super.onDraw(canvas);
        if (mNoti) {
            MyButtonImage.drawNoti(this, canvas, mPaint);
        }
    }

    public void release() {
        setOnClickListener(null);
    }
}
