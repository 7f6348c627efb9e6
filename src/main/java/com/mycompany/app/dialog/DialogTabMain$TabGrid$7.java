/*
 * Drag listener for a TabGrid that keeps the adapter and the dialog's drag flags in step with
 * TabDragHelper. State 1 arms menuPending from the drag-menu preference, state 2 marks a real drag
 * and cancels the pending menu, and state 0 saves the adapter if a drag happened. A release while
 * the menu is still pending opens the item menu, so a drag that never reaches state 2 shows the
 * menu. Swiping a tab marks it checked and deletes the marked tabs on a new thread.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.quick.TabDragHelper;

class DialogTabMain$TabGrid$7 implements TabDragHelper.TabDragListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$7(DialogTabMain.TabGrid tabGrid) {
        grid = tabGrid;
    }

    @Override
    public final boolean onDragMove(int from, int to) {
        if (grid.adapter == null) {
            return false;
        }
        // The adapter's result is returned unchanged; the result is false when there is no
        // adapter.
        return grid.adapter.moveItem(from, to);
    }

    @Override
    public final void onDragEnd(int from, int to) {
        if (grid.adapter != null) {
            // Edit mode is left before finishMove, then the change is flagged and both drag flags
            // are reset.
            grid.this$0.setEditMode(-1, false, grid.isSecret);
            grid.adapter.finishMove(from, to);
            grid.this$0.changed = true;
            grid.this$0.menuPending = false;
            grid.this$0.dragging = false;
        }
    }

    @Override
    public final void onDragState(int state) {
        if (state == 1) {
            grid.this$0.menuPending = PrefZone.tabDragMenu;
            grid.this$0.dragging = false;
        } else if (state == 2) {
            grid.this$0.menuPending = false;
            grid.this$0.dragging = true;
        } else if (state == 0 && grid.adapter != null && grid.this$0.tabListener != null) {
            // Saving only happens if state 2 was reached, so a plain press and release writes
            // nothing.
            if (grid.this$0.dragging) {
                grid.adapter.saveItems();
                grid.this$0.changed = true;
            }
            grid.this$0.dragging = false;
        }
    }

    @Override
    public final void onDragRelease(int position) {
        if (grid.this$0.menuPending) {
            grid.this$0.menuPending = false;
            grid.showItemMenu(position);
        }
    }

    @Override
    public final void onDragIndex(int index) {
        grid.this$0.dragIndex = index;
    }

    @Override
    public final void onDragSwipe(int position) {
        // the swiped tab is closed as the marked tabs are
        grid.adapter.getItem(position).checked = true;
        new Thread(grid::applyPendingDelete).start();
    }
}
