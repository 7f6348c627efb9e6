/*
 * Runs on the UI thread with the result of a background sub-tab delete. It marks the sub view as
 * deleted or not, refreshes the affected row and shows a toast for success or failure.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMini$27$1$1 implements Runnable {
    public final boolean deleted;
    public final DialogTabMini$27$1 outer;
    public DialogTabMini$27$1$1 (DialogTabMini$27$1 outer, boolean deleted) {
        this.outer = outer;
        this.deleted = deleted;
    }
    @Override
    public final void run() {
        // Nothing happens if the sub view was closed while the delete ran in the background.
        if (this.outer.outer.mini.tabSubView != null) {
            this.outer.outer.mini.tabSubView.setDeleted(this.deleted);
            if (this.deleted) {
                if (this.outer.outer.mini.getTabAdapter(this.outer.outer.mini.secret) == null) {
                    return;
                }

                DialogTabMini.updateItem(this.outer.outer.mini, this.outer.index);
                MainUtil.showToast(this.outer.outer.mini.context, R.string.deleted);
            } else {
                MainUtil.showToast(this.outer.outer.mini.context, R.string.fail);
            }

        }
    }
}
