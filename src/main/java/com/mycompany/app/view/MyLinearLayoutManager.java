/*
 * A LinearLayoutManager built from an orientation alone, passing no Context and keeping the layout
 * unreversed.
 */
package com.mycompany.app.view;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
