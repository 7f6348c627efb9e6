/*
 * Grid layout manager for a TabGrid that runs a deferred adapter layout on the first insert or
 * removal after layoutPending is set. An insert applies the layout with true and a removal with
 * false, and each clears the flag first so the layout runs once.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class DialogTabMain$TabGrid$4 extends GridLayoutManager {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$4(DialogTabMain.TabGrid tabGrid, int spanCount) {
        super(tabGrid.this$0.context, spanCount);
        grid = tabGrid;
    }

    @Override
    public final void onItemsAdded(RecyclerView view, int start, int count) {
        super.onItemsAdded(view, start, count);
        if (grid.layoutPending) {
            grid.layoutPending = false;
            if (grid.adapter != null) {
                grid.adapter.applyLayout(true);
            }
        }
    }

    @Override
    public final void onItemsRemoved(RecyclerView view, int start, int count) {
        super.onItemsRemoved(view, start, count);
        if (grid.layoutPending) {
            grid.layoutPending = false;
            if (grid.adapter != null) {
                grid.adapter.applyLayout(false);
            }
        }
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // A layout pass that finishes before any insert or removal cancels the pending request
        // without applying it.
        grid.layoutPending = false;
    }
}
