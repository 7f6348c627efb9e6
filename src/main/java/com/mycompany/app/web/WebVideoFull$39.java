/*
 * Applies a playback rate chosen in the rate popup. It maps the item id back to an entry of
 * WebVideoFull.RATES, ignores a pick equal to the rate the menu was built with, and otherwise
 * posts setPlayRate to run later.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

class WebVideoFull$39 implements PopupMenu.OnMenuItemClickListener {
    public final float rate;
    public final WebVideoFull full;

    public WebVideoFull$39(WebVideoFull full, float rate) {
        this.full = full;
        this.rate = rate;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // WebVideoFull$57$1 adds items with ids 0 to 7, so % 8 leaves those ids as they are and
        // keeps any other id inside RATES.
        int size = id % 8;
        final float newRate = WebVideoFull.RATES[size];
        if (Float.compare(newRate, this.rate) == 0) {
            return true;
        }
        // post defers the rate change until after the menu click has been handled.
        this.full.post(new Runnable() {
            @Override
            public final void run() {
                WebVideoFull.setPlayRate(WebVideoFull$39.this.full, newRate);
            }
        });
        return true;
    }
}
