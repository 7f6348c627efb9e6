/*
 * Runnable posted back to the main layout after a background sub-tab deletion, reporting the
 * result to the open sub-tab view and the user. On success it refreshes the tabs at the owning
 * thread's index and shows a "deleted" toast. On failure it shows a "fail" toast.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMain$27$1$1 implements Runnable {
    public final DialogTabMain$27$1 owner;
    public final boolean deleted;

    public DialogTabMain$27$1$1(DialogTabMain$27$1 thread, boolean deleted) {
        owner = thread;
        this.deleted = deleted;
    }

    @Override
    public final void run() {
        DialogTabMain dialogTabMain = owner.listener.main;
        // Once the sub-tab view has been closed nothing happens, so no toast appears either.
        if (dialogTabMain.tabSubView != null) {
            dialogTabMain.tabSubView.setDeleted(deleted);
            if (deleted) {
                // The refresh and the success toast also need an adapter for the current mode.
                if (dialogTabMain.getAdapter(dialogTabMain.secretMode) != null) {
                    DialogTabMain.updateTabs(dialogTabMain, owner.tabIndex);
                    MainUtil.showToast(dialogTabMain.context, R.string.deleted);
                }
            } else {
                MainUtil.showToast(dialogTabMain.context, R.string.fail);
            }
        }
    }
}
