/*
 * Background thread that loads the translation source into the owner and, only when auto
 * translation is on, starts translating with false; without a web view it does nothing.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefRead;

class DialogViewRead$26 extends Thread {
    public final DialogViewRead owner;

    public DialogViewRead$26(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void run() {
        if (this.owner.webView != null) {
            this.owner.transSource = DialogViewRead.loadTransSource(this.owner);
            if (PrefRead.mAutoTrans) {
                this.owner.startTrans(false);
            }
        }
    }
}
