/*
 * Refreshes the owner's control views through the static WebVideoFull.updateControl each time the
 * control bar reports that it has become visible.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeLinear;

class ControlBarVisibleListener implements MyFadeLinear.MyVisibleListener {


    public final WebVideoFull owner;

    public ControlBarVisibleListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onVisible() {
        WebVideoFull.updateControl(owner);
    }

}
