/*
 * Posted runnable that applies the entered URL, passing whether an apply view exists, then clears
 * mClickBusy so later editor actions are accepted again.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$2$1 implements Runnable {
    public final DialogDownUrl$2 this$1;

    public DialogDownUrl$2$1(DialogDownUrl$2 listener) {
        this$1 = listener;
    }

    @Override
    public final void run() {
        DialogDownUrl$2 listener = this$1;
        DialogDownUrl dialog = listener.this$0;
        DialogDownUrl.applyUrl(dialog, dialog.mApplyView != null);
        listener.this$0.mClickBusy = false;
    }
}
