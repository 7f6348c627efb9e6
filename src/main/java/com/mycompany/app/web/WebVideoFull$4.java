/*
 * Calls WebVideoFull.onControlVisible each time the MyFadeLinear control view reports that it has
 * become visible.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeLinear;

class WebVideoFull$4 implements MyFadeLinear.MyVisibleListener {
    public final WebVideoFull full;

    public WebVideoFull$4(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onVisible() {
        WebVideoFull.onControlVisible(this.full);
    }
}
