/*
 * Handles list-button clicks by setting the shared isClicked gate and posting a DialogDownUrl$10$1
 * to the button, which clears the gate when it finishes.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogDownUrl$10 implements View.OnClickListener {
    public final DialogDownUrl this$0;

    public DialogDownUrl$10(DialogDownUrl dialogDownUrl) {
        this.this$0 = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        if (this.this$0.listButton != null) {
            // ignore clicks while a previous one is still pending
            if (!this.this$0.isClicked) {
                this.this$0.isClicked = true;
                this.this$0.listButton.post(new DialogDownUrl$10$1(this));
            }
        }
    }
}
