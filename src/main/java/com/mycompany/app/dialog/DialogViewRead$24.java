/*
 * On any touch, turns the read guide flag off and saves it, then hides any guide frame; returning
 * false lets the touch go on to the view's normal handling.
 */
package com.mycompany.app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;

class DialogViewRead$24 implements View.OnTouchListener {
    public final DialogViewRead owner;

    public DialogViewRead$24(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The check limits the preference write to the first touch while the flag is set.
        if (PrefRead.mGuideRead) {
            PrefRead.mGuideRead = false;
            PrefSet.setBoolean(PrefRead.FILE, this.owner.context, "mGuideRead", false);
        }
        if (this.owner.guideFrame != null) {
            this.owner.guideFrame.hide();
        }
        return false;
    }
}
