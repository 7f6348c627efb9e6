/*
 * Runnable that hides a grid's cover view, scrolls its layout manager back toward the adapter's
 * current tab and then updates the dialog header. It does nothing unless both the cover view and
 * the adapter exist.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;

class DialogTabMain$TabGrid$10 implements Runnable {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$10(DialogTabMain.TabGrid tabGrid) {
        grid = tabGrid;
    }

    @Override
    public final void run() {
        int offset = 0;
        if (grid.coverView != null && grid.adapter != null) {
            grid.coverView.hide(false);
            if (PrefZtwo.tabKeepPos) {
                // With the keep-position preference, the offset starts at itemOffset minus one and
                // then loses the height of the rows above the current tab. For example, currentPos
                // 7 in 3 columns gives (7-1)/3 = 2 rows, times getRowCount.
                offset = grid.adapter.itemOffset - 1;
                if (offset > 0) {
                    int aboveHeight;
                    if (grid.this$0.columnCount > 0) {
                        aboveHeight = ((grid.adapter.currentPos - 1) / grid.this$0.columnCount) * grid.adapter.getRowCount(PrefZone.tabViewType);
                    } else {
                        aboveHeight = 0;
                    }
                    offset -= aboveHeight;
                }
            }
            // A positive offset scrolls to the top item with an offset of 1 minus itemOffset;
            // otherwise the current tab is scrolled into view.
            if (offset > 0) {
                grid.layoutManager.scrollToPositionWithOffset(0, -grid.adapter.itemOffset + 1);
            } else {
                grid.layoutManager.scrollToPosition(grid.adapter.currentPos);
            }
            grid.this$0.updateHeader();
        }
    }
}
