/*
 * Runs on the UI thread after the keyboard appears and adapts the page chrome to it. Nothing
 * happens when the activity reports keyboard events as ignored. Otherwise it sets IME insets on
 * newer platforms, may hide the bar frame, applies the shown state and hides the TTS bar. The
 * first keyboard use while the bar is not fixed fires a one-time hook. With the fit-keyboard
 * preference on, it clears the content frame's bottom margin and keeps the old value in
 * savedBottomMargin for the hide handler to restore.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$6$1 implements Runnable {
    public final WebViewActivity$6 this$1;

    public WebViewActivity$6$1(WebViewActivity$6 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        if (this.this$1.activity.isKeyboardIgnored()) {
            return;
        }
        // Insets are set only on API 30 and above and only when the old-keyboard preference is
        // off; the hide handler clears them under the same test.
        if (!PrefWeb.oldKeyboard && Build.VERSION.SDK_INT >= 30) {
            MainUtil.setImeInsets(this.this$1.activity.getWindow(), true);
        }
        if (this.this$1.activity.barFrame != null) {
            // With a fixed bar or an open search bar, the bar is hidden only when shouldHideBar
            // agrees. Otherwise it is always hidden.
            if (this.this$1.activity.barFixed || this.this$1.activity.searchBar != null) {
                if (this.this$1.activity.shouldHideBar()) {
                    this.this$1.activity.barFrame.setVisibility(View.GONE);
                }
            } else {
                this.this$1.activity.barFrame.setVisibility(View.GONE);
            }
        }
        this.this$1.activity.applyKeyboardShown();
        if (PrefTts.ttsBar) {
            this.this$1.activity.setTtsVisible(false);
        }
        // keyboardUsed latches to true, so onFirstKeyboard runs at most once while the bar is not
        // fixed.
        if (!this.this$1.activity.barFixed && !this.this$1.activity.keyboardUsed) {
            this.this$1.activity.keyboardUsed = true;
            this.this$1.activity.onFirstKeyboard();
        }
        // Reset first so a stale value is never restored when the preference is off or no margin
        // is cleared below.
        this.this$1.activity.savedBottomMargin = 0;
        if (!PrefWeb.fitKeyboard || this.this$1.activity.contentFrame == null) {
            return;
        }
        // Drop the bottom margin while the keyboard is shown and remember it for later
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) this.this$1.activity.contentFrame.getLayoutParams();
        if (layoutParams != null) {
            int margin = layoutParams.bottomMargin;
            // A zero margin leaves savedBottomMargin at 0, which the hide handler reads as nothing
            // to restore; a 56 px margin is stored as 56 and then set to 0.
            if (margin != 0) {
                this.this$1.activity.savedBottomMargin = margin;
                layoutParams.bottomMargin = 0;
                this.this$1.activity.contentFrame.requestLayout();
                this.this$1.activity.contentFrame.refreshFrame();
            }
        }
    }
}
