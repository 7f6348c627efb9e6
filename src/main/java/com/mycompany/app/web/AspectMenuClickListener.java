/*
 * Handles taps on the aspect-ratio button by opening a popup menu of zoom sizes anchored to the
 * tapped view. The owner's aspectMenu field also serves as the "menu is open" flag. Control
 * auto-hide is turned off while the menu shows. Item clicks go to the WebVideoFull$37 listener and
 * dismissal to WebVideoFull$38.
 */
package com.mycompany.app.web;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

class AspectMenuClickListener implements View.OnClickListener {

    public final WebVideoFull owner;


    public AspectMenuClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        // Without the control layout there is nothing to pause, so the tap is ignored.
        if (owner.controlLayout == null) {
            return;
        }
        if (owner.aspectUnsupported) {
            MainUtil.showToast(owner.context, R.string.not_support_video);
            return;
        }
        // A non-null aspectMenu means a menu is already showing, so a second tap does not open
        // another one.
        if (owner.aspectMenu != null) {
            return;
        }
        // The ratio popup is closed before the view check, so it closes even when view is null.
        owner.closeRatioPopup();
        if (view == null)
            return;
        if (owner.controlLayout != null) {
            // Auto-hide is switched off so the controls stay up while the user picks an option.
            owner.controlLayout.setAutoHide(false);
        }
        owner.aspectMenu = new android.widget.PopupMenu(new ContextThemeWrapper(owner.activity, R.style.MenuThemeDark), view);
        Menu menu = owner.aspectMenu.getMenu();
        int length = MainConst.zoomSizeOptionIds.length;
        // Each item id is its index into MainConst.zoomSizeOptionIds. The item equal to
        // PrefVideo.mRatio2 is checked, and none is checked if mRatio2 is out of range.
        for (int i = 0; i < length; i++) {
            menu.add(0, i, 0, MainConst.zoomSizeOptionIds[i]).setCheckable(true).setChecked(i == PrefVideo.mRatio2);
        }
        owner.aspectMenu.setOnMenuItemClickListener(new WebVideoFull$37(owner));
        owner.aspectMenu.setOnDismissListener(new WebVideoFull$38(owner));
        owner.aspectMenu.show();
    }
}
