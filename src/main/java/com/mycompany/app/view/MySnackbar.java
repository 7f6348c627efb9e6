/*
 * Builds a dark horizontal bar with a message and two hidden buttons. show fills in the texts
 * whose ids are non-zero, picks layout params that pin the bar to the bottom for the parent's
 * layout type, adds it, and schedules a hide after SHOW_TIME. A button tap and the timer both end
 * in dismiss, which removes the bar and then notifies. The snackbar listener hears either a click
 * or onDismiss, not both, and the hide listener hears onHide on a removal.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A bar at the bottom of a layout with a message and up to two buttons. It hides itself after a
 * while; the listener hears which button was tapped, or that it went without one.
 */
public class MySnackbar extends LinearLayout
{
    public interface SnackbarListener
    {
        void onDismiss();

        void onPrimaryClick();

        void onSecondaryClick();
    }

    public interface SnackHideListener
    {
        void onHide();
    }

    public static final long SHOW_TIME = 3500L;

    public SnackbarListener listener;
    public SnackHideListener hideListener;
    public TextView textView;
    public TextView primaryView;
    public TextView secondaryView;
    /**
     * Set by the first button tap; it blocks a second tap and stops dismiss from also reporting
     * onDismiss.
     */
    public boolean acted;
    /**
     * Kept in a field so dismiss can cancel the same runnable that show posted.
     */
    public final Runnable hideRunnable = () -> dismiss(false);

    public MySnackbar(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF323232);
        setPadding(24, 8, 8, 8);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // Width 0 with weight 1 gives the message whatever room the buttons leave.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        primaryView = addButton(context);
        secondaryView = addButton(context);
    }

    private TextView addButton(Context context)
    {
        TextView button = new TextView(context);
        button.setTextColor(0xFF8AB4F8);
        button.setPadding(24, 24, 24, 24);
        // Both buttons start hidden; show reveals only those given a non-zero text id.
        button.setVisibility(GONE);
        addView(button);
        return button;
    }

    /**
     * Shows the bar in parent. Inside a RelativeLayout it sits above the view of anchorRule, when
     * given; a text or button id of 0 leaves that part out.
     */
    public void show(ViewGroup parent, int anchorRule, int textId, int primaryId, int secondaryId, SnackbarListener listener)
    {
        this.listener = listener;
        if (textId != 0)
        {
            textView.setText(textId);
        }
        if (primaryId != 0)
        {
            primaryView.setText(primaryId);
            primaryView.setVisibility(VISIBLE);
            primaryView.setOnClickListener(v -> onButton(true));
        }
        if (secondaryId != 0)
        {
            secondaryView.setText(secondaryId);
            secondaryView.setVisibility(VISIBLE);
            secondaryView.setOnClickListener(v -> onButton(false));
        }
        ViewGroup.LayoutParams params;
        if (parent instanceof RelativeLayout)
        {
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // anchorRule is a sibling view id: the bar sits above that view, and otherwise it is
            // aligned to the parent's bottom.
            if (anchorRule != 0)
            {
                relParams.addRule(RelativeLayout.ABOVE, anchorRule);
            }
            else
            {
                relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            params = relParams;
        }
        else if (parent instanceof CoordinatorLayout)
        {
            CoordinatorLayout.LayoutParams coordParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            coordParams.gravity = Gravity.BOTTOM;
            params = coordParams;
        }
        else if (parent instanceof FrameLayout)
        {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        else
        {
            // Other parent types get plain params with no bottom placement, so that parent decides
            // where the bar goes.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parent.addView(this, params);
        // Example: with SHOW_TIME 3500, an untouched bar is removed 3.5 s after show, and the
        // listener hears onDismiss.
        postDelayed(hideRunnable, SHOW_TIME);
    }

    private void onButton(boolean primary)
    {
        if (acted)
        {
            return;
        }
        acted = true;
        if (listener != null)
        {
            if (primary)
            {
                listener.onPrimaryClick();
            }
            else
            {
                listener.onSecondaryClick();
            }
        }
        // Passing true stops dismiss from reporting onDismiss after a click was already reported.
        dismiss(true);
    }

    public void setListener(SnackHideListener listener)
    {
        hideListener = listener;
    }

    /**
     * Takes the bar away; unless a button was tapped (or acted), the listener hears onDismiss.
     */
    public void dismiss(boolean acted)
    {
        removeCallbacks(hideRunnable);
        // Once the bar is removed, a repeated dismiss stops here, so neither listener hears from
        // it twice.
        if (getParent() == null)
        {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (!acted && !this.acted && listener != null)
        {
            listener.onDismiss();
        }
        // Cleared so the removed bar holds no reference to the caller's listener.
        listener = null;
        if (hideListener != null)
        {
            // The field is cleared before the call, so a dismiss reached again from inside onHide
            // cannot call the same listener a second time.
            SnackHideListener hide = hideListener;
            hideListener = null;
            hide.onHide();
        }
    }
}
