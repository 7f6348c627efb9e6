package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.web.WebTabAdapter;

/**
 * Worker for the delete-all confirmation; runs deleteTabs off the main thread and posts the result
 * back.
 */
class DialogTabMini$21$1 extends Thread {
    public final DialogTabMini$21 this$0;

    public DialogTabMini$21$1(DialogTabMini$21 listener) {
        super();
        this$0 = listener;
    }

    @Override
    public final void run() {
        DialogTabMini dialog = this$0.dialog;
        // With a delete pending, the current mode's grid deletes the tabs marked in select mode.
        // The flag is read and cleared under the dialog's lock, as the dismiss handler in
        // DialogTabMini$22 does, so only one of the two takes it.
        boolean pending;
        synchronized (dialog) {
            pending = dialog.pendingDelete;
            dialog.pendingDelete = false;
        }
        if (pending) {
            if (dialog.secret) {
                if (dialog.secretGrid != null) {
                    dialog.secretGrid.applyPendingDelete();
                }
            } else {
                if (dialog.normalGrid != null) {
                    dialog.normalGrid.applyPendingDelete();
                }
            }
            View rootView = dialog.rootView;
            if (rootView == null) {
                return;
            }
            rootView.post(new DialogTabMini$21$1$1(this));
            return;
        }
        WebTabAdapter adapter = dialog.getTabAdapter(dialog.secret);
        if (adapter == null) {
            return;
        }
        // checkedOnly is passed straight to deleteTabs.
        boolean result = adapter.deleteTabs(this$0.checkedOnly);
        // A null root view means the dialog is gone, so the result is dropped.
        View rootView = dialog.rootView;
        if (rootView == null) {
            return;
        }
        rootView.post(new DialogTabMini$21$1$2(this, result));
    }
}
