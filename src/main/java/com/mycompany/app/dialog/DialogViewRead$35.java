/*
 * Starts reading automatically once the owner is ready. An auto start must be pending, the page
 * loaded, the dialog not stopped, the layout present and the read items not empty. When auto
 * translation is on it also waits for translation to finish. It then clears the pending flag and
 * either shows the finished translation or starts reading, refreshing the buttons after either.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefRead;

class DialogViewRead$35 implements Runnable {
    public final DialogViewRead owner;

    public DialogViewRead$35(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void run() {
        if (!this.owner.autoStartPending || !this.owner.pageLoaded || this.owner.stopped || this.owner.mainLayout == null) {
            return;
        }
        if (this.owner.readItems != null && !this.owner.readItems.isEmpty()) {
            if (!PrefRead.mAutoTrans || this.owner.transDone) {
                this.owner.autoStartPending = false;
                // The pending flag is already cleared here, so if the speech state is not 0 this
                // auto start is dropped rather than retried.
                if (this.owner.ttsState != 0) {
                    return;
                }
                this.owner.stopRequested = false;
                if (this.owner.transDone && !this.owner.transShown) {
                    this.owner.showTrans();
                    this.owner.updateButtons();
                } else {
                    this.owner.startRead(true);
                    this.owner.updateButtons();
                }
            }
        }
    }
}
