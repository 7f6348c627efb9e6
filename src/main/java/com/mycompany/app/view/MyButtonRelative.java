/*
 * A RelativeLayout that draws a rounded stroke outline as its foreground, on top of its children.
 * The corner radius comes from MainApp.roundRadius.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;

/**
 * A group drawn with a rounded outline over its content.
 */
public class MyButtonRelative extends RelativeLayout {
    public MyButtonRelative(Context context) {
        super(context);
    }

    public MyButtonRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new drawable is made on each call; below Android 6 the outline is built but never shown.
     */
    public void setOutline(int color, int width) {
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(width, color);
        outline.setCornerRadius(MainApp.roundRadius);
        // a layout's foreground is drawn from Android 6 on
        if (Build.VERSION.SDK_INT >= 23) {
            setForeground(outline);
        }
    }

    public void release() {
        // Clears the outline and the click listener.
        if (Build.VERSION.SDK_INT >= 23) {
            setForeground(null);
        }
        setOnClickListener(null);
    }
}
