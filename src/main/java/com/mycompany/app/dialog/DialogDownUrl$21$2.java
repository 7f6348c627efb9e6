/*
 * Runnable that calls the dialog's onPictureLoad method when run.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$21$2 implements Runnable {
    public final DialogDownUrl$21 owner;

    public DialogDownUrl$21$2(DialogDownUrl$21 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = owner.this$0;
        dialog.onPictureLoad();
    }
}
