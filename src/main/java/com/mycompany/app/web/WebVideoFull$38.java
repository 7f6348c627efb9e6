package com.mycompany.app.web;

import android.widget.PopupMenu;

/**
 * Closes the ratio popup through closeRatioPopup whenever the popup is dismissed.
 */
class WebVideoFull$38 implements PopupMenu.OnDismissListener {

    public final WebVideoFull full;

    public WebVideoFull$38(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        this.full.closeRatioPopup();
    }
}
