package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the bottom bar, at the bottom of the web coordinator.
 */
public class MyBarFrame extends FrameLayout {
    public MyBarFrame(Context context) {
        super(context);
    }

    public MyBarFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
