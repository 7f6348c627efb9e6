package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeLinear;

/**
 * Refreshes the player controls each time the fading control bar becomes visible.
 */
class VisibleListener implements MyFadeLinear.MyVisibleListener {


    public final WebVideoFull owner;

    public VisibleListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onVisible() {
        WebVideoFull.updateControl(owner);
    }

}
