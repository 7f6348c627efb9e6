package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefZone;

/**
 * Updates the page indicator and the list shadow after each scroll of a tab grid. When tabViewType
 * is not 0, it also stops a fling once the list can scroll only one way. Nothing happens without a
 * layout manager, list or page view, or with zero columns, which also keeps the divisions below
 * from dividing by zero.
 */
class DialogTabMini$TabGrid$8 extends RecyclerView.OnScrollListener {
    public final DialogTabMini.TabGrid grid;
    public DialogTabMini$TabGrid$8 (DialogTabMini.TabGrid grid) {
        this.grid = grid;
    }
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.grid.layoutManager != null) {
            if (this.grid.listView != null) {
                if (this.grid.mini.pageView != null) {
                    if (this.grid.mini.columnCount != 0) {
                        // The rows that the tabs fill: with 4 columns, 10 tabs give 3, and 8 tabs 2.
                        int visibleRows = (this.grid.layoutManager.findLastVisibleItemPosition() - this.grid.layoutManager.findFirstVisibleItemPosition()) / this.grid.mini.columnCount + 1;
                        int count = this.grid.adapter.getTabCount();
                        // totalRows rounds up, so 10 tabs in 4 columns give (10 + 3) / 4 = 3 rows,
                        // and 0 tabs give 0.
                        int totalRows = (count + this.grid.mini.columnCount - 1) / this.grid.mini.columnCount;
                        this.grid.mini.pageView.setPage(visibleRows, totalRows);
                        // The shadow shows only when there are tabs and the first visible position is nonzero.
                        if (count != 0 && this.grid.layoutManager.findFirstVisibleItemPosition() != 0) {
                            this.grid.listView.showShadow();
                        } else {
                            this.grid.listView.hideShadow();
                        }

                        if (PrefZone.tabViewType != 0) {
                            if (this.grid.listView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                                boolean canUp = this.grid.listView.canScrollVertically(-1);
                                boolean canDown = this.grid.listView.canScrollVertically(1);
                                // During a settling fling, canUp differing from canDown means the
                                // list has reached its top or bottom, so the fling is stopped
                                // there.
                                if (canUp != canDown) {
                                    this.grid.listView.stopFling();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
