/*
 * Posted to the UI thread after pending grid deletions are applied. It closes the delete-all sheet
 * and then shows the deleted toast.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMain$21$1$1 implements Runnable {
    public final DialogTabMain$21$1 outer;

    public DialogTabMain$21$1$1(DialogTabMain$21$1 dialogTabMain$21$1) {
        this.outer = dialogTabMain$21$1;
    }

    @Override
    public final void run() {
        this.outer.outer.dialog.closeDeleteAllDialog();
        MainUtil.showToast(this.outer.outer.dialog.context, R.string.deleted);
    }
}
