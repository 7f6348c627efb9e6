package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * A bar of toolbar buttons. Each button stands for an action, an index of
 * MainConst.menuItemTextIds (26 back, 27 forward, 28 home, 35 reload), or 1001 for the bar menu;
 * a click or a long click hands the action to the bar listener.
 */
public class MyBarView extends LinearLayout {
    public static final int ACTION_MENU = 1001;
    public static final int ACTION_RELOAD = 35;

    public boolean isLoading;
    public BarListener mListener;

    public MyBarView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public MyBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setBarListener(BarListener listener) {
        mListener = listener;
    }

    public void setButtons(int[] actions) {
        removeAllViews();
        int size = (int) MainUtil.dpToPx(getContext(), 48);
        for (int action : actions) {
            ImageView button = new ImageView(getContext());
            button.setTag(action);
            button.setScaleType(ImageView.ScaleType.CENTER);
            if (action == ACTION_MENU) {
                button.setImageResource(MainConst.toolbarIconsLight[0]);
                button.setContentDescription(getContext().getString(R.string.setting));
            } else {
                button.setImageResource(MainConst.menuItemIconsLight[action]);
                button.setContentDescription(getContext().getString(MainConst.menuItemTextIds[action]));
            }
            button.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onBarButton(action, v, false);
                }
            });
            button.setOnLongClickListener(v -> {
                if (mListener != null) {
                    mListener.onBarButton(action, v, true);
                }
                return true;
            });
            addView(button, new LayoutParams(size, size));
        }
    }

    public View getButton(int action) {
        return findViewWithTag(action);
    }

    /**
     * Shows the reload button as loading (selected, dimmed) or not.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        View button = getButton(ACTION_RELOAD);
        if (button != null) {
            button.setSelected(loading);
            button.setAlpha(loading ? 0.5f : 1.0f);
        }
    }

    /**
     * Sets the reload button's icon; with stopped, the bar no longer counts as loading.
     */
    public void setReloadIcon(int icon, boolean stopped) {
        View button = getButton(ACTION_RELOAD);
        if (button instanceof ImageView) {
            ((ImageView) button).setImageResource(icon);
        }
        if (stopped) {
            setLoading(false);
        }
    }

    public interface BarListener {
        void onBarButton(int which, View view, boolean longClick);
    }
}
