package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A bar that fades in and out, and hides itself a while after it was shown when auto hide is on.
 */
public class MyFadeLinear extends LinearLayout {
    public interface MyVisibleListener {
        void onVisible();
    }

    public static final long HIDE_DELAY = 3000L;
    public static final long FADE_TIME = 200L;
    private final Runnable mHideRunnable = () -> setFadeVisible(false, true);
    private MyVisibleListener mListener;
    private boolean mAutoHide;

    public MyFadeLinear(Context context) {
        super(context);
    }

    public MyFadeLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MyVisibleListener listener) {
        mListener = listener;
    }

    public void setFadeVisible(boolean isShow, boolean isAnim) {
        animate().cancel();
        removeCallbacks(mHideRunnable);
        if (isShow) {
            boolean wasShown = getVisibility() == View.VISIBLE;
            setVisibility(View.VISIBLE);
            if (isAnim) {
                animate().alpha(1.0F).setDuration(FADE_TIME);
            } else {
                setAlpha(1.0F);
            }
            if (!wasShown && mListener != null) {
                mListener.onVisible();
            }
            restartHide(false);
        } else if (isAnim) {
            animate().alpha(0.0F).setDuration(FADE_TIME).withEndAction(this::hideNow);
        } else {
            setAlpha(0.0F);
            hideNow();
        }
    }

    /** The bar goes; the listener hears of it too, so that what goes with the bar goes. */
    private void hideNow() {
        boolean wasShown = getVisibility() == View.VISIBLE;
        setVisibility(View.GONE);
        if (wasShown && mListener != null) {
            mListener.onVisible();
        }
    }

    public void setAutoHide(boolean autoHide) {
        mAutoHide = autoHide;
        restartHide(false);
    }

    /** Starts the wait before the bar hides again; with now, the bar hides at once. */
    public void restartHide(boolean now) {
        removeCallbacks(mHideRunnable);
        if (!mAutoHide || getVisibility() != View.VISIBLE) {
            return;
        }
        if (now) {
            setFadeVisible(false, true);
        } else {
            postDelayed(mHideRunnable, HIDE_DELAY);
        }
    }
}
