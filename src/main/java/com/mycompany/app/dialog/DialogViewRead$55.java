/*
 * After the album dialog closes, copies the current album setting from PrefAlbum into the owner
 * and, if speech is in state 2, posts a resume to the main layout.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

import com.mycompany.app.pref.PrefAlbum;

class DialogViewRead$55 implements DialogInterface.OnDismissListener {
    public final DialogViewRead owner;

    public DialogViewRead$55(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.closeAlbumDialog();
        this.owner.albumSetting = PrefAlbum.albumSetting;
        if (this.owner.ttsState == 2 && this.owner.mainLayout != null) {
            // Posting delays the resume until the dismissal returns, and the check inside skips it
            // if mainLayout was cleared meanwhile.
            this.owner.mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (DialogViewRead$55.this.owner.mainLayout != null) {
                        DialogViewRead.resumeTts(DialogViewRead$55.this.owner);
                    }
                }
            });
        }
    }
}
