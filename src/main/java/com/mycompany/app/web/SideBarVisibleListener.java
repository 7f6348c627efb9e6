package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeLinear;

/**
 * Refreshes the player controls whenever this fading bar becomes visible.
 */
class SideBarVisibleListener implements MyFadeLinear.MyVisibleListener {

    public final WebVideoFull owner;

    public SideBarVisibleListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onVisible() {
        WebVideoFull.updateControl(owner);
    }
}
