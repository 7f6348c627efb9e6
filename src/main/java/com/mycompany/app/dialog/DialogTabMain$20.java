/*
 * Click counterpart of DialogTabMain$19. It clears and persists mGuideTab only if it is still set,
 * then hides guideFrame while that frame still exists.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class DialogTabMain$20 implements View.OnClickListener {
    public final DialogTabMain dialog;

    public DialogTabMain$20(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override
    public final void onClick(View view) {
        if (PrefAlbum.mGuideTab) {
            PrefAlbum.mGuideTab = false;
            PrefSet.setBoolean(PrefAlbum.FILE, this.dialog.context, "mGuideTab", false);
        }
        if (this.dialog.guideFrame != null) {
            this.dialog.guideFrame.hide();
        }
    }
    }
