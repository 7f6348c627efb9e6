/*
 * Refreshes the owner's controls through WebVideoFull.updateControl whenever the lock bar reports
 * that it has become visible.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeLinear;

class LockBarVisibleListener implements MyFadeLinear.MyVisibleListener {


    public final WebVideoFull owner;

    public LockBarVisibleListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onVisible() {
        WebVideoFull.updateControl(owner);
    }
}
