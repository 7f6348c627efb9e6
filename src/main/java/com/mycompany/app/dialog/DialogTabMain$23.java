/*
 * Apply button of the single-tab delete sheet built in DialogTabMain$16. It shows progress, blocks
 * further taps and starts DialogTabMain$23$1 for tabIndex.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class DialogTabMain$23 implements View.OnClickListener {
    public final MyLineText button;
    public final DialogTabMain dialog;
    public final MyDialogLinear layout;
    public final int tabIndex;

    public DialogTabMain$23(DialogTabMain dialogTabMain, MyDialogLinear myDialogLinear, MyLineText myLineText, int i) {
        this.dialog = dialogTabMain;
        this.layout = myDialogLinear;
        this.button = myLineText;
        this.tabIndex = i;
    }

    @Override
    public final void onClick(View view) {
        // Skipped without mainLayout, which the thread needs in order to post its result.
        if (this.dialog.mainLayout != null) {
            this.layout.showProgress(true);
            this.button.setClickable(false);
            new DialogTabMain$23$1(this).start();
        }
    }
}
