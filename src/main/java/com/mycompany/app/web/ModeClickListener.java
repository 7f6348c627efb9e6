/*
 * Toggles the player mode through WebVideoFull.toggleMode when the button is tapped. If the owner
 * flags the video as unsupported, a toast is shown instead and the mode stays as it is.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ModeClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public ModeClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.videoUnsupported) {
            MainUtil.showToast(owner.context, R.string.not_support_video);
        } else
            WebVideoFull.toggleMode(owner);
    }
}
