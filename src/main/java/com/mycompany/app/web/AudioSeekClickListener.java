/*
 * Opens the audio seek dialog unless there is no activity or the owner reports a dialog already
 * showing. It first closes the right-side dialog, calls setFadeVisible(false, false) on the
 * controls, sets seekDialogShown and puts the activity into immersive mode.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.main.MainUtil;

class AudioSeekClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public AudioSeekClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.activity == null) {
            return;
        }
        if (owner.isDialogShowing()) {
            return;
        }
        owner.closeRightDialog();
        if (owner.controlLayout != null) {
            owner.controlLayout.setFadeVisible(false, false);
        }
        owner.seekDialogShown = true;
        MainUtil.setImmersive(owner.activity, true);
        owner.audioDialog = new DialogSeekAudio(owner.activity, new WebVideoFull$47(owner));
        // The WebVideoFull$48 dismiss listener is attached before show(), so no dismissal can
        // happen without it.
        owner.audioDialog.setOnDismissListener(new WebVideoFull$48(owner));
        owner.audioDialog.show();
    }
}
