/*
 * Runs off the UI thread and passes the boolean outcome to DialogTabMain$23$1$1 through
 * mainLayout. A null adapter or item posts nothing.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

/**
 * Background deletion of the tab at tabIndex. A tab without sub items is not deleted, and is
 * reported as a failure.
 */
class DialogTabMain$23$1 extends Thread {
    public final DialogTabMain$23 outer;

    public DialogTabMain$23$1(DialogTabMain$23 dialogTabMain$23) {
        this.outer = dialogTabMain$23;
    }

    @Override
    public final void run() {
        WebTabAdapter adapter = this.outer.dialog.getAdapter(this.outer.dialog.secretMode);
        if (adapter != null) {
            WebTabAdapter.WebTabItem tabItem = adapter.getItem(this.outer.tabIndex);
            if (tabItem != null) {
                boolean deleted = false;
                if (!(tabItem.subItems == null || tabItem.subItems.isEmpty())) {
                    // The tab is marked checked first. deleteTabs gets true only when exactly one
                    // item is selected. For example, this tab alone gives a count of 1 and true,
                    // while this tab plus two other checked tabs gives 3 and false.
                    tabItem.checked = true;
                    deleted = adapter.deleteTabs(adapter.getSelectCount() == 1);
                }
                if (this.outer.dialog.mainLayout != null) {
                    this.outer.dialog.mainLayout.post(new DialogTabMain$23$1$1(this, deleted));
                }
            }
        }
    }
    }
