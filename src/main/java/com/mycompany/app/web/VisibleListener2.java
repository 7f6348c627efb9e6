package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeLinear;

/**
 * Refreshes the player controls whenever this fading bar becomes visible.
 */
class VisibleListener2 implements MyFadeLinear.MyVisibleListener {

    public final WebVideoFull owner;

    public VisibleListener2(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onVisible() {
        WebVideoFull.updateControl(owner);
    }
}
