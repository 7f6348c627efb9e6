/*
 * Dismiss listener for the speed popup; it calls closeSpeedPopup whenever the popup closes.
 */
package com.mycompany.app.video;

import android.widget.PopupMenu;

class VideoActivity$45 implements PopupMenu.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$45(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public final void onDismiss(PopupMenu popupMenu) {
        this.activity.closeSpeedPopup();
    }
}
