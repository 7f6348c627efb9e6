/*
 * Clears the jsAdded flag and removes the interface named android from the owner's web view; with
 * no web view the flag is left unchanged.
 */
package com.mycompany.app.dialog;

class DialogViewRead$56 implements Runnable {
    public final DialogViewRead owner;

    public DialogViewRead$56(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void run() {
        if (this.owner.webView != null) {
            this.owner.jsAdded = false;
            this.owner.webView.removeJavascriptInterface("android");
        }
    }
}
