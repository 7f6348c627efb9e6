/*
 * Calls checkAutoStart on the owner only while an auto start is still pending, so a run posted
 * earlier does nothing once the flag is cleared.
 */
package com.mycompany.app.dialog;

class DialogViewRead$27 implements Runnable {
    public final DialogViewRead owner;

    public DialogViewRead$27(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void run() {
        if (this.owner.autoStartPending) {
            this.owner.checkAutoStart();
        }
    }
}
