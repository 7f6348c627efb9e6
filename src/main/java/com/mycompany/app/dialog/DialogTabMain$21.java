/*
 * Starts DialogTabMain$21$1 from the apply button of the delete-all sheet. The layout and button
 * are kept so the result handlers can restore them.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

/**
 * Apply button of the delete-all sheet. checkedOnly is passed unchanged to deleteTabs.
 */
class DialogTabMain$21 implements View.OnClickListener {
    public final MyLineText button;
    public final DialogTabMain dialog;
    public final boolean checkedOnly;
    public final MyDialogLinear layout;

    public DialogTabMain$21(DialogTabMain dialogTabMain, MyDialogLinear myDialogLinear, MyLineText myLineText, boolean checkedOnly) {
        this.dialog = dialogTabMain;
        this.layout = myDialogLinear;
        this.button = myLineText;
        this.checkedOnly = checkedOnly;
    }

    @Override
    public final void onClick(View view) {
        // Nothing runs without mainLayout, because results are posted through it. The button stays
        // unclickable until a failure restores it, so it cannot start a second thread.
        if (this.dialog.mainLayout != null) {
            this.layout.showProgress(true);
            this.button.setClickable(false);
            new DialogTabMain$21$1(this).start();
        }
    }
}
