/*
 * Apply button of the auto speak guide. If the box is checked, it turns the guide flag off in
 * memory and in storage so the menu does not show the guide again, and it closes the guide dialog
 * either way.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyButtonCheck;

class DialogViewRead$47 implements View.OnClickListener {
    public final MyButtonCheck check;
    public final DialogViewRead owner;

    public DialogViewRead$47(DialogViewRead dialogViewRead, MyButtonCheck myButtonCheck) {
        this.owner = dialogViewRead;
        this.check = myButtonCheck;
    }

    @Override
    public void onClick(View view) {
        if (this.check.checked) {
            PrefRead.mGuideTts = false;
            PrefSet.setBoolean(PrefRead.FILE, this.owner.context, "mGuideTts", false);
        }
        this.owner.closeGuideDialog();
    }
}
