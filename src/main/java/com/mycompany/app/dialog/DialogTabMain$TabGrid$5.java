/*
 * Span lookup that makes the first grid position fill the whole row and every other position take
 * one column. With 3 spans, position 0 takes 3 and position 1 takes 1.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

class DialogTabMain$TabGrid$5 extends GridLayoutManager.SpanSizeLookup {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$5(DialogTabMain.TabGrid tabGrid) {
        grid = tabGrid;
    }

    @Override
    public final int getSpanSize(int i) {
        if (i != 0) {
            return 1;
        }
        // Without a layout manager, the first position falls back to one span.
        if (grid.layoutManager == null) {
            return 1;
        }
        return grid.layoutManager.getSpanCount();
    }
}
