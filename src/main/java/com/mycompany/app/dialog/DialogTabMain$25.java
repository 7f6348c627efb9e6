/*
 * Apply callback of the DialogTabEdit opened in DialogTabMain$16. It closes the edit dialog and
 * redraws only the row at tabIndex. It then asks tabListener to update tabs, but only when
 * PrefSync.mSecretMode matches this dialog's secretMode.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$25 implements DialogSetFull.DialogApplyListener {
    public final DialogTabMain dialog;
    public final int tabIndex;

    public DialogTabMain$25(DialogTabMain dialogTabMain, int i) {
        this.dialog = dialogTabMain;
        this.tabIndex = i;
    }

    @Override
    public final void onApply() {
        // Once tabListener is null, an apply changes nothing, and the edit dialog is not closed
        // here.
        if (this.dialog.tabListener == null) {
            return;
        }
        this.dialog.closeEditDialog();
        WebTabAdapter adapter = this.dialog.getAdapter(this.dialog.secretMode);
        if (adapter != null) {
            adapter.notifyItemChanged(this.tabIndex);
        }
        if (PrefSync.mSecretMode == this.dialog.secretMode) {
            this.dialog.tabListener.updateTabs();
        }
    }
}
