package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

/**
 * Deletes the tab at index off the main thread.
 */
class DialogTabMini$23$1 extends Thread {
    public final DialogTabMini$23 this$0;

    public DialogTabMini$23$1(DialogTabMini$23 listener) {
        super();
        this$0 = listener;
    }

    @Override
    public final void run() {
        DialogTabMini dialog = this$0.dialog;
        WebTabAdapter adapter = dialog.getTabAdapter(dialog.secret);
        if (adapter == null) {
            return;
        }
        WebTabAdapter.WebTabItem tabItem = adapter.getItem(this$0.index);
        if (tabItem == null) {
            return;
        }
        List<WebTabAdapter.WebTabItem> children = tabItem.subItems;
        // A tab with no children has nothing to delete: the result is a failure, so the sheet
        // leaves its loading state.
        boolean result = false;
        if (children != null && !children.isEmpty()) {
            // The tab is marked removed before deleteTabs runs; the argument is true only when it
            // is the one checked tab.
            tabItem.checked = true;
            result = adapter.deleteTabs(adapter.getSelectCount() == 1);
        }
        // A null root view means the dialog is gone, so the result is dropped.
        View rootView = this$0.dialog.rootView;
        if (rootView == null) {
            return;
        }
        rootView.post(new DialogTabMini$23$1$1(this, result));
    }
}
