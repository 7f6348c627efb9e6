/*
 * Handles the audio popup menu by item id. Id 0 opens the system document picker for an audio
 * file, id 1 toggles use of the separate audio track, and id 2 clears the audio. Every id returns
 * true.
 */
package com.mycompany.app.video;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSub;

class VideoActivity$48 implements PopupMenu.OnMenuItemClickListener {
    public final VideoActivity activity;

    public VideoActivity$48(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        VideoControl videoControl;
        int itemId = menuItem.getItemId();
        if (itemId == 0) {
            // launchedExternal is set before the launch and stays true even if launching throws.
            this.activity.launchedExternal = true;
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("audio/*");
                // The result returns under request code 16.
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                // Together with the persistable flag, read access lets the picked URI be opened
                // after the picker returns.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.activity.launchForResult(16, intent);
                videoControl = this.activity.videoControl;
                if (videoControl != null) {
                    this.activity.videoControl.setHold(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (itemId == 1) {
            // The toggled flag is persisted as mUseAudio, and the audio track is then resynced to
            // the current video position so it matches after the switch.
            PrefSub.useAudio = !PrefSub.useAudio;
            PrefSet.setBoolean(PrefSub.FILE, this.activity.context, "mUseAudio", PrefSub.useAudio);
            VideoAudio videoAudio = this.activity.videoAudio;
            if (videoAudio != null) {
                this.activity.videoAudio.syncPosition(this.activity.getPosition());
            }
        } else if (itemId == 2) {
            VideoActivity.clearAudio(this.activity, true);
        }
        return true;
    }
}
