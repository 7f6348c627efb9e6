/*
 * Apply button of the single-tab delete sheet built by DialogTabMini$16; index is the adapter
 * position of the tab to delete.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class DialogTabMini$23 implements View.OnClickListener {
    public final DialogTabMini dialog;
    public final MyDialogLinear linearLayout;
    public final MyLineText textView;
    public final int index;

    public DialogTabMini$23(DialogTabMini mini, MyDialogLinear linear, MyLineText text, int i) {
        dialog = mini;
        linearLayout = linear;
        textView = text;
        index = i;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.rootView == null) {
            return;
        }
        // The button is disabled while the worker thread runs; the result handler turns it back on
        // after a failure.
        linearLayout.showProgress(true);
        textView.setClickable(false);
        new DialogTabMini$23$1(this).start();
    }
}
