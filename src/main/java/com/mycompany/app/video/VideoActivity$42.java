/*
 * Applies an aspect-ratio choice from the popup. The item id is reduced modulo the number of zoom
 * size options; for example, with 5 options an id of 7 gives index 2. A new index is stored and
 * persisted as mRatio2, and then the ratio is reapplied.
 */
package com.mycompany.app.video;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class VideoActivity$42 implements PopupMenu.OnMenuItemClickListener {
    public final VideoActivity activity;

    public VideoActivity$42(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        int optionIndex = item.getItemId() % MainConst.zoomSizeOptionIds.length;
        // Choosing the current index does nothing more.
        if (PrefVideo.mRatio2 == optionIndex) {
            return true;
        }
        PrefVideo.mRatio2 = optionIndex;
        PrefSet.setInt(this.activity.context, PrefVideo.FILE, optionIndex, "mRatio2");
        this.activity.ratioAdjusted = false;
        VideoActivity.applyRatio(this.activity, true);
        return true;
    }
}
