/*
 * Acts only when a hide fade ends: it releases the guide frame, detaches it from the main layout,
 * drops the reference and then calls afterDialog, while start, change and cancel events are
 * ignored.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyFadeListener;

class DialogViewRead$23 implements MyFadeListener {
    public final DialogViewRead owner;
    @Override
    public void onFadeCancel() {
    }

    @Override
    public void onFadeChange(boolean shown, boolean done) {
    }

    public DialogViewRead$23(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onFadeDone(boolean shown) {
        if (!shown) {
            DialogViewRead dialog = this.owner;
            // Both fields must be set, and if either is null the frame is left alone but
            // afterDialog still runs.
            if (dialog.guideFrame != null && dialog.mainLayout != null) {
                dialog.guideFrame.release();
                dialog.mainLayout.removeView(dialog.guideFrame);
                dialog.guideFrame = null;
            }
            DialogViewRead.afterDialog(dialog);
        }
    }
}
