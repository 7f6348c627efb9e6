/*
 * Apply-button click handler that posts applyUrl with true to the apply view. mClickBusy is set
 * before posting and cleared after applyUrl returns, so clicks that arrive in between are ignored.
 * No work happens if the apply view is null.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogDownUrl$22 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$22(DialogDownUrl dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl dialog = this.dialog;
        View applyView = dialog.mApplyView;
        if (applyView == null) {
            return;
        }
        if (dialog.mClickBusy) {
            return;
        }
        dialog.mClickBusy = true;
        applyView.post(new Runnable() {
            @Override
            public final void run() {
                DialogDownUrl$22 listener = DialogDownUrl$22.this;
                DialogDownUrl.applyUrl(listener.dialog, true);
                listener.dialog.mClickBusy = false;
            }
        });
    }
}
