/*
 * Carries out a queued retry-button click: it calls startLoad(true) when there is no loader or no
 * faces, otherwise reloads, then reopens the isClicked gate.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$11$1 implements Runnable {
    public final DialogDownUrl$11 this$1;

    public DialogDownUrl$11$1(DialogDownUrl$11 dialogDownUrl$11) {
        this.this$1 = dialogDownUrl$11;
    }

    @Override
    public final void run() {
        if (this.this$1.this$0.snsLoad == null || this.this$1.this$0.faceList == null || this.this$1.this$0.faceList.isEmpty()) {
            this.this$1.this$0.startLoad(true);
        } else {
            DialogDownUrl.reload(this.this$1.this$0);
        }
        this.this$1.this$0.isClicked = false;
    }
}
