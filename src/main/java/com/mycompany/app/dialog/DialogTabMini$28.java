package com.mycompany.app.dialog;

class DialogTabMini$28 implements DialogTabFind.TabFindListener {
    public final DialogTabMini mini;
    public DialogTabMini$28 (DialogTabMini mini) {
        this.mini = mini;
    }
    @Override
    public final void onFindChanged() {
        // Only the grid for the current mode is refreshed. isChanged is set even when that grid is
        // null.
        if (this.mini.isSecret) {
            if (this.mini.gridSecret != null) {
                this.mini.gridSecret.refreshList(true);
            }
        } else if (this.mini.gridNormal != null) {
            this.mini.gridNormal.refreshList(true);
        }

        this.mini.isChanged = true;
    }
    @Override
    public final void onTabClick(int index) {
        DialogTabMain.ListTabListener listener = this.mini.listTabListener;
        if (listener != null) {
            // Closes only after the listener has received the index and mode.
            listener.onTabClick(index, this.mini.isSecret);
            this.mini.dismiss();
        }
    }
    @Override
    public final void onDismiss() {
        this.mini.closeTabFind();
    }
}
