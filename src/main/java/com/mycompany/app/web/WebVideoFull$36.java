/*
 * Relays a popup menu's dismissal, however it was closed, to closeMenuPopup on the owning
 * WebVideoFull.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebVideoFull$36 implements PopupMenu.OnDismissListener {

    public final WebVideoFull full;

    public WebVideoFull$36(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        this.full.closeMenuPopup();
    }
}
