package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The level shown in the middle of the video while a slider moves (volume, brightness, sync), and
 * the video size when the page reports it.
 */
public class WebVideoProgress extends TextView {
    public int progress;

    public WebVideoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setPadding(24, 12, 24, 12);
    }

    public void setProgress(int value) {
        progress = value;
        setText(Integer.toString(value));
        setVisibility(VISIBLE);
    }

    public void setVideoSize(int width, int height) {
        setText(width + " x " + height);
    }
}
