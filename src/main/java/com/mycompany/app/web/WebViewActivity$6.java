/*
 * Keyboard listener that stores the keyboard state on the activity at once and posts the matching
 * layout work to the root view. Show posts the $6$1 runnable and hide posts the $6$2 runnable. A
 * change posts a layout refresh, but only below API 30.
 */
package com.mycompany.app.web;

import android.os.Build;

import com.mycompany.app.help.KeyHelper;

class WebViewActivity$6 implements KeyHelper.KeyHelperListener {
    public final WebViewActivity activity;

    public WebViewActivity$6(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeyboardShown() {
        // Set before posting, so runnables that run later, such as $6$2$1, read the latest state.
        this.activity.keyboardShown = true;
        if (this.activity.rootView != null) {
            this.activity.rootView.post(new WebViewActivity$6$1(this));
        }
    }

    @Override
    public final void onKeyboardHidden() {
        this.activity.keyboardShown = false;
        if (this.activity.rootView != null) {
            this.activity.rootView.post(new WebViewActivity$6$2(this));
        }
    }

    @Override
    public final void onKeyboardChanged() {
        if (Build.VERSION.SDK_INT < 30 && this.activity.rootView != null) {
            this.activity.rootView.post(new WebViewActivity$6$3(this));
        }
    }
}
