/*
 * Toggles the mVideoIcon2 preference on each tap and saves it. The icon button's alpha (1.0 when
 * on, 0.4 when off) and its checked state are updated, and WebVideoFull.showVideoIcon shows or
 * hides the video icon. A pending mNotiShow2 flag is cleared on the first tap, and
 * restartHide(false) is called on the controls at the end.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class VideoIconClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public VideoIconClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.iconButton == null) {
            return;
        }
        if (PrefVideo.mNotiShow2) {
            PrefVideo.mNotiShow2 = false;
            PrefSet.setBoolean(PrefVideo.FILE, owner.context, "mNotiShow2", false);
            owner.iconButton.setNoti(false);
        }
        // XOR with true flips the boolean.
        PrefPdf.mVideoIcon2 ^= true;
        PrefSet.setBoolean(PrefPdf.FILE, owner.context, "mVideoIcon2", PrefPdf.mVideoIcon2);
        owner.iconButton.setAlpha(PrefPdf.mVideoIcon2 ? 1.0F : 0.4F);
        owner.iconButton.setChecked(PrefPdf.mVideoIcon2, true);
        WebVideoFull.showVideoIcon(owner, PrefPdf.mVideoIcon2);
        owner.controlLayout.restartHide(false);
    }
}
