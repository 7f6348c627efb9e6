/*
 * Shows four check boxes for the full-screen options, each starting from its current PrefWeb
 * value, and an Apply button. Apply copies the boxes into PrefWeb, saves them, calls the listener
 * and closes the dialog. addCheck and addApply are static so the other settings dialogs build
 * their rows the same way.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Full-screen settings: hide the status bar, the navigation bar, the top bar and the bottom bar.
 * Apply saves the changed values and tells the listener.
 */
public class DialogSetFull extends MyDialogBottom {

    public interface DialogApplyListener {
        void onApply();
    }

    public DialogApplyListener mListener;
    public CheckBox mStatusView, mNaviView, mTopView, mBottomView;

    /**
     * The boxes are added top to bottom, with Apply last, so the button sits below the four
     * options.
     */
    public DialogSetFull(Activity activity, DialogApplyListener listener) {
        super(activity);
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        mStatusView = addCheck(layout, R.string.full_status, PrefWeb.mFullStatus);
        mNaviView = addCheck(layout, R.string.full_navi, PrefWeb.mFullNavi);
        mTopView = addCheck(layout, R.string.full_top_bar, PrefWeb.fullTopBar);
        mBottomView = addCheck(layout, R.string.full_bottom_bar, PrefWeb.fullBottomBar);
        addApply(layout, v -> apply());
        setContentView(layout);
    }

    /**
     * The button gets the fixed id R.id.apply_view and is appended after whatever the layout
     * already holds.
     */
    public static Button addApply(LinearLayout layout, View.OnClickListener listener) {
        Button view = new Button(layout.getContext());
        view.setId(R.id.apply_view);
        view.setText(R.string.apply);
        view.setOnClickListener(listener);
        layout.addView(view);
        return view;
    }

    /**
     * text is a string resource id. The box starts in the given state and is appended to the
     * layout.
     */
    public static CheckBox addCheck(LinearLayout layout, int text, boolean checked) {
        CheckBox view = new CheckBox(layout.getContext());
        view.setText(text);
        view.setChecked(checked);
        layout.addView(view);
        return view;
    }

    /**
     * The in-memory PrefWeb fields are set before the listener runs, so onApply reads the new
     * values. Each one is also written under its own key in PrefWeb.FILE. dismiss() comes last.
     */
    public void apply() {
        android.content.Context context = getContext();
        PrefWeb.mFullStatus = mStatusView.isChecked();
        PrefWeb.mFullNavi = mNaviView.isChecked();
        PrefWeb.fullTopBar = mTopView.isChecked();
        PrefWeb.fullBottomBar = mBottomView.isChecked();
        PrefSet.setBoolean(PrefWeb.FILE, context, "mFullStatus", PrefWeb.mFullStatus);
        PrefSet.setBoolean(PrefWeb.FILE, context, "mFullNavi", PrefWeb.mFullNavi);
        PrefSet.setBoolean(PrefWeb.FILE, context, "fullTopBar", PrefWeb.fullTopBar);
        PrefSet.setBoolean(PrefWeb.FILE, context, "fullBottomBar", PrefWeb.fullBottomBar);
        if (mListener != null) {
            mListener.onApply();
        }
        dismiss();
    }
}
