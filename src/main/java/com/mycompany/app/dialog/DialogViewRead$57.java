/*
 * Registers a new WebAppInterface under the name android in the owner's web view and sets jsAdded,
 * which DialogViewRead$56 undoes by removing both.
 */
package com.mycompany.app.dialog;

class DialogViewRead$57 implements Runnable {
    public final DialogViewRead owner;

    public DialogViewRead$57(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void run() {
        if (this.owner.webView != null) {
            this.owner.jsAdded = true;
            this.owner.webView.addJavascriptInterface(this.owner.new WebAppInterface(), "android");
        }
    }
}
