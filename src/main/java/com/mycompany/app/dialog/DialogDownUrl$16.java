/*
 * Shows the message view later, but only if the main view still exists and the cover is still
 * visible, so nothing appears once the cover is hidden.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogDownUrl$16 implements Runnable {
    public final DialogDownUrl dialog;

    public DialogDownUrl$16(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void run() {
        if (this.dialog.mMainView != null && this.dialog.coverView != null && this.dialog.coverView.getVisibility() == View.VISIBLE) {
            this.dialog.messageView.setVisibility(View.VISIBLE);
        }
    }
}
