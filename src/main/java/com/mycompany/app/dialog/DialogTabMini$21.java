/*
 * Starts the delete-all work off the main thread. The sheet's layout and button are kept so the
 * result handler can undo the loading state on failure.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

/**
 * Apply button of the delete-all sheet; checkedOnly is handed through to deleteTabs.
 */
class DialogTabMini$21 implements View.OnClickListener {
    public final DialogTabMini dialog;
    public final MyDialogLinear linearLayout;
    public final MyLineText textView;
    public final boolean checkedOnly;

    public DialogTabMini$21(DialogTabMini mini, MyDialogLinear linear, MyLineText text, boolean checkedOnly) {
        dialog = mini;
        linearLayout = linear;
        textView = text;
        this.checkedOnly = checkedOnly;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.rootView == null) {
            return;
        }
        // Progress is shown and the button made unclickable before the thread starts, so a second
        // tap cannot start a second delete.
        linearLayout.showProgress(true);
        textView.setClickable(false);
        new DialogTabMini$21$1(this).start();
    }
}
