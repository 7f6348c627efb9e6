/*
 * Shows one desktop-mode check row that starts at deskMode. Apply passes the check state to the
 * listener, even when unchanged, and closes the sheet.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Desktop mode of the current page: one check row, and Apply hands the choice to the listener.
 */
public class DialogSetDesk extends MyDialogBottom {

    public interface SetDeskListener {
        void onDeskSet(boolean deskMode);
    }

    public SetDeskListener mListener;
    public CheckBox mDeskView;

    public DialogSetDesk(Activity activity, boolean deskMode, SetDeskListener listener) {
        super(activity);
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDeskView = DialogSetFull.addCheck(layout, R.string.desk_mode, deskMode);
        DialogSetFull.addApply(layout, v -> {
            if (mListener != null) {
                // The listener also gets the state when the user did not change it, so it must
                // compare with its own value if that matters.
                mListener.onDeskSet(mDeskView.isChecked());
            }
            dismiss();
        });
        setContentView(layout);
    }
}
