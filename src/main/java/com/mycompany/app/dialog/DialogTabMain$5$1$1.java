/*
 * Runnable posted to the dialog's handler after a new tab row is saved. It asks the tab listener,
 * if one still exists, to open a new tab in the dialog's mode.
 */
package com.mycompany.app.dialog;

class DialogTabMain$5$1$1 implements Runnable {
    public final DialogTabMain$5$1 owner;

    public DialogTabMain$5$1$1(DialogTabMain$5$1 thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        if (owner.owner.main.tabListener != null) {
            owner.owner.main.tabListener.onNewTab(owner.owner.main.secretMode);
        }
    }
}
