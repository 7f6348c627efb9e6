package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;

class DialogTabMini$TabGrid$9 implements Runnable {
    public final DialogTabMini.TabGrid grid;
    public DialogTabMini$TabGrid$9 (DialogTabMini.TabGrid grid) {
        this.grid = grid;
    }
    @Override
    public final void run() {
        // Skipped if the cover or the adapter is gone.
        if (this.grid.coverView != null) {
            if (this.grid.adapter != null) {
                this.grid.coverView.hide(false);
                int offset = 0;
                if (PrefZtwo.tabKeepPos) {
                    // saved offset, less the height of the rows above the current tab
                    offset = this.grid.adapter.itemOffset - 1;
                    // Example: itemOffset 501, currentPos 9, 4 columns, row height 200 gives 500 -
                    // (8 / 4) * 200 = 100.
                    offset = offset > 0 && this.grid.mini.columnCount > 0 ? offset - (this.grid.adapter.currentPos - 1) / this.grid.mini.columnCount * this.grid.adapter.getRowCount(PrefZone.tabViewType) : offset;
                }

                // A positive offset restores from the saved itemOffset. Otherwise the list goes by
                // currentPos.
                if (offset > 0) {
                    this.grid.layoutManager.scrollToPositionWithOffset(0, -this.grid.adapter.itemOffset + 1);
                } else {
                    this.grid.layoutManager.scrollToPosition(this.grid.adapter.currentPos);
                }

                this.grid.mini.updateView();
            }
        }
    }
}
