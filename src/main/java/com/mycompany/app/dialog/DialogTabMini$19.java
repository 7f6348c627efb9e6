/*
 * Touch listener that ends the tab guide on the first touch: mGuideTab is turned off and saved,
 * then any fade frame starts to hide.
 */
package com.mycompany.app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyFadeFrame;

class DialogTabMini$19 implements View.OnTouchListener {
    public final DialogTabMini dialog;

    public DialogTabMini$19(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 터치 이벤트 처리
    //---------------------------------------------------------------------------
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (PrefAlbum.mGuideTab) {
            PrefAlbum.mGuideTab = false;
            PrefSet.setBoolean(PrefAlbum.FILE, dialog.context, "mGuideTab", false);
        }
        MyFadeFrame fadeFrame = dialog.fadeFrame;
        if (fadeFrame != null) {
            fadeFrame.hide();
        }
        // Returns false so the touch is not consumed and still reaches the view's normal handling.
        return false;
    }
}
