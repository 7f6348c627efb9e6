/*
 * Tracks the drag and swipe gestures of a tab grid and mirrors them in the dialog's canHold and
 * isDragging flags. State 1 arms canHold from the drag-menu preference, state 2 marks a drag in
 * progress, and state 0 saves the order if a drag happened. A release that never became a drag
 * shows the item menu.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.quick.TabDragHelper;

class DialogTabMini$TabGrid$6 implements TabDragHelper.TabDragListener {
    public final DialogTabMini.TabGrid grid;
    public DialogTabMini$TabGrid$6 (DialogTabMini.TabGrid grid) {
        this.grid = grid;
    }
    @Override
    public final void onDragState(int state) {
        if (state == 1) {
            this.grid.mini.canHold = PrefZone.tabDragMenu;
            this.grid.mini.isDragging = false;
        } else if (state == 2) {
            this.grid.mini.canHold = false;
            this.grid.mini.isDragging = true;
        } else if (state == 0) {
            // The order is saved only when a move actually happened, so a press that ends without
            // dragging writes nothing.
            if (this.grid.adapter != null && this.grid.mini.listTabListener != null) {
                if (this.grid.mini.isDragging) {
                    this.grid.adapter.saveItems();
                    this.grid.mini.isChanged = true;
                }

                this.grid.mini.isDragging = false;
            }
        }
    }
    @Override
    public final boolean onDragMove(int from, int to) {
        return this.grid.adapter == null ? false : this.grid.adapter.moveItem(from, to);
    }
    @Override
    public final void onDragEnd(int from, int to) {
        if (this.grid.adapter != null) {
            this.grid.mini.setEditMode(-1, false, this.grid.isSecret);
            this.grid.adapter.finishMove(from, to);
            this.grid.mini.isChanged = true;
            this.grid.mini.canHold = false;
            this.grid.mini.isDragging = false;
        }
    }
    @Override
    public final void onDragRelease(int position) {
        // canHold survives only when no drag started, since state 2 and onDragEnd both clear it,
        // and the menu then appears once.
        if (this.grid.mini.canHold) {
            this.grid.mini.canHold = false;
            this.grid.showMenu(position);
        }
    }
    @Override
    public final void onDragIndex(int index) {
        this.grid.mini.dragIndex = index;
    }
    @Override
    public final void onDragSwipe(int position) {
        // the swiped tab is closed as the marked tabs are
        this.grid.adapter.getItem(position).checked = true;
        // applyPendingDelete runs on a new thread, off the UI thread.
        new Thread(this.grid::applyPendingDelete).start();
    }
}
