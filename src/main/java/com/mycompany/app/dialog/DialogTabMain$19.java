/*
 * Dismisses the tab guide on touch. mGuideTab is cleared and persisted only while it is still set,
 * and guideFrame starts hiding. Returning false leaves the touch unconsumed, so the view below
 * still receives it.
 */
package com.mycompany.app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class DialogTabMain$19 implements View.OnTouchListener {
    public final DialogTabMain dialog;

    public DialogTabMain$19(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (PrefAlbum.mGuideTab) {
            PrefAlbum.mGuideTab = false;
            PrefSet.setBoolean(PrefAlbum.FILE, this.dialog.context, "mGuideTab", false);
        }
        if (this.dialog.guideFrame != null) {
            this.dialog.guideFrame.hide();
        }
        return false;
    }
}
