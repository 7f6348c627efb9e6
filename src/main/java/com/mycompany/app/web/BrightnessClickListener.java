/*
 * Opens the brightness seek dialog. It follows the same steps as the audio seek button but closes
 * the left-side dialog instead. The new dialog is given the activity's window and the constant 1.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.main.MainUtil;

class BrightnessClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public BrightnessClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.activity == null) {
            return;
        }
        // If the owner reports a dialog showing, the tap does nothing, so two of these dialogs are
        // never stacked.
        if (owner.isDialogShowing()) {
            return;
        }
        owner.closeLeftDialog();
        if (owner.controlLayout != null) {
            owner.controlLayout.setFadeVisible(false, false);
        }
        owner.seekDialogShown = true;
        MainUtil.setImmersive(owner.activity, true);
        owner.brightDialog = new DialogSeekBright(owner.activity, owner.activity.getWindow(), 1,
                new WebVideoFull$45(owner));
        owner.brightDialog.setOnDismissListener(new WebVideoFull$46(owner));
        owner.brightDialog.show();
    }
}
