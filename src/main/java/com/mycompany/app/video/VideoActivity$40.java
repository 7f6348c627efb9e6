/*
 * Applies a rotation choice from the popup menu. The menu item id is stored directly as
 * PrefVideo.mRotate and persisted. The screen orientation is then reset, and the video control, if
 * any, refreshes its rotate state.
 */
package com.mycompany.app.video;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class VideoActivity$40 implements PopupMenu.OnMenuItemClickListener {
    public final VideoActivity activity;

    public VideoActivity$40(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Picking the current choice skips the write and the orientation reset.
        if (PrefVideo.mRotate == itemId) {
            return true;
        }
        PrefVideo.mRotate = itemId;
        PrefSet.setInt(this.activity.context, PrefVideo.FILE, itemId, "mRotate");
        MainUtil.setOrientation(this.activity);
        VideoControl videoControl = this.activity.videoControl;
        if (videoControl != null) {
            videoControl.refreshRotate();
        }
        return true;
    }
}
