/*
 * Reacts to the tab find view. A change reloads the grid of the list now shown, normal or secret,
 * and marks the dialog changed. A selection opens the tab and dismisses the dialog, and close
 * hands back to closeTabFind.
 */
package com.mycompany.app.dialog;

class DialogTabMini$28 implements DialogTabFind.TabFindListener {
    public final DialogTabMini mini;
    public DialogTabMini$28 (DialogTabMini mini) {
        this.mini = mini;
    }
    @Override
    public final void onFindChanged() {
        if (this.mini.secret) {
            if (this.mini.secretGrid != null) {
                this.mini.secretGrid.refreshList(true);
            }
        } else if (this.mini.normalGrid != null) {
            this.mini.normalGrid.refreshList(true);
        }

        this.mini.isChanged = true;
    }
    @Override
    public final void onFindSelect(int index) {
        DialogTabMain.ListTabListener listener = this.mini.listTabListener;
        if (listener != null) {
            listener.onSelectTab(index, this.mini.secret);
            this.mini.dismiss();
        }
    }
    @Override
    public final void onFindClose() {
        this.mini.closeTabFind();
    }
}
