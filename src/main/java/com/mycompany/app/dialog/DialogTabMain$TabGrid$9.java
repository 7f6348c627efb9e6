/*
 * Scroll listener for a TabGrid that updates the dialog's page indicator with the visible and
 * total row counts. It shows the top button only when there are tabs and the first visible
 * position is past 0.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

class DialogTabMain$TabGrid$9 extends RecyclerView.OnScrollListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$9(DialogTabMain.TabGrid tabGrid) {
        super();
        grid = tabGrid;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The column-count check also guards the divisions below against zero.
        if (grid.layoutManager != null && grid.topButton != null && grid.this$0.pageView != null && grid.this$0.columnCount != 0) {
            // Visible rows come from the span of visible positions: positions 2 to 10 in 3 columns
            // give 8/3+1 = 3.
            int visibleRows = ((grid.layoutManager.findLastVisibleItemPosition() - grid.layoutManager.findFirstVisibleItemPosition()) / grid.this$0.columnCount) + 1;
            int count = grid.adapter.getTabCount();
            // The rows that the tabs fill: 3 columns and 10 tabs give 4, and 9 tabs 3.
            int totalRows = (count + grid.this$0.columnCount - 1) / grid.this$0.columnCount;
            grid.this$0.pageView.setPage(visibleRows, totalRows);
            if (count == 0 || grid.layoutManager.findFirstVisibleItemPosition() == 0) {
                grid.topButton.hideButton();
            } else {
                grid.topButton.showButton();
            }
        }
    }
}
