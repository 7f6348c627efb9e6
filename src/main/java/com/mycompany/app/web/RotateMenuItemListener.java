/*
 * Applies a choice from the rotation menu. The item id becomes mRotate, is saved, is applied to
 * the activity's orientation, and is shown in the rotate icon.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class RotateMenuItemListener implements PopupMenu.OnMenuItemClickListener {


    public final WebVideoFull owner;

    public RotateMenuItemListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Choosing the option that is already selected skips the save and the orientation change,
        // but still consumes the click.
        if (PrefVideo.mRotate == id) {
            return true;
        }
        PrefVideo.mRotate = id;
        PrefSet.setInt(owner.context, PrefVideo.FILE, id, "mRotate");
        MainUtil.setOrientation(owner.activity);
        owner.setRotateIcon();
        return true;
    }
}
