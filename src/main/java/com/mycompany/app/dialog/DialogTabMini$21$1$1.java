package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Main-thread end of the pendingDelete path, after the grid deleted the marked tabs: calls
 * closeDeleteAllDialog and shows the deleted toast.
 */
class DialogTabMini$21$1$1 implements Runnable {
    public final DialogTabMini$21$1 this$1;

    public DialogTabMini$21$1$1(DialogTabMini$21$1 thread) {
        this$1 = thread;
    }

    @Override
    public final void run() {
        DialogTabMini dialog = this$1.this$0.dialog;
        dialog.closeDeleteAllDialog();
        MainUtil.showToast(this$1.this$0.dialog.context, R.string.deleted);
    }
}
