/*
 * Holds the keyboard-tracking state and settings for one view, and on construction attaches
 * KeyHelper$1 to that view's layout events. The listener then updates the public fields here as
 * the keyboard appears and disappears.
 */
package com.mycompany.app.help;

import android.content.Context;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyWebCoord;

public class KeyHelper
{
    public boolean isFullScreen;
    public View rootView;
    public int targetHeight;
    public int keyboardThreshold;
    public boolean adjustPadding;

    public View targetView;
    public boolean keyboardVisible;
    public int lastKeyboardHeight;
    public KeyHelperListener listener;

    /**
     * 키보드 처리
     * 
     **/
    public KeyHelper(Context context, MyWebCoord targetView, boolean isFullScreen, boolean adjustPadding,
                     KeyHelperListener listener) {
        // A null view leaves every field at its default and registers no listener, so no callback
        // ever fires.
        if (targetView == null) {
            return;
        }
        this.targetView = targetView;
        this.isFullScreen = isFullScreen;
        this.adjustPadding = adjustPadding;
        this.listener = listener;
        this.targetHeight = targetView.getHeight();
        // A keyboard height above 100 dp, converted to pixels, counts as shown.
        this.keyboardThreshold = (int) MainUtil.dpToPx(context, 100.0F);
        this.targetView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyHelper$1(this));
    }

    public interface KeyHelperListener {
        void onKeyboardShown();

        void onKeyboardHidden();

        void onKeyboardChanged();
    }
}
