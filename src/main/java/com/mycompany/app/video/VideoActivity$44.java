/*
 * Applies a playback speed picked from the popup. The item id modulo 8 indexes WebVideoFull.RATES;
 * for example, id 10 gives index 2. An unchanged speed returns early; otherwise the field is
 * updated and applySpeed runs on a new thread.
 */
package com.mycompany.app.video;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.web.WebVideoFull;

class VideoActivity$44 implements PopupMenu.OnMenuItemClickListener {
    public final VideoActivity activity;

    public VideoActivity$44(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        float speed = WebVideoFull.RATES[item.getItemId() % 8];
        if (Float.compare(this.activity.playSpeed, speed) == 0) {
            return true;
        }
        this.activity.playSpeed = speed;
        new Thread() {
            public void run() {
                VideoActivity.applySpeed(VideoActivity$44.this.activity, VideoActivity$44.this.activity.playSpeed);
            }
        }.start();
        return true;
    }
}
