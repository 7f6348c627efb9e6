/*
 * Receives the events of the sub-tab view opened for a tab group and applies them to the tab
 * adapter of the current list, chosen by the secret flag. Moves and sub-tab changes only set the
 * isChanged and isSubChanged flags. Update, save and toggle change or save the items and redraw
 * the group's row at once, and deletion runs on a separate thread. Most handlers do nothing unless
 * a list listener is set.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$27 implements TabSubView.TabSubListener {
    public final DialogTabMini mini;
    public DialogTabMini$27 (DialogTabMini mini) {
        this.mini = mini;
    }
    @Override
    public final void onMove(int from, int to) {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.secret);
            if (adapter != null) {
                adapter.moveSubItem(from, to);
                this.mini.isChanged = true;
            }
        }
    }
    @Override
    public final void onSubChange(long id) {
        WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.secret);
        if (adapter != null) {
            // The new id is stored without saving, and isSubChanged records that the selected sub
            // tab changed.
            adapter.subTabId = id;
            this.mini.isChanged = true;
            this.mini.isSubChanged = true;
        }
    }
    @Override
    public final void onSubUpdate(int position, long id) {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.secret);
            if (adapter != null) {
                // Unlike onSubChange, the new id is saved together with the items and the group's
                // row is redrawn.
                adapter.subTabId = id;
                adapter.saveItems();
                DialogTabMini.updateItem(this.mini, position);
            }
        }
    }
    @Override
    public final void onSubSave(int position) {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.secret);
            if (adapter != null) {
                adapter.saveItems();
                DialogTabMini.updateItem(this.mini, position);
            }
        }
    }
    @Override
    public final void onSubToggle(int position, boolean state) {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.secret);
            if (adapter != null) {
                adapter.updateSubItems(state, false);
                DialogTabMini.updateItem(this.mini, position);
            }
        }
    }
    @Override
    public final void onSubSelect(int index) {
        DialogTabMain.ListTabListener listener = this.mini.listTabListener;
        if (listener != null) {
            // Selecting a sub tab opens it through the listener and closes the whole mini dialog.
            listener.onSelectTab(index, this.mini.secret);
            this.mini.dismiss();
        }
    }
    @Override
    public final void onTabDelete(int position) {
        (new DialogTabMini$27$1(this, position)).start();
    }
    @Override
    public final void onSubReset() {
        if (this.mini.listTabListener != null) {
            WebTabAdapter adapter = this.mini.getTabAdapter(this.mini.secret);
            if (adapter != null) {
                adapter.resetSubItems();
            }
        }
    }
    @Override
    public final void onSubClose() {
        this.mini.closeTabSub();
    }
}
