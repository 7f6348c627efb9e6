/*
 * Dismiss listener for the audio popup; it calls closeAudioPopup whenever the popup closes.
 */
package com.mycompany.app.video;

import android.widget.PopupMenu;

class VideoActivity$49 implements PopupMenu.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$49(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public final void onDismiss(PopupMenu popupMenu) {
        this.activity.closeAudioPopup();
    }
}
