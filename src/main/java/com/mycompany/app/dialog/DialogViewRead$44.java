/*
 * After the speech settings dialog closes, resets speech if the saved language, rate or pitch
 * differs from the owner's current values, and resumes speech that is in state 2.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

class DialogViewRead$44 implements DialogInterface.OnDismissListener {
    public final DialogViewRead owner;

    public DialogViewRead$44(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.closeTtsDialog();
        // Float.compare treats two NaN values as equal and catches any exact change, such as a
        // rate going from 1.0 to 1.1, which then triggers a reset.
        if (!(MainUtil.isEqual(PrefTts.mTtsLang, this.owner.curLocale) && Float.compare(PrefTts.mTtsRate, this.owner.curRate) == 0 && Float.compare(PrefTts.mTtsPitch, this.owner.curPitch) == 0)) {
            this.owner.resetTts();
            this.owner.curLocale = PrefTts.mTtsLang;
        }
        if (this.owner.ttsState == 2 && this.owner.mainLayout != null) {
            // The resume is posted so it runs after the dismissal returns, and it checks
            // mainLayout again so it is skipped if the layout was cleared in the meantime.
            this.owner.mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (DialogViewRead$44.this.owner.mainLayout != null) {
                        DialogViewRead.resumeTts(DialogViewRead$44.this.owner);
                    }
                }
            });
        }
    }
}
