/*
 * Listener for the DialogTabFind search view on a DialogTabMain. Search changes reload the grid
 * for the current mode and mark the dialog changed, a chosen result selects that tab and dismisses
 * the dialog, and close is passed to closeTabFind.
 */
package com.mycompany.app.dialog;

class DialogTabMain$28 implements DialogTabFind.TabFindListener {
    public final DialogTabMain main;

    public DialogTabMain$28(DialogTabMain dialogTabMain) {
        main = dialogTabMain;
    }

    @Override
    public final void onFindChanged() {
        if (main.secretMode) {
            if (main.secondGrid != null) {
                main.secondGrid.reload(true);
            }
        } else if (main.firstGrid != null) {
            main.firstGrid.reload(true);
        }
        // Set even when the grid for the mode is null.
        main.changed = true;
    }

    @Override
    public final void onFindSelect(int i) {
        if (main.tabListener != null) {
            main.tabListener.onSelectTab(i, main.secretMode);
            main.dismiss();
        }
    }

    @Override
    public final void onFindClose() {
        main.closeTabFind();
    }
}
