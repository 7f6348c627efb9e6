/*
 * Confirm handler for the guide dialog. When its check button is checked, the mGuideTsFile flag is
 * turned off both in memory and in stored preferences. In either case the guide dialog is closed
 * and the download starts with the saved mDownValue.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyButtonCheck;

class DialogDownUrl$28 implements View.OnClickListener {
    public final DialogDownUrl dialog;
    public final MyButtonCheck checkView;

    public DialogDownUrl$28(DialogDownUrl dialog, MyButtonCheck checkView) {
        this.dialog = dialog;
        this.checkView = checkView;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = checkView.checked;
        DialogDownUrl dialog = this.dialog;
        // The in-memory field and the stored preference are updated together, so both give the
        // same answer later.
        if (checked) {
            PrefRead.mGuideTsFile = false;
            PrefSet.setBoolean(PrefRead.FILE, dialog.mContext, "mGuideTsFile", false);
        }
        dialog.closeGuideDialog();
        dialog.startDown(dialog.mDownValue);
    }
}
