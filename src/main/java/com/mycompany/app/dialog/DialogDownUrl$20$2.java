/*
 * Runnable that passes the dialog's own mLoadedImage to its setLoadedImage method.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$20$2 implements Runnable {
    public final DialogDownUrl$20 owner;

    public DialogDownUrl$20$2(DialogDownUrl$20 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = owner.this$0;
        dialog.setLoadedImage(dialog.mLoadedImage);
    }
}
