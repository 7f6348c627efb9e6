/*
 * A RelativeLayout whose release sets its click listener to null, so taps no longer reach the old
 * handler.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyLineRelative extends RelativeLayout {
    public MyLineRelative(Context context) {
        super(context);
    }

    public MyLineRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        setOnClickListener(null);
    }
}
