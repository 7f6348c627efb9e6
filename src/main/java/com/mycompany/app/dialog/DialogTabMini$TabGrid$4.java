package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.view.MyLinearLayoutManager;

/**
 * isPending is one-shot: the first onItemsAdded or onItemsRemoved after it is set calls applyLayout
 * once, with true from onItemsAdded and false from onItemsRemoved.
 */
class DialogTabMini$TabGrid$4 extends MyLinearLayoutManager {
    public final DialogTabMini.TabGrid grid;
    public DialogTabMini$TabGrid$4 (DialogTabMini.TabGrid grid, int orientation) {
        super(orientation);
        this.grid = grid;
    }
    @Override
    public final void onItemsAdded(RecyclerView view, int start, int count) {
        if (this.grid.isPending) {
            this.grid.isPending = false;
            if (this.grid.adapter != null) {
                this.grid.adapter.applyLayout(true);
            }
        }
    }
    @Override
    public final void onItemsRemoved(RecyclerView view, int start, int count) {
        if (this.grid.isPending) {
            this.grid.isPending = false;
            if (this.grid.adapter != null) {
                this.grid.adapter.applyLayout(false);
            }
        }
    }
    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        // The flag is cleared after the superclass runs, so a pending change not taken by
        // onItemsAdded or onItemsRemoved is dropped.
        super.onLayoutCompleted(state);
        this.grid.isPending = false;
    }
}
