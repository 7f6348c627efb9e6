/*
 * Empties the dialog's previous layout once: it takes oldLayout and nulls the field before
 * touching it, so a later run finds nothing, then removes its children, printing rather than
 * rethrowing any failure.
 */
package com.mycompany.app.dialog;

import android.view.ViewGroup;

class DialogDownUrl$13 implements Runnable {
    public final DialogDownUrl dialog;

    public DialogDownUrl$13(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void run() {
        ViewGroup viewGroup = this.dialog.oldLayout;
        this.dialog.oldLayout = null;
        if (viewGroup != null) {
            try {
                viewGroup.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
