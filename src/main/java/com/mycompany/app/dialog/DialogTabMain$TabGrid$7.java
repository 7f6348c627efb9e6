package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.quick.TabDragHelper;

class DialogTabMain$TabGrid$7 implements TabDragHelper.TabDragListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$7(DialogTabMain.TabGrid tabGrid) {
        grid = tabGrid;
    }

    @Override
    public final boolean onDragMove(int i, int i2) {
        if (grid.adapter == null) {
            return false;
        }
        return grid.adapter.moveItem(i, i2);
    }

    @Override
    public final void onDragEnd(int i, int i2) {
        if (grid.adapter != null) {
            grid.this$0.setEditMode(-1, false, grid.isSecret);
            // Edit mode is left before the adapter finishes the move.
            grid.adapter.finishMove(i, i2);
            grid.this$0.changed = true;
            grid.this$0.menuPending = false;
            grid.this$0.dragging = false;
        }
    }

    @Override
    public final void onDragState(int i) {
        // State 1 arms the menu, if the preference allows, without dragging. State 2 is a real
        // drag and cancels the menu. State 0 saves only if a drag happened.
        if (i == 1) {
            grid.this$0.menuPending = PrefZone.tabDragMenu;
            grid.this$0.dragging = false;
        } else if (i == 2) {
            grid.this$0.menuPending = false;
            grid.this$0.dragging = true;
        } else if (i == 0 && grid.adapter != null && grid.this$0.tabListener != null) {
            if (grid.this$0.dragging) {
                grid.adapter.saveItems();
                grid.this$0.changed = true;
            }
            grid.this$0.dragging = false;
        }
    }

    @Override
    public final void onDragRelease(int i) {
        // A press that never became a drag opens the item menu on release.
        if (grid.this$0.menuPending) {
            grid.this$0.menuPending = false;
            grid.showItemMenu(i);
        }
    }

    @Override
    public final void onDragIndex(int i) {
        grid.this$0.dragIndex = i;
    }

    @Override
    public final void onDragSwipe(int i) {
        // the swiped tab is closed as the marked tabs are
        grid.adapter.getItem(i).checked = true;
        new Thread(grid::applyPendingDelete).start();
    }
}
