package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Posted after the grid refresh, so closeDeleteAllDialog and the deleted toast run only once the
 * grid is redrawn.
 */
class DialogTabMini$21$1$2$1 implements Runnable {
    public final DialogTabMini$21$1$2 this$2;

    public DialogTabMini$21$1$2$1(DialogTabMini$21$1$2 runnable) {
        this$2 = runnable;
    }

    @Override
    public final void run() {
        DialogTabMini dialog = this$2.this$1.this$0.dialog;
        dialog.closeDeleteAllDialog();
        MainUtil.showToast(this$2.this$1.this$0.dialog.context, R.string.deleted);
    }
}
