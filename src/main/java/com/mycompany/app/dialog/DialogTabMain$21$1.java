/*
 * Runs the delete-all work off the UI thread and posts the outcome back through mainLayout.
 * Pending deletions are applied in secondGrid in secret mode and in firstGrid otherwise, then
 * DialogTabMain$21$1$1 closes the sheet. Without pending deletions,
 * adapter.deleteTabs(checkedOnly) runs and DialogTabMain$21$1$2 handles its result.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$21$1 extends Thread {
    public final DialogTabMain$21 outer;

    public DialogTabMain$21$1(DialogTabMain$21 dialogTabMain$21) {
        this.outer = dialogTabMain$21;
    }

    @Override
    public final void run() {
        // Pending deletions take priority. The flag is read and cleared under the dialog's lock,
        // as the dismiss handler in DialogTabMain$22 does, so only one of the two takes them.
        boolean pending;
        synchronized (this.outer.dialog) {
            pending = this.outer.dialog.pendingDelete;
            this.outer.dialog.pendingDelete = false;
        }
        if (pending) {
            if (this.outer.dialog.secretMode) {
                if (this.outer.dialog.secondGrid != null) {
                    this.outer.dialog.secondGrid.applyPendingDelete();
                }
            } else if (this.outer.dialog.firstGrid != null) {
                this.outer.dialog.firstGrid.applyPendingDelete();
            }
            if (this.outer.dialog.mainLayout != null) {
                this.outer.dialog.mainLayout.post(new DialogTabMain$21$1$1(this));
                return;
            }
            return;
        }
        WebTabAdapter adapter = this.outer.dialog.getAdapter(this.outer.dialog.secretMode);
        if (adapter != null) {
            // With a null adapter or a null mainLayout, nothing is posted back to the sheet.
            boolean deleted = adapter.deleteTabs(this.outer.checkedOnly);
            if (this.outer.dialog.mainLayout != null) {
                this.outer.dialog.mainLayout.post(new DialogTabMain$21$1$2(this, deleted));
            }
        }
    }
    }
