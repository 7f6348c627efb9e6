/*
 * Dismiss listener for the path popup that dismisses the stored popup and clears mPathPopup, so
 * the reference is dropped once the menu closes. A null reference is ignored.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogDownUrl$31 implements PopupMenu.OnDismissListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$31(DialogDownUrl dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        DialogDownUrl dialog = this.dialog;
        PopupMenu pathPopup = dialog.mPathPopup;
        if (pathPopup != null) {
            pathPopup.dismiss();
            dialog.mPathPopup = null;
        }
    }
}
