/*
 * Removes the guide overlay once its fade has ended. On a hide, guideFrame is released, removed
 * from mainLayout and set to null. If mainLayout is null, the frame is left as it is. Cancel and
 * change events are ignored.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyFadeListener;

class DialogTabMain$18 implements MyFadeListener {
    public final DialogTabMain dialog;

    public DialogTabMain$18(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override
    public final void onFadeDone(boolean show) {
        if (!show && this.dialog.guideFrame != null) {
            if (this.dialog.mainLayout != null) {
                this.dialog.guideFrame.release();
                this.dialog.mainLayout.removeView(this.dialog.guideFrame);
                this.dialog.guideFrame = null;
            }
        }
    }

    @Override
    public final void onFadeCancel() {
    }

    @Override
    public final void onFadeChange(boolean show, boolean effect) {
    }
}
