/*
 * Background thread that loads the translation source and always starts translation with false,
 * unlike DialogViewRead$26, which starts it only when auto translation is on.
 */
package com.mycompany.app.dialog;

class DialogViewRead$58 extends Thread {
    public final DialogViewRead owner;

    public DialogViewRead$58(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void run() {
        if (this.owner.webView != null) {
            this.owner.transSource = DialogViewRead.loadTransSource(this.owner);
            this.owner.startTrans(false);
        }
    }
}
