/*
 * Builds and shows the playback rate popup anchored on rateButton, with one checkable item per
 * entry in WebVideoFull.RATES and the item equal to the current rate checked. Each item id equals
 * its RATES index, which WebVideoFull$39 maps back to a rate on click, while WebVideoFull$40
 * handles dismissal. A popup is built only when none is held, and ratePending is cleared at the
 * end of every run so a later request can proceed.
 */
package com.mycompany.app.web;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

class WebVideoFull$57$1 implements Runnable {
    public final float rate;
    public final WebVideoFull$57 outer;

    public WebVideoFull$57$1(WebVideoFull$57 outerClass, float rate) {
        this.outer = outerClass;
        this.rate = rate;
    }

    @Override
    public final void run() {
        MyButtonImage rateButton = this.outer.full.rateButton;
        // A popup that is already held is left alone, so repeated requests do not stack menus.
        if (this.outer.full.ratePopup == null) {
            this.outer.full.closeRatePopup();
            if (rateButton != null) {
			// Auto-hide of the control view is turned off before the popup is built.
			if (this.outer.full.controlView != null) {
				this.outer.full.controlView.setAutoHide(false);
			}
                // The activity context is wrapped in the dark menu theme, and rateButton serves as
                // the popup's anchor.
                this.outer.full.ratePopup = new PopupMenu(new ContextThemeWrapper(this.outer.full.activity, R.style.MenuThemeDark), rateButton);
                Menu menu = this.outer.full.ratePopup.getMenu();
                // Indices 0 to 7 are used directly, so RATES must hold at least 8 entries; the
                // index is also the item id.
                for (int i = 0; i < 8; i++) {
                    MenuItem menuItem;
                    float itemRate = WebVideoFull.RATES[i];
                    // Index 3 shows the normal-rate string resource instead of a number, but its
                    // check still compares against RATES[3].
                    if (i == 3) {
                        menuItem = menu.add(0, i, 0, R.string.normal_rate).setCheckable(true);
                        // Float.compare tests exact equality, so if the current rate matches no
                        // entry, no item is checked.
                        if (Float.compare(itemRate, this.rate) == 0) {
                            menuItem.setChecked(true);
                        } else {
                            menuItem.setChecked(false);
                        }
                    } else {
                        // Other entries show the float's own text, e.g. a rate of 1.5f appears as
                        // 1.5.
                        menuItem = menu.add(0, i, 0, itemRate + "").setCheckable(true);
                        if (Float.compare(itemRate, this.rate) == 0) {
                            menuItem.setChecked(true);
                        } else {
                            menuItem.setChecked(false);
                        }
                    }
                }
                // The click listener keeps the rate from build time, so it can ignore a pick of
                // that same rate.
                this.outer.full.ratePopup.setOnMenuItemClickListener(new WebVideoFull$39(this.outer.full, this.rate));
                this.outer.full.ratePopup.setOnDismissListener(new WebVideoFull$40(this.outer.full));
                this.outer.full.ratePopup.show();
            }
        }
        // Cleared even when no popup was shown (one already held or no rateButton), so the next
        // request is not blocked.
        this.outer.full.ratePending = false;
    }
}
