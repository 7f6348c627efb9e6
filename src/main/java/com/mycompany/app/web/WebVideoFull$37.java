/*
 * Handles a pick in a size popup menu. It maps the item id to an index into
 * MainConst.zoomSizeOptionIds, stores that index in PrefVideo.mRatio2 and preferences, and
 * reapplies the layout through WebVideoFull.updateRatio; in every case the control view is faded
 * out.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class WebVideoFull$37 implements PopupMenu.OnMenuItemClickListener {

    public final WebVideoFull full;

    public WebVideoFull$37(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The modulo keeps the index inside zoomSizeOptionIds, e.g. with an array of 5 ids, item
        // id 7 maps to 2.
        int size = menuItem.getItemId() % MainConst.zoomSizeOptionIds.length;
        // Picking the value already in use skips the write and relayout but still hides the
        // controls.
        if (PrefVideo.mRatio2 == size) {
            if (this.full.controlView != null) {
                this.full.controlView.setFadeVisible(false, false);
            }
            return true;
        }
        // The in-memory value is set first, then saved under the key mRatio2 in PrefVideo.FILE,
        // then the video is laid out again.
        PrefVideo.mRatio2 = size;
        PrefSet.setInt(this.full.context, PrefVideo.FILE, size, "mRatio2");
        WebVideoFull.updateRatio(this.full);
        if (this.full.controlView != null) {
            this.full.controlView.setFadeVisible(false, false);
        }
        return true;
    }
}
