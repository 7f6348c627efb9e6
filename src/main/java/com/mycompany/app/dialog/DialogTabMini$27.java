package com.mycompany.app.dialog;

import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.web.WebTabAdapter;

/**
 * Keeps the mini dialog's adapter in step with edits made in the sub tab view.
 */
class DialogTabMini$27 implements TabSubView.TabSubListener {
    public final DialogTabMini mini;
    public DialogTabMini$27 (DialogTabMini mini) {
        this.mini = mini;
    }
    @Override
    public final void onMove(int from, int to) {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.isSecret);
            if (adapter != null) {
                adapter.moveSubItem(from, to);
                this.mini.isChanged = true;
            }
        }
    }
    @Override
    public final void onIdChanged(long id) {
        // Unlike the other callbacks, this one runs without a tab listener and sets both change
        // flags.
        WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.isSecret);
        if (adapter != null) {
            adapter.tabId = id;
            this.mini.isChanged = true;
            this.mini.isSubChanged = true;
        }
    }
    @Override
    public final void onItemChanged(int position, long id) {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.isSecret);
            if (adapter != null) {
                adapter.tabId = id;
                // Items are reloaded before the position is updated against them.
                adapter.refreshItems();
                DialogTabMini.updateItem(this.mini, position);
            }
        }
    }
    @Override
    public final void onListChanged(int position) {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.isSecret);
            if (adapter != null) {
                adapter.refreshItems();
                DialogTabMini.updateItem(this.mini, position);
            }
        }
    }
    @Override
    public final void onStateChanged(int position, boolean state) {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.isSecret);
            if (adapter != null) {
                adapter.changeState(state, false);
                DialogTabMini.updateItem(this.mini, position);
            }
        }
    }
    @Override
    public final void onTabClick(int index) {
        DialogTabMain.ListTabListener listener = this.mini.listTabListener;
        if (listener != null) {
            listener.onTabClick(index, this.mini.isSecret);
            // The dialog closes only after the chosen tab has been handed to the listener.
            this.mini.dismiss();
        }
    }
    @Override
    public final void onDelete(int position) {
        (new DialogTabMini$27$1(this, position)).start();
    }
    @Override
    public final void onRefresh() {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.isSecret);
            if (adapter != null) {
                adapter.refreshAll();
            }
        }
    }
    @Override
    public final void onDismiss() {
        this.mini.closeTabSub();
    }
}
