/*
 * Applies the result of a single-tab delete on the UI thread and does nothing once tabListener is
 * null.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$23$1$1 implements Runnable {
    public final DialogTabMain$23$1 outer;
    public final boolean result;

    public DialogTabMain$23$1$1(DialogTabMain$23$1 dialogTabMain$23$1, boolean result) {
        this.outer = dialogTabMain$23$1;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.outer.outer.dialog.tabListener != null) {
            if (this.result) {
                WebTabAdapter adapter = this.outer.outer.dialog.getAdapter(this.outer.outer.dialog.secretMode);
                if (adapter != null) {
                    // On success the adapter is refreshed, the sheet closes and the tabs are
                    // refreshed. Then changed records that the tab list was modified, and the
                    // deleted toast shows.
                    adapter.notifyDataSetChanged();
                    this.outer.outer.dialog.closeDeleteDialog();
                    this.outer.outer.dialog.refreshTabs();
                    this.outer.outer.dialog.changed = true;
                    MainUtil.showToast(this.outer.outer.dialog.context, R.string.deleted);
                }
            } else {
                // On failure the sheet stays open, with progress hidden and the apply button
                // clickable again, so the delete can be tried once more.
                this.outer.outer.layout.showProgress(false);
                this.outer.outer.button.setClickable(true);
                MainUtil.showToast(this.outer.outer.dialog.context, R.string.fail);
            }
        }
    }
}
