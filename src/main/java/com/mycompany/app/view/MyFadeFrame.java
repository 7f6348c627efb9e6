package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that fades in and out, telling its MyFadeListener.
 */
public class MyFadeFrame extends FrameLayout {
    public static final long FADE_TIME = 200L;
    public MyFadeListener mListener;

    public MyFadeFrame(Context context) {
        super(context);
    }

    public MyFadeFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MyFadeListener listener) {
        mListener = listener;
    }

    public void show() {
        fade(true, true);
    }

    public void hide() {
        fade(false, true);
    }

    public void fade(final boolean isShow, boolean isAnim) {
        animate().cancel();
        if (mListener != null) {
            mListener.onFadeChange(isShow, isAnim);
        }
        if (isShow) {
            setVisibility(View.VISIBLE);
        }
        // a view off the window runs no animation, so it fades at once
        if (!isAnim || !isAttachedToWindow()) {
            setAlpha(isShow ? 1.0F : 0.0F);
            fadeDone(isShow);
            return;
        }
        animate().alpha(isShow ? 1.0F : 0.0F).setDuration(FADE_TIME).withEndAction(() -> fadeDone(isShow));
    }

    private void fadeDone(boolean isShow) {
        if (!isShow) {
            setVisibility(View.GONE);
        }
        if (mListener != null) {
            mListener.onFadeDone(isShow);
        }
    }

    /** Stops a running fade without its end, and drops the listener. */
    public void release() {
        animate().cancel();
        MyFadeListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onFadeCancel();
        }
    }
}
