/*
 * Handles taps on this seek button. In right-to-left layouts (isRtl) it calls seekBackward,
 * otherwise seekForward. An unsupported video gets a toast instead of any seek.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class SeekForwardClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public SeekForwardClickListener(WebVideoFull outer) {
        this.owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.videoUnsupported) {
            MainUtil.showToast(owner.context, R.string.not_support_video);
        } else if (owner.isRtl) {
            owner.seekBackward();
        } else {
            owner.seekForward();
        }
    }
}
