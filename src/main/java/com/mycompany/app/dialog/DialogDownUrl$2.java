/*
 * Editor action handler that defers applying the URL to a posted runnable and uses mClickBusy to
 * drop repeated actions until that runnable has finished.
 */
package com.mycompany.app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class DialogDownUrl$2 implements TextView.OnEditorActionListener {
    public final DialogDownUrl this$0;

    public DialogDownUrl$2(DialogDownUrl dialog) {
        this$0 = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        DialogDownUrl dialog = this$0;
        View mainView = dialog.mMainView;
        if (mainView == null) {
            return true;
        }
        // Every path returns true, so the action is consumed even when it is ignored because the
        // main view is absent or an earlier apply is still pending.
        if (dialog.mClickBusy) {
            return true;
        }
        dialog.mClickBusy = true;
        mainView.post(new DialogDownUrl$2$1(this));
        return true;
    }
}
