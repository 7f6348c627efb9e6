package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame under the top bar that holds the tabs' web frames.
 */
public class MyContentFrame extends FrameLayout {
    public MyContentFrame(Context context) {
        super(context);
    }

    public MyContentFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lays the web frames out again after the frame's margins changed.
     */
    public void refreshFrame() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.requestLayout();
        }
        invalidate();
    }
}
