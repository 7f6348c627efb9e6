/*
 * Handles the boolean result of deleteTabs on the UI thread. When tabListener is null, nothing
 * happens, not even on failure.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$21$1$2 implements Runnable {
    public final DialogTabMain$21$1 outer;
    public final boolean result;

    public DialogTabMain$21$1$2(DialogTabMain$21$1 dialogTabMain$21$1, boolean result) {
        this.outer = dialogTabMain$21$1;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.outer.outer.dialog.tabListener == null) {
            return;
        }
        if (this.result) {
            WebTabAdapter adapter = this.outer.outer.dialog.getAdapter(this.outer.outer.dialog.secretMode);
            if (adapter == null) {
                return;
            }
            // On success, the adapter is refreshed and selectTab(-1, false, secretMode) runs
            // before refreshTabs. Closing the sheet and the toast are then posted as a separate
            // step.
            adapter.notifyDataSetChanged();
            this.outer.outer.dialog.selectTab(-1, false, this.outer.outer.dialog.secretMode);
            this.outer.outer.dialog.refreshTabs();
            this.outer.outer.dialog.changed = true;
            if (this.outer.outer.dialog.mainLayout != null) {
                this.outer.outer.dialog.mainLayout.post(new DialogTabMain$21$1$2$1(this));
                return;
            }
            return;
        }
        // On failure the sheet stays open: its progress is hidden and the apply button is made
        // clickable again so the delete can be retried.
        this.outer.outer.layout.showProgress(false);
        this.outer.outer.button.setClickable(true);
        MainUtil.showToast(this.outer.outer.dialog.context, R.string.fail);
    }
}
