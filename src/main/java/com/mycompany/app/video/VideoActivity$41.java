/*
 * Dismiss listener for the rotation popup; it calls closeRotatePopup whenever the popup closes.
 */
package com.mycompany.app.video;

import android.widget.PopupMenu;

class VideoActivity$41 implements PopupMenu.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$41(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public final void onDismiss(PopupMenu popupMenu) {
        this.activity.closeRotatePopup();
    }
}
