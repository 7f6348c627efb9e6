/*
 * Runnable whose only action is to dismiss the owning DialogTabMini when it runs.
 */
package com.mycompany.app.dialog;

class DialogTabMini$9 implements Runnable {
    public final DialogTabMini mini;
    public DialogTabMini$9 (DialogTabMini mini) {
        this.mini = mini;
    }
    @Override
    public final void run() {
        this.mini.dismiss();
    }
}
