/*
 * Handles the apply event of a tab edit dialog. It closes the edit dialog and redraws the tab row
 * at the stored position.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$25 implements DialogSetFull.DialogApplyListener {
    public final        DialogTabMini mini;
    public final        int position;
    public DialogTabMini$25 (DialogTabMini mini, int position) {
        this.mini = mini;
        this.position = position;
    }
    @Override
    public final void onApply() {
        if (this.mini.listTabListener != null) {
            this.mini.closeEditDialog();
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.secret);
            if (adapter != null) {
                adapter.notifyItemChanged(this.position);
            }

            // Tabs are refreshed through the listener only when this dialog shows the same list,
            // secret or normal, as the current PrefSync mode.
            if (PrefSync.mSecretMode == this.mini.secret) {
                this.mini.listTabListener.updateTabs();
            }
        }
    }
}
