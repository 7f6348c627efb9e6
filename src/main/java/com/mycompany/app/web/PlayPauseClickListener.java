/*
 * Toggles playback on the owner when the play/pause button is tapped. If the owner flags the video
 * as unsupported, only a toast is shown and playback is left alone.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class PlayPauseClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public PlayPauseClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.videoUnsupported) {
            MainUtil.showToast(owner.context, R.string.not_support_video);
        } else {
            owner.playPause();
        }
    }
}
