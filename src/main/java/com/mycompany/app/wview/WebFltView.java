package com.mycompany.app.wview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;

/**
 * The floating round button over the page; type 2 is the news button. A tap goes to the bar
 * listener as item 0.
 */
public class WebFltView extends ImageView {
    public final int type;
    public boolean busy;
    public boolean hideBlocked;
    public MyBarView.BarListener listener;

    public WebFltView(Context context, int type) {
        super(context);
        this.type = type;
    }

    public final void init() {
        GradientDrawable back = new GradientDrawable();
        back.setShape(GradientDrawable.OVAL);
        back.setColor(0xFF1E66C8);
        setBackground(back);
        setImageResource(R.drawable.outline_article_dark_24);
        setScaleType(ScaleType.CENTER);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onBarButton(0, this, false);
            }
        });
    }

    public final void setFltListener(MyBarView.BarListener listener) {
        this.listener = listener;
    }

    // While blocked, the button stays shown even when the page asks to hide it.
    public final void setHideBlocked(boolean blocked) {
        hideBlocked = blocked;
    }

    // Hides or shows the button; a blocked button is not hidden.
    public final void showFlt(boolean show) {
        if (!show && hideBlocked) {
            return;
        }
        setVisibility(show ? VISIBLE : GONE);
    }

    public final void release() {
        listener = null;
        setOnClickListener(null);
    }
}
