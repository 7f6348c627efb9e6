package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * A band that marks the chosen row; its owner moves it with setY.
 */
public class MySelectView extends View {
    public static final int SELECT_COLOR = 0xFF1E66C8;
    private float mMaxAlpha = 1.0F;

    public MySelectView(Context context) {
        super(context);
        init();
    }

    public MySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(SELECT_COLOR);
        setMinimumHeight(MainApp.barHeight);
        setAlpha(0.0F);
        setVisibility(View.INVISIBLE);
    }

    // a bar's height, not the whole room that wrap_content leaves to a plain view
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getSuggestedMinimumHeight());
    }

    public void setMaxAlpha(float alpha) {
        mMaxAlpha = alpha;
    }

    /** Fades the band in after delay milliseconds. */
    public void showSelect(int delay) {
        animate().cancel();
        setVisibility(View.VISIBLE);
        animate().alpha(mMaxAlpha).setStartDelay(delay).setDuration(200L);
    }

    public void hideSelect() {
        animate().cancel();
        setAlpha(0.0F);
        setVisibility(View.INVISIBLE);
    }
}
