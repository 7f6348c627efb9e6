package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The coordinator that holds the bars and the web content. Each touch is offered to the touch
 * listener first; a touch it takes does not reach the children.
 */
public class MyWebCoord extends CoordinatorLayout {
    public MyTouchListener mTouchListener;

    public MyWebCoord(Context context) {
        super(context);
    }

    public MyWebCoord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(MyTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchListener != null && mTouchListener.onTouch(ev.getRawX(), ev.getRawY(), ev.getActionMasked())) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface MyTouchListener {
        boolean onTouch(float x, float y, int state);
    }

    /** Hears that a view was laid out and drawn after a capture step. */
    public interface MyCaptureListener {
        void onCaptured();
    }

    /** Lays out and redraws the view, then calls the listener once its next frame is drawn. */
    public void captureView(final View view, final MyCaptureListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                view.post(listener::onCaptured);
                return true;
            }
        });
        view.requestLayout();
        view.invalidate();
    }
}
