/*
 * Click handler for the player's back-seek button: it asks the owning WebVideoFull to seek, with
 * the direction chosen by its isRtl flag.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class SeekBackClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public SeekBackClickListener(WebVideoFull outer) {
        owner = outer;
    }

    /**
     * Seeks back in left-to-right layouts and forward when isRtl, the mirror of
     * SeekForwardClickListener.
     */
    @Override
    public final void onClick(View view) {
        // Checked first, so an unsupported video only gets a toast, whatever the direction.
        if (owner.videoUnsupported) {
            MainUtil.showToast(owner.context, R.string.not_support_video);
        } else if (owner.isRtl) {
            owner.seekForward();
        } else {
            owner.seekBackward();
        }
    }
}
