/*
 * A FrameLayout whose release sets its click listener to null, so the view stops holding the click
 * handler.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyLineFrame extends FrameLayout {
    public MyLineFrame(Context context) {
        super(context);
    }

    public MyLineFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        setOnClickListener(null);
    }
}
