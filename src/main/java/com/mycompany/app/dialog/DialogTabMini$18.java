/*
 * Fade listener for the dialog's fadeFrame. Only the end of a hide fade acts on it. The frame is
 * then released, removed from rootView and the field cleared, but only when both the frame and
 * rootView still exist.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;

class DialogTabMini$18 implements MyFadeListener {
    public final DialogTabMini dialog;

    public DialogTabMini$18(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 팝업 페이드 리스너
    //---------------------------------------------------------------------------
    @Override
    public final void onFadeChange(boolean show, boolean effect) { }

    @Override
    public final void onFadeCancel() { }

    @Override
    public final void onFadeDone(boolean show) {
        // A finished show fade leaves the frame in place.
        if (show) {
            return;
        }
        MyFadeFrame fadeFrame = dialog.fadeFrame;
        if (fadeFrame != null && dialog.rootView != null) {
            fadeFrame.release();
            dialog.rootView.removeView(dialog.fadeFrame);
            dialog.fadeFrame = null;
        }
    }
}
