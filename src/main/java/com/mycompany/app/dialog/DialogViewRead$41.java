/*
 * Passes each position chosen in the audio seek dialog to the owner's seekAudio unchanged.
 */
package com.mycompany.app.dialog;

class DialogViewRead$41 implements DialogSeekAudio.DialogSeekListener {
    public final DialogViewRead owner;

    public DialogViewRead$41(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onSeek(int position) {
        this.owner.seekAudio(position);
    }
}
