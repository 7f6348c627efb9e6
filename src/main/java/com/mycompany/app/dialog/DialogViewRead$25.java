package com.mycompany.app.dialog;

/**
 * Asks the page for its sentences once the read script is in; the result goes to $25$1.
 */
class DialogViewRead$25 implements Runnable {
    public final DialogViewRead owner;

    public DialogViewRead$25(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void run() {
        if (this.owner.webView != null) {
            this.owner.webView.evaluateJavascript("window.sbRead?window.sbRead.list():[]",
                    new DialogViewRead$25$1(this));
        }
    }
}
