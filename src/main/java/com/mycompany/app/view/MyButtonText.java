/*
 * A TextView whose background switches between two flat colours, one while pressed and one
 * otherwise.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button with a background colour and another one while pressed.
 */
public class MyButtonText extends TextView {
    public MyButtonText(Context context) {
        super(context);
    }

    public MyButtonText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color, int preColor) {
        setBackground(stateColors(color, preColor));
    }

    static StateListDrawable stateColors(int color, int preColor) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches. The empty state set matches
        // everything, so it must come last, or the pressed colour would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(preColor));
        drawable.addState(new int[0], new ColorDrawable(color));
        return drawable;
    }
}
