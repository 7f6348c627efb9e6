/*
 * Adds a centred progress spinner on demand and, while busy, swallows every touch. showProgress
 * sets the busy flag and, when showing, creates the spinner through initView on first use. The two
 * touch overrides return true while busy. release clears the flag and removes the spinner, so a
 * later showProgress builds a new one.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The root of a dialog's layout. While it shows progress it takes every touch, so nothing in the
 * dialog can be pressed twice.
 */
public class MyDialogLinear extends LinearLayout {
    private ProgressBar mProgress;
    private boolean mBusy;

    public MyDialogLinear(Context context) {
        super(context);
    }

    public MyDialogLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        // Returns early so repeated calls add only one spinner; after release the field is null
        // again and a fresh spinner is added.
        if (mProgress != null) {
            return;
        }
        mProgress = new ProgressBar(getContext());
        mProgress.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(mProgress, params);
    }

    public void showProgress(boolean show) {
        mBusy = show;
        if (show) {
            initView();
        }
        // Hiding before any spinner was made finds null here, so only the busy flag changes.
        if (mProgress != null) {
            mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting while busy takes the gesture from the children, and onTouchEvent then
        // consumes it.
        return mBusy || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mBusy || super.onTouchEvent(event);
    }

    public void release() {
        mBusy = false;
        if (mProgress != null) {
            removeView(mProgress);
            mProgress = null;
        }
    }
}
