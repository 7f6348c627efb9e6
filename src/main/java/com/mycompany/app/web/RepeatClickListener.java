/*
 * Flips the loop preference on each tap. The new value is stored, the repeat icon is redrawn, an
 * on or off toast is shown, and the value is applied to the player through WebVideoFull.applyLoop.
 * Taps are ignored without a context, and an unsupported video gets a toast instead.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

class RepeatClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public RepeatClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.context == null) {
            return;
        }
        if (owner.videoUnsupported) {
            MainUtil.showToast(owner.context, R.string.not_support_video);
            return;
        }
        // The in-memory flag is flipped first, so the icon update, the toast and applyLoop below
        // all read the new value.
        PrefVideo.mLoop = !PrefVideo.mLoop;
        PrefSet.setBoolean(PrefVideo.FILE, owner.context, "mLoop", PrefVideo.mLoop);
        owner.setRepeatIcon();
        if (PrefVideo.mLoop) {
            MainUtil.showToast(owner.context, R.string.repeat_on);
        } else {
            MainUtil.showToast(owner.context, R.string.repeat_off);
        }
        WebVideoFull.applyLoop(owner, PrefVideo.mLoop);
    }
}
