/*
 * Opens the rotation popup menu from the rotate button. It has three checkable entries whose ids
 * 0, 1 and 2 match the stored mRotate values. rotateMenu serves as the "menu is open" flag. Any
 * other menu popup is closed first, and control auto-hide is paused while the menu shows.
 */
package com.mycompany.app.web;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

class RotationMenuClickListener implements View.OnClickListener {

    public final WebVideoFull owner;


    public RotationMenuClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.controlLayout == null) {
            return;
        }
        // A second tap while the menu is open does nothing.
        if (owner.rotateMenu != null) {
            return;
        }
        owner.closeMenuPopup();
        if (view == null)
            return;
        if (owner.controlLayout != null) {
            owner.controlLayout.setAutoHide(false);
        }
        owner.rotateMenu = new PopupMenu(new ContextThemeWrapper(owner.activity, R.style.MenuThemeDark), view);
        Menu menu = owner.rotateMenu.getMenu();
        // The entry whose id equals mRotate is checked. If mRotate is outside 0 to 2, no entry is
        // checked.
        menu.add(0, 0, 0, R.string.rotation).setCheckable(true).setChecked(PrefVideo.mRotate == 0);
        menu.add(0, 1, 0, R.string.view_port).setCheckable(true).setChecked(PrefVideo.mRotate == 1);
        menu.add(0, 2, 0, R.string.view_land).setCheckable(true).setChecked(PrefVideo.mRotate == 2);
        // Item clicks go to RotateMenuItemListener and dismissal goes to WebVideoFull$36.
        owner.rotateMenu.setOnMenuItemClickListener(new RotateMenuItemListener(owner));
        owner.rotateMenu.setOnDismissListener(new WebVideoFull$36(owner));
        owner.rotateMenu.show();
    }
}
