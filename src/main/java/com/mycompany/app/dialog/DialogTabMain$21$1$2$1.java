/*
 * Posted from the success path of delete-all. The sheet closes and the deleted toast shows in a
 * later UI step, after the selection and tabs are refreshed.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMain$21$1$2$1 implements Runnable {
    public final DialogTabMain$21$1$2 outer;

    public DialogTabMain$21$1$2$1(DialogTabMain$21$1$2 dialogTabMain$21$1$2) {
        this.outer = dialogTabMain$21$1$2;
    }

    @Override
    public final void run() {
        this.outer.outer.outer.dialog.closeDeleteAllDialog();
        MainUtil.showToast(this.outer.outer.outer.dialog.context, R.string.deleted);
    }
}
