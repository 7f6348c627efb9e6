/*
 * Runnable that calls dismiss on the DialogTabMain it was given, whenever it is run.
 */
package com.mycompany.app.dialog;

class DialogTabMain$11 implements Runnable {
    public final DialogTabMain dialog;

    public DialogTabMain$11(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
