/*
 * Runs on the UI thread after the keyboard hides and undoes the changes made by the shown handler.
 * It clears the IME insets, may show the bar frame again, refreshes the layout, applies the hidden
 * state and shows the TTS bar. It then schedules a bar update 200 ms later and puts back the
 * bottom margin that the shown handler saved.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.view.View;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$6$2 implements Runnable {
    public final WebViewActivity$6 this$1;

    public WebViewActivity$6$2(WebViewActivity$6 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        if (!PrefWeb.oldKeyboard && Build.VERSION.SDK_INT >= 30) {
            MainUtil.setImeInsets(this.this$1.activity.getWindow(), false);
        }
        // Only barMode 0 brings the bar back here.
        if (this.this$1.activity.barMode == 0 && this.this$1.activity.barFrame != null) {
            this.this$1.activity.barFrame.setVisibility(View.VISIBLE);
        }
        this.this$1.activity.refreshLayout(true);
        if (this.this$1.activity.searchBar != null) {
            // An open search bar with empty text is closed once the keyboard goes; a search bar
            // that still holds text stays open.
            if (TextUtils.isEmpty(MainUtil.getEditText(this.this$1.activity.searchEdit, false))) {
                this.this$1.activity.closeSearchBar();
            }
        }
        this.this$1.activity.applyKeyboardHidden();
        if (PrefTts.ttsBar) {
            this.this$1.activity.setTtsVisible(true);
        }
        if (this.this$1.activity.rootView == null) {
            return;
        }
        // Posted before the margin check, so the delayed bar update runs even when there is no
        // margin to restore.
        this.this$1.activity.rootView.postDelayed(new WebViewActivity$6$2$1(this), 200l);
        if (this.this$1.activity.savedBottomMargin == 0) {
            return;
        }
        // Restore the bottom margin saved when the keyboard was shown
        int bottomMargin = this.this$1.activity.savedBottomMargin;
        // Cleared before use so a second hide event cannot apply the same margin again; the frame
        // is laid out again only if its margin actually differs.
        this.this$1.activity.savedBottomMargin = 0;
        if (this.this$1.activity.contentFrame != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) this.this$1.activity.contentFrame.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams.bottomMargin != bottomMargin) {
                    layoutParams.bottomMargin = bottomMargin;
                    this.this$1.activity.contentFrame.requestLayout();
                    this.this$1.activity.contentFrame.refreshFrame();
                }
            }
        }
    }
}
