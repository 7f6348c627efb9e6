/*
 * Click counterpart of DialogTabMini$19: a click turns off the mGuideTab flag and hides the fade
 * frame if one exists.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyFadeFrame;

class DialogTabMini$20 implements View.OnClickListener {
    public final DialogTabMini dialog;

    public DialogTabMini$20(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 터치 이벤트 처리
    //---------------------------------------------------------------------------
    @Override
    public final void onClick(View view) {
        // The preference is written only while the flag is still true, so only the first click
        // saves it.
        if (PrefAlbum.mGuideTab) {
            PrefAlbum.mGuideTab = false;
            PrefSet.setBoolean(PrefAlbum.FILE, dialog.context, "mGuideTab", false);
        }
        MyFadeFrame fadeFrame = dialog.fadeFrame;
        if (fadeFrame != null) {
            fadeFrame.hide();
        }
    }
}
