/*
 * Dismiss listener for the ratio popup; it calls closeRatioPopup whenever the popup closes.
 */
package com.mycompany.app.video;

import android.widget.PopupMenu;

class VideoActivity$43 implements PopupMenu.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$43(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public final void onDismiss(PopupMenu popupMenu) {
        this.activity.closeRatioPopup();
    }
}
