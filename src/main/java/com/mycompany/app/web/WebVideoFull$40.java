/*
 * Relays the dismissal of the playback rate popup built in WebVideoFull$57$1 to closeRatePopup on
 * the owning player.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebVideoFull$40 implements PopupMenu.OnDismissListener {
    public final WebVideoFull full;

    public WebVideoFull$40(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        this.full.closeRatePopup();
    }
}
